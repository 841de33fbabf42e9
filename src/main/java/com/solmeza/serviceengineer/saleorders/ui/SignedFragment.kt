/*
 * Shows the signed order list: a SwipeRefreshLayout and a vertical RecyclerView whose adapter
 * comes from SignedAdapterProvider. After super.onViewCreated, the fragment registers itself for
 * pull-to-refresh and then attaches the layout manager and adapter. SignedPresenter is supplied
 * through createPresenter.
 */
package com.solmeza.serviceengineer.saleorders.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.saleorders.presenter.SignedPresenter

/**
 * Description : 已签收
 */
class SignedFragment : BaseMvpFragment<Any, SignedPresenter>(), SwipeRefreshLayout.OnRefreshListener{
    /**
     * Built lazily on first use, in setupRecyclerView, and reused for every later view of this
     * fragment.
     */
    val adapter by lazy(SignedAdapterProvider)
    companion object{
        fun create(): SignedFragment {
            return SignedFragment()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_signed
    }

    override fun createPresenter(): SignedPresenter {
        return SignedPresenter()
    }
    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_list)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    /**
     * super runs first, so the view is in place before requireView looks up swipe_refresh and
     * rv_list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipeRefreshLayout.setOnRefreshListener(this)
        setupRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLazyLoad() {

    }

    override fun onRefresh() {

    }

}
