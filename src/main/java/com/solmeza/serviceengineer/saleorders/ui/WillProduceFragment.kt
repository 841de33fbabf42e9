/*
 * Sets up a pull-to-refresh container and a swipe list in the fragment's layout, backed by one
 * adapter created lazily. Views are found through findCachedView, which stores hits in viewCache
 * until onDestroyView empties it, so lookups only work while the view exists. The adapter belongs
 * to the fragment, so a recreated view reuses the same instance.
 */
package com.solmeza.serviceengineer.saleorders.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.saleorders.adapter.SaleOrderWillProduceAdapter
import com.solmeza.serviceengineer.saleorders.presenter.WillProducePresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class WillProduceFragment : BaseMvpFragment<Any, WillProducePresenter>(),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun newInstance(): WillProduceFragment {
            return WillProduceFragment()
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_will_produce

    /**
     * Registering this fragment as the listener routes pull gestures to onRefresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.swipe_refresh) as SwipeRefreshLayout).setOnRefreshListener(this)
        // recyclerview init
        initRecyclerView()
    }

    override fun onLazyLoad() {}

    val viewCache = mutableMapOf<Int, View?>()

    /**
     * recyclerview初始化
     */
    private fun initRecyclerView() {
        (findCachedView(R.id.rv_list) as SwipeRecyclerView).run {
            layoutManager = LinearLayoutManager(activity)
            // 创建并设置Adapter
            adapter = this@WillProduceFragment.getAdapter()
        }
    }

    override fun onRefresh() {

    }

    /**
     * Built on the first getAdapter call and then kept; onDestroyView does not reset it.
     */
    private val adapterLazy: Lazy<SaleOrderWillProduceAdapter> =
        lazy {
            val willProduceAdapter = SaleOrderWillProduceAdapter()
            willProduceAdapter.setOnItemClickListener { adapter, view, i -> }
            willProduceAdapter.loadMoreModule.run {
                setOnLoadMoreListener {
                }
            }
            willProduceAdapter
        }

    fun getAdapter(): SaleOrderWillProduceAdapter {
        return adapterLazy.value
    }

    /**
     * Returns the stored view, or else searches the current view; before onCreateView or after
     * destruction it returns null. Misses are not stored, so a later call tries again.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            val view = view
            if (view == null) {
                cachedView = null
            } else {
                cachedView = view.findViewById(id)
                if (cachedView != null) {
                    viewCache[id] = cachedView
                }
            }
        }
        return cachedView
    }

    override fun createPresenter(): WillProducePresenter = WillProducePresenter()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Clears after super so a recreated view never gets views from the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
