/*
 * Shows assigned cars in a vertical RecyclerView. initView creates an AssignedCarListAdapter and
 * attaches it, with a LinearLayoutManager, to the assigned_car_list view in the fragment's layout.
 * initData loads nothing, so the list holds whatever the adapter starts with.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.mainwz.adapter.AssignedCarListAdapter
import com.solmeza.serviceengineer.mainwz.present.AssignedCarListPresenter

class AssignedCarListFragment : BaseMvpFragment<Any, AssignedCarListPresenter>() {


    override fun getLayoutId(): Int =R.layout.fragment_assigned_car_list

    override fun createPresenter(): AssignedCarListPresenter =AssignedCarListPresenter()



    override fun initData() {

    }

    /**
     * A new adapter is made each time the view is built, so a recreated view never reuses an
     * adapter from a destroyed one.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        assignedCarListAdapter = AssignedCarListAdapter()
        val recyclerView = view.findViewById<RecyclerView>(R.id.assigned_car_list)
        recyclerView.layoutManager = LinearLayoutManager(getActivity())
        recyclerView.adapter = assignedCarListAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Assigned only in initView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var assignedCarListAdapter: AssignedCarListAdapter

}
