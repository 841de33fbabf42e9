/*
 * Shows one page of the inventory list by asking InventoryPresenter for searches and rendering the
 * results in a paged, selectable RecyclerView. A single StoreNewSearchParam holds the filter and
 * sort state. Lazy load, pull-to-refresh, sort changes and InventoryEvent bus messages each change
 * it and then request a refresh with it. Scrolling to the end requests more with the same
 * parameters. The presenter reports back through showLoading, hideLoading and
 * onInventoryListLoaded. Tapping a row opens that item's detail screen, and the button sends the
 * ticked rows to a multi-item screen.
 */
package com.solmeza.serviceengineer.inventory.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.apply.LoadMoreFooterView
import event.bus.EventBus2
import app.util.Logger
import app.nav.startFragmentActivityWithBundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.inventory.adapter.InventoryListAdapter
import com.solmeza.serviceengineer.inventory.bean.InventoryBean
import com.solmeza.serviceengineer.inventory.bean.InventoryEvent
import com.solmeza.serviceengineer.inventory.bean.InventoryItemBean
import com.solmeza.serviceengineer.inventory.bean.Order
import com.solmeza.serviceengineer.inventory.bean.StoreListBean
import com.solmeza.serviceengineer.inventory.bean.StoreNewSearchParam
import com.solmeza.serviceengineer.inventory.presenter.InventoryPresenter
import contract.InventoryView
import org.greenrobot.eventbus.Subscribe

class InventoryInnerFragment : BaseMvpFragment<InventoryView, InventoryPresenter>(), InventoryView {

    companion object {
        /**
         * Builds the fragment with the given type string saved in its arguments under the key
         * "type".
         */
        fun newInstance(type: String): InventoryInnerFragment {
            val args = Bundle()
            args.putString("type", type)
            val fragment = InventoryInnerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inventory_details
    }

    override fun createPresenter(): InventoryPresenter {
        return InventoryPresenter()
    }



    val listAdapter by lazy {
        InventoryListAdapter()
    }
    private var selections: MutableSet<InventoryBean> = LinkedHashSet()

    /**
     * Holds the rows the user has ticked and is filled by the adapter's select listener in
     * initView. Being a hash set, it keeps one entry for a row ticked twice, and its contents are
     * what the button forwards.
     */
    var selectedItems = HashSet<InventoryBean>()
        private set

    private var searchParam = StoreNewSearchParam()

    /**
     * Starts with one Order, and every sort path changes that first element in place and hands the
     * list to searchParam, so one sort column is sent.
     */
    private var orders = mutableListOf(Order()) // Mutable list


    override fun onViewInit(view: View, savedInstanceState: Bundle?) {
        super.onViewInit(view, savedInstanceState)
        // Registers with the event bus so that OnEvent receives InventoryEvent filters.
        EventBus2.getDefault().register(this)

    }

    override fun initViews() {
        super.initViews()
        view!!.findViewById<SwipeRefreshLayout>(R.id.sr_refresh).setOnRefreshListener {
            onRefresh()
        }
    }


    override fun lazyLoad() {
        Logger.debug("lazyLoad")
        // Sort by update time, newest first
        val order = orders[0]
        order.asc = false
        order.column = "a.update_time"
        searchParam.orders = orders
        // Passes refresh = true, whereas onLoadMore passes false with the same parameters.
        getPresenter()?.loadNewSearch(refresh = true, params = searchParam)
    }

    @Subscribe
    fun OnEvent(inventoryEvent: InventoryEvent) {
        searchParam.partsId = inventoryEvent.partsId
        searchParam.company = inventoryEvent.company
        searchParam.partsName = inventoryEvent.partsName
        getPresenter()?.loadNewSearch(true, searchParam)
    }

    override fun initView() {
        view?.findViewById<RecyclerView>(R.id.rv_list)?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = listAdapter
        }
        listAdapter.apply {
            loadMoreModule.setOnLoadMoreListener {
                onLoadMore()
            }
            loadMoreModule.loadMoreView = LoadMoreFooterView()
            setEmptyView(R.layout.view_netword_empty)
            setOnItemClickListener { adapter, view, position ->
                this@InventoryInnerFragment.onItemClick(adapter, view, position)
            }
            // The listener's first argument is added to or removed from selectedItems as the row's
            // tick changes, and the contains check skips removing an entry that is not there.
            setSelectItemListener { position, isSelect ->
                if (isSelect){
                    selectedItems.add(position)
                }else{
                    if (selectedItems.contains(position)){
                        selectedItems.remove(position)
                    }
                }
            }
        }

        view?.findViewById<QMUIRoundButton>(R.id.inventory_btn)?.setOnClickListener { onClick(it) }
    }

    //升降序
    fun updateOrder(columnType: String, column: String , isOrderUp: Boolean) {
        // Replaces the sort column and direction and then reloads. For example, column
        // "a.update_time" with isOrderUp false gives the same newest-first order that lazyLoad
        // sets.
        val order = orders[0]
        order.asc = isOrderUp
        order.column = column
        searchParam.orders = orders
        getPresenter()?.loadNewSearch(true, searchParam)
    }
    

    /**
     * Pull-to-refresh resets any sort chosen through updateOrder back to newest update time first
     * before reloading.
     */
    private fun onRefresh() {
        val order = orders[0]
        order.asc =false
        order.column = "a.update_time"
        searchParam.orders = orders
        getPresenter()?.loadNewSearch(true, searchParam)
    }

    private fun onLoadMore() {
        getPresenter()?.loadNewSearch(false, searchParam)
    }

    override fun hideLoading() {
        // Stops the swipe spinner that showLoading starts. Both methods look up sr_refresh on each
        // call and need the fragment's view to exist.
        view!!.findViewById<SwipeRefreshLayout>(R.id.sr_refresh).isRefreshing = false
    }

    override fun onStoreList(dataBean: StoreListBean, isNullData: Boolean) {
    }

    override fun onInventoryListLoaded(
        params: InventoryItemBean,
        isLoadMore: Boolean
    ) {
        // A load-more result is appended after the current rows, and any other result replaces the
        // whole list, so a refresh drops earlier pages.
        if (isLoadMore) {
            listAdapter.appendData(params.data)
        } else {
            listAdapter.setList(params.data)
        }
    }

    override fun showLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.sr_refresh).isRefreshing = true
    }

    private  fun onItemClick(mAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity?.let {
            it.startFragmentActivityWithBundle(
                Bundle().apply {
                    // Passes the tapped row's bean under inventoryDataItem, the key that
                    // InventoryItemDetaileActivity reads to fill its fields.
                    putSerializable("inventoryDataItem",mAdapter.getItem(position) as InventoryBean)
                },
                InventoryItemDetaileActivity()::class.java
            )
        }
    }

    private  fun onClick(v: View) {
        activity?.let {
            // When nothing is ticked, a toast prompt is shown instead of opening the screen.
            if (selectedItems.size > 0){
                it.startFragmentActivityWithBundle(
                    Bundle().apply {
                        // Copies the set into an ArrayList so the selection travels as one
                        // Serializable extra under inventoryData.
                        putSerializable("inventoryData",ArrayList(selectedItems))
                    },
                    InventoryDetaileActivity()::class.java
                )
            }else{
                showToast("请选择新件库存")
            }
        }

    }
}
