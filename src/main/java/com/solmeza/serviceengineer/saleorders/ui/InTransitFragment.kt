/*
 * Shows the in-transit order list in a SwipeRecyclerView under a SwipeRefreshLayout, with an
 * adapter from InTransitAdapterProvider. The base fragment is typed by JsCallback, and
 * createPresenter returns an InTransitPresenter, which implements that interface. onViewCreated
 * wires the refresh listener first and then the list.
 */
package com.solmeza.serviceengineer.saleorders.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.JsCallback
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.saleorders.presenter.InTransitPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * Description : 在途
 */
class InTransitFragment : BaseMvpFragment<Any, JsCallback>(), SwipeRefreshLayout.OnRefreshListener{
    /**
     * Created once per fragment, on first access, by the provider's invoke.
     */
    val adapter by lazy(InTransitAdapterProvider)

    companion object{
        fun create(): InTransitFragment {
            return InTransitFragment()
        }
    }
    override fun getLayoutId():Int{
        return R.layout.fragment_in_transit
    }

    /**
     * Returned as JsCallback, so callers see only that interface unless they cast.
     */
    override fun createPresenter(): JsCallback {
        return InTransitPresenter()
    }

    private fun setupRecyclerView() {
        // Looked up as SwipeRecyclerView, whereas the other list pages look up rv_list as a plain
        // RecyclerView.
        val recyclerView = requireView().findViewById<SwipeRecyclerView>(R.id.rv_list)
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
