/*
 * Shows the in-production order list: a SwipeRefreshLayout around a vertical RecyclerView, whose
 * adapter comes from InProductionAdapterProvider. onViewCreated registers the fragment for
 * pull-to-refresh and then attaches the layout manager and adapter. InProductionPresenter is
 * supplied through createPresenter.
 */
package com.solmeza.serviceengineer.saleorders.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.saleorders.presenter.InProductionPresenter

/**
 * 生产中
 */
class InProductionFragment : BaseMvpFragment<Any, InProductionPresenter>(),
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built on first access and kept for the fragment's lifetime, so a recreated view reuses the
     * same adapter.
     */
    val adapter by lazy(InProductionAdapterProvider)
    companion object{
        // Factory that VehicleInformationActivity uses to add this page.
        fun create():InProductionFragment{
            return InProductionFragment()
        }
    }

    override fun getLayoutId() = R.layout.fragment_in_production

    override fun createPresenter(): InProductionPresenter {
        return InProductionPresenter()
    }

    private fun setupRecyclerView() {
        // requireView throws if no view exists, so this can run only from onViewCreated onward.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_list)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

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
