/*
 * Shows a pageable, pull-to-refresh list of accessory transfer records, with popups for sorting
 * and searching. The request state lives in queryParam: initData gives it a default order of
 * creation time, newest first. The sort popup and incoming AccessoryEvent objects then change its
 * order or filter fields and reload. The presenter is passed true for every fresh load (start,
 * refresh, sort, filter) and false only from the load-more listener. It answers through
 * showFirstPage, which replaces the list, showMoreData, which appends, showLoadError and
 * showRefresh.
 */
package com.solmeza.serviceengineer.inventory.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.StatusBarUtils
import app.util.DisplayUtils as ScreenUtils
import app.apply.FilterPopup
import app.apply.LoadMoreFooterView
import app.inventory.search.AccessorySearchPopUpWindow
import app.nav.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.inventory.adapter.AccessoryAdapter
import com.solmeza.serviceengineer.inventory.bean.AccessoryEvent
import com.solmeza.serviceengineer.inventory.bean.AccessoryTransBean
import com.solmeza.serviceengineer.inventory.bean.AccessoryTransferParam
import com.solmeza.serviceengineer.inventory.bean.InventoryDataBean
import com.solmeza.serviceengineer.inventory.bean.OrderAccerss
import com.solmeza.serviceengineer.inventory.bean.TransferDetaileBean
import com.solmeza.serviceengineer.inventory.presenter.AccessoryTransferPresenter
import contract.AccessoryTransferView
import org.greenrobot.eventbus.Subscribe

class AccessoryTransferActivity : BaseMvpActivity<AccessoryTransferView?, AccessoryTransferPresenter>(), AccessoryTransferView, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Lazy, so that the click listener is attached to the single adapter instance that setupList
     * installs on the RecyclerView.
     */
    val adapter by lazy {
        AccessoryAdapter().apply {
            setOnItemClickListener(this@AccessoryTransferActivity)
        }
    }

    val searchPopup by lazy { AccessorySearchPopUpWindow(this) }

    private var sortPopup: FilterPopup? = null

    /**
     * Shared request state: order and filter changes build on it, and each reload sends the
     * current values.
     */
    private var queryParam = AccessoryTransferParam()
    /**
     * Holds exactly one entry, so index 0 always exists. sortBy and initData change that entry in
     * place instead of adding to the list.
     */
    private var orderList = mutableListOf(OrderAccerss())

    override fun getLayoutId(): Int {
        return R.layout.activity_accessory_transfer
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Default order: fao.create_time with asc false, so the first load shows the newest
        // transfers first.
        orderList[0].asc = false
        orderList[0].column = "fao.create_time"
        queryParam.orders = orderList
        presenter?.loadTransfers(true, queryParam)
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_order)?.setOnClickListener {
            // The popup is built on first tap and reused after that, so its state is kept between
            // openings.
            if (sortPopup == null) {
                sortPopup = FilterPopup(this)
                sortPopup?.collapseTabs()
                sortPopup?.listener = object : FilterPopup.OnConfirmListener {
                    // columnType and column are ignored here.
                    override fun onConfirm(columnType: String, column: String, ascending: Boolean) {
                        // Sorting is always by creation time; only the direction is taken from the popup.
                        sortBy("fao.create_time", ascending)
                    }
                }
            }
            sortPopup?.toggle(findViewById<View>(R.id.line_view))
        }

        findViewById<ImageView>(R.id.iv_search)?.setOnClickListener {
            searchPopup?.showAsDropDown(findViewById<View>(R.id.line_view))
        }
    }

    override fun showFirstPage(accessoryTransBean: AccessoryTransBean) {
        adapter.setList(accessoryTransBean.data)
    }

    override fun showTransferDetail(transfer: TransferDetaileBean) {
    }

    override fun showMoreData(accessoryTransBean: AccessoryTransBean) {
        adapter.appendData(accessoryTransBean.data)
    }

    override fun showInventory(inventory: InventoryDataBean) {
    }

    /**
     * After a failed load, the empty view becomes the network layout. Tapping it reloads the first
     * page with the current queryParam, so active filters and order still apply.
     */
    override fun showLoadError(cleanData: Boolean) {
        super.showLoadError(cleanData)
        adapter.setEmptyView(R.layout.view_netword_empty)
        adapter.emptyLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRefresh()
            }
        })
    }

    override fun showTip(tip: String) {
    }

    override fun showBranchCompany(branchCompany: BranchCompany) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast holds because this listener is only registered on the AccessoryAdapter created
        // above.
        val item = (adapter as AccessoryAdapter).getItem(position)
        val bundle = Bundle()
        // The id goes to the detail screen as a string under "transfer_id".
        bundle.putString("transfer_id", item.id.toString())
        AccessoryTransferDetaileActivity()
        AppUtils.startFragmentActivityWithBundle(this, bundle, AccessoryTransferDetaileActivity::class.java)
    }

    fun setupToolbar() {
        findViewById<TextView>(R.id.tv_title).text = "配件调拨"
        findViewById<ImageView>(R.id.iv_order).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_search).visibility = View.VISIBLE
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { finish() }
    }

    fun setupList() {
        findViewById<SwipeRefreshLayout>(R.id.accessory_transfer_refresh).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.accessory_transfer_list).adapter = adapter
        findViewById<RecyclerView>(R.id.accessory_transfer_list).layoutManager = LinearLayoutManager(this)
        // Scrolling to the end asks for the next page with the same queryParam. The result arrives
        // through showMoreData.
        adapter.loadMoreModule.setOnLoadMoreListener {
            presenter?.loadTransfers(false, queryParam)
        }
        // Initial empty view for a load that returns no rows. showLoadError replaces it after a
        // failure.
        adapter.setEmptyView(R.layout.pop_no_data)
        adapter.loadMoreModule.loadMoreView = LoadMoreFooterView()
    }

    override fun setStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): AccessoryTransferPresenter {
        return AccessoryTransferPresenter()
    }

    override fun showRefresh(status: Boolean) {
        // The presenter drives the spinner, so both pull-to-refresh and programmatic reloads show
        // and clear it.
        findViewById<SwipeRefreshLayout>(R.id.accessory_transfer_refresh).isRefreshing = status
    }

    override fun onRefresh() {
       presenter?.loadTransfers(true, queryParam)
    }

    override fun onDataUpdated() {

    }

    override fun onDataReset() {

    }

    override fun onDataCleared() {

    }

    fun isSwipeEnabled(): Boolean {
        return true
    }

    /**
     * Changes the single order entry in place and reloads from the first page. For example,
     * sortBy("fao.create_time", true) turns the default newest-first list into oldest-first.
     */
    fun sortBy(column: String, ascending: Boolean) {
        orderList[0].asc = ascending
        orderList[0].column = column
        queryParam.orders = orderList
        presenter?.loadTransfers(true, queryParam)
    }

    /**
     * Each listed filter field is set from the event, so a field left unset in a new event
     * replaces the value from the previous search. The order and any other queryParam fields keep
     * their current values.
     */
    @Subscribe
    fun OnEvent(accessoryEvent: AccessoryEvent) {
        queryParam.partsNo = accessoryEvent.partsNo
        queryParam.status = accessoryEvent.status
        queryParam.sourceCustomerNo = accessoryEvent.sourceCustomerNo
        queryParam.targetCustomerNo = accessoryEvent.targetCustomerNo
        queryParam.company = accessoryEvent.company
        queryParam.createTimeFrom = accessoryEvent.createTimeFrom
        queryParam.id = accessoryEvent.id

        presenter?.loadTransfers(true, queryParam)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The status bar is made translucent in setStatusBar, so the toolbar is padded down by its
        // height to keep its content below it.
        val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, statusBarHeight, 0,0);
        setupToolbar()
        setupList()
        bindClickListeners()

    }

}
