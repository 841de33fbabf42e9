/*
 * Shows a list through NoAssignCarListAdapter in a vertical RecyclerView. It routes the confirm
 * and cancel image buttons to its own click handler. The list gets a select listener that takes no
 * action.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.mainwz.adapter.NoAssignCarListAdapter
import com.solmeza.serviceengineer.mainwz.present.NoAssignCarListPresenter

class NoAssignCarListFragment : BaseMvpFragment<Any,NoAssignCarListPresenter>(),View.OnClickListener {
    override fun buildPresenter(): NoAssignCarListPresenter {
        return NoAssignCarListPresenter()

    }

    /**
     * Set in onInitView; reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var noAssignCarListAdapter:NoAssignCarListAdapter

    override fun getLayoutRes(): Int {
        return R.layout.fragment_no_assign_car_list
    }

    override fun onInitView(view: View, savedInstanceState: Bundle?) {
        super.onInitView(view, savedInstanceState)
        noAssignCarListAdapter = NoAssignCarListAdapter()
        requireView().findViewById<RecyclerView>(R.id.no_assign_car_list).apply {
            layoutManager = LinearLayoutManager(getActivity())
            adapter = noAssignCarListAdapter
        }
        noAssignCarListAdapter.setSelectItemListener { }
        requireView().findViewById<ImageView>(R.id.sure_assign).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.cancel_assign).setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadData() {

    }

    /**
     * A null view gives a null id, which matches no branch, so such a call does nothing.
     */
    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.sure_assign -> {

            }
        }
    }
}
