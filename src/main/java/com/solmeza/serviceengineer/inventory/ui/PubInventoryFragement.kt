/*
 * Lists public inventory records page by page and opens OpenInventoryDetaileActivity for the row
 * tapped, passing its id. Every load goes through presenter.loadStoreSearch with one shared
 * searchParam, whose single Order sets the sort. The presenter answers in onStoreList, where the
 * isRefresh flag decides whether rows replace the list or are appended. Pull-to-refresh, lazyLoad,
 * sortBy and filter events all mutate that same searchParam and reload from the first page.
 * Load-more reuses it unchanged, so the next page keeps the current filters and sort.
 */
package com.solmeza.serviceengineer.inventory.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.apply.LoadMoreFooterView
import event.bus.EventBus2
import app.nav.AppUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.inventory.adapter.PubListAdapter
import com.solmeza.serviceengineer.inventory.bean.InventoryItemBean
import com.solmeza.serviceengineer.inventory.bean.Order
import com.solmeza.serviceengineer.inventory.bean.PubInventoryEvent
import com.solmeza.serviceengineer.inventory.bean.StoreItemdata
import com.solmeza.serviceengineer.inventory.bean.StoreListBean
import com.solmeza.serviceengineer.inventory.bean.StoreSearchParam
import com.solmeza.serviceengineer.inventory.presenter.InventoryPresenter
import app.util.Logger
import contract.InventoryView
import org.greenrobot.eventbus.Subscribe

class PubInventoryFragement : BaseMvpFragment<InventoryView, InventoryPresenter>(), InventoryView {
    override fun getLayoutId(): Int {
        return R.layout.fragement_pub_inventory
    }

    val listAdapter: PubListAdapter by lazy {
        PubListAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                activity?.apply {
                    val bundle = Bundle()
                    // The tapped row's id is sent under inventory_id, the key the detail activity
                    // reads.
                    bundle.putString("inventory_id", (adapter.getItem(position) as StoreItemdata).id)
                    AppUtils.startFragmentActivityWithBundle(
                        this,
                        bundle,
                        OpenInventoryDetaileActivity()::class.java
                    )
                }
            }
        }
    }

    //orderList
    private var orders: MutableList<Order> = mutableListOf(Order())
    /**
     * Shared query state: orders holds one Order at index 0, and every sort path writes to that
     * entry before attaching the list here. Filter fields set by OnEvent stay on this instance
     * across later sorts and refreshes.
     */
    private var searchParam = StoreSearchParam()

    override fun onInventoryListLoaded(
        params: InventoryItemBean,
        isRefresh: Boolean
    ) {
    }

    override fun initView(
        view: View,
        bundle: Bundle?
    ) {
        super.initView(view, bundle)
        // Registers on EventBus2 so OnEvent receives PubInventoryEvent filters.
        EventBus2.getDefault().register(this)
        initList()
    }

    private fun initList() {
        val integrityLayout = view?.findViewById<RecyclerView?>(R.id.rv_list)

        integrityLayout?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = listAdapter
        }

        listAdapter.apply {
            loadMoreModule.setOnLoadMoreListener {
                // false asks for the next page; the presenter's reply reaches onStoreList with
                // isRefresh false and is appended.
                presenter?.loadStoreSearch(false, searchParam)
            }

            // 设置来自R的空布局
            setEmptyView(R.layout.view_recycle_empty)
            loadMoreModule.loadMoreView = LoadMoreFooterView()
        }

    }

    override fun onStoreList(
        dataBean: StoreListBean,
        isRefresh: Boolean
    ) {
        Logger.debug("stockSearch:" + dataBean.data?.size)
        // true replaces the adapter's rows with this page; false appends it after the rows already
        // shown.
        if (isRefresh) {

            listAdapter.setList(dataBean.data)

        } else {

            listAdapter.appendData(dataBean.data)

        }

    }

    override fun hideLoading() {
        val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.sr_refresh)
        swipeRefreshLayout!!.isRefreshing = false
    }

    override fun initViews() {
        super.initViews()
        val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.sr_refresh)
        swipeRefreshLayout!!.apply {
            // A pull refresh resets the sort to update_time descending, replacing any order chosen
            // through sortBy, but keeps the filters.
            setOnRefreshListener {

                orders[0]?.apply {
                    this!!.asc = false
                }
                orders[0]?.apply {
                    this!!.column = "spo.update_time"
                }
                searchParam!!.orders = orders
                presenter?.loadStoreSearch(
                    true,
                    searchParam
                )
            }
        }
    }

    override fun showLoading() {
        val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.sr_refresh)
        swipeRefreshLayout!!.isRefreshing = true
    }

    /**
     * The first load uses the same default sort as pull-to-refresh: update_time descending.
     */
    override fun lazyLoad() {
        Logger.debug("lazyLoad")
        orders[0]!!.asc = false
        orders[0]!!.column = "spo.update_time"
        searchParam!!.orders = orders


        presenter?.loadStoreSearch(
            true,

            searchParam
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter(): InventoryPresenter {
        return InventoryPresenter()
    }

    /**
     * Writes asc and column into the single Order and reloads from the first page with the current
     * filters.
     */
    fun sortBy(columnType: String, column: String, asc: Boolean) {
        run {
            orders[0]?.apply {
                this!!.asc = asc
            }
        }
        run {
            orders[0]?.apply {
                this!!.column = column
            }
        }
        searchParam!!.orders = orders


        presenter?.loadStoreSearch(
            true,

            searchParam
        )
    }


    @Subscribe
    public fun OnEvent(pubInventoryEvent: PubInventoryEvent) {
        // Every filter field is overwritten from the event, including fields it leaves unset; the
        // sort order is kept.
        searchParam.partsNo = pubInventoryEvent.partsNo
        searchParam.customerNo = pubInventoryEvent.customerNo
        searchParam.area = pubInventoryEvent.area
        searchParam.company = pubInventoryEvent.company
        searchParam.status = pubInventoryEvent.status
        searchParam.createTimeFrom = pubInventoryEvent.createTimeFrom
        searchParam.id = pubInventoryEvent.id
        presenter?.loadStoreSearch(true, searchParam)
    }

    companion object {
        /**
         * Puts type into the fragment's arguments under the key "type".
         */
        fun newInstance(type: String): PubInventoryFragement {
            val bundle = Bundle().apply {
                putString("type", type)

            }
            val fragement = PubInventoryFragement()
            fragement.arguments = bundle
            return fragement
        }
    }
}
