/*
 * A WorkListPara built from statusCode is sent to the presenter on every load. A refresh replaces
 * the list and a load-more appends to it, and pageLoaded uses the page size to decide whether more
 * can follow. Bus events change that query (sort, search) or force a refresh. The sticky select
 * event is applied to the rows already shown and to each page that arrives later. Subclasses
 * change the list by overriding statusCode, columnType, detailStatus, selectable and rowMode. The
 * fragment registers on the bus in initView and unregisters in onDestroy, and it forwards the
 * presenter's ticket counts on the bus as a tab event.
 */
package com.solmeza.serviceengineer.workorder.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.workorder.TicketsView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.workorder.adapter.WorkOrderListAdapter
import com.solmeza.serviceengineer.workorder.bean.TicketsBean
import com.solmeza.serviceengineer.workorder.bean.UpDateWorkOrderListEvent
import com.solmeza.serviceengineer.workorder.bean.WorkListPara
import com.solmeza.serviceengineer.workorder.event.SortEvent
import com.solmeza.serviceengineer.workorder.event.WorkOrderEvent
import com.solmeza.serviceengineer.workorder.event.WorkOrderSearchEvent
import com.solmeza.serviceengineer.workorder.event.WorkOrderUpTabEvent
import com.solmeza.serviceengineer.workorder.presenter.WorkOrderPendingPresenter
import event.bus.EventBus2
import org.greenrobot.eventbus.Subscribe

/**
 * The pending tab (待接单) of SOLMEZA and FACILITATOR: tickets waiting to be taken, with select
 * mode for taking or assigning several at once (WorkOrderFragment reads getListAdapter()).
 * WorkOrderTimeoutFragment is the same list under another status.
 */
open class WorkOrderPendingFragment : BaseMvpFragment<TicketsView, WorkOrderPendingPresenter>(),
    TicketsView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in initView before initRecyclerView uses it; reading it any earlier throws.
     */
    lateinit var workorder_recyclerview: RecyclerView

    /** The tickets' status, the tab's name in sort and search events, and the status a ticket opens with. */
    protected open val statusCode = "pending"
    protected open val columnType = "待接单"
    protected open val detailStatus = "pending"
    /**
     * When false, select events are ignored, so rows never show check boxes.
     */
    protected open val selectable = true

    /**
     * Lazy, so a subclass's overridden statusCode is read on first use instead of while the base
     * class is being constructed.
     */
    val workListPara: WorkListPara by lazy {
        WorkListPara().apply {
            ticketStatusCode = statusCode
        }
    }

    private val listAdapter = WorkOrderListAdapter()

    fun getListAdapter(): WorkOrderListAdapter = listAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_refresh_recycleview
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        workorder_recyclerview = view.findViewById(R.id.workorder_recyclerview)
        super.initView(view, savedInstanceState)
        initRecyclerView()
        // Because the WorkOrderEvent subscriber is sticky, the last such event posted as sticky is
        // delivered when this registers.
        EventBus2.getDefault().register(this)
    }

    fun initRecyclerView() {
        listAdapter.mode = rowMode()
        workorder_recyclerview.layoutManager = LinearLayoutManager(activity)
        workorder_recyclerview.adapter = listAdapter
        // Passing true asks for the next page with the same query object.
        listAdapter.loadMoreModule.setOnLoadMoreListener { getPresenter()?.loadOrders(true, workListPara) }
        listAdapter.setOnItemClickListener { ticket: TicketsBean ->
            WorkOrderDetailActivity2.start(activity, ticket.id, detailStatus)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)
    }

    /** SOLMEZA sees who holds each ticket; a facilitator sees the customer's contact. */
    protected open fun rowMode() = if (AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name)) 1 else 0

    override fun loadData() {
        // The first load is just a refresh.
        onRefresh()
    }

    /** The last select-mode event, kept for rows that arrive after it. */
    private var selectEvent: WorkOrderEvent? = null

    /** Select mode on or off for every row, and select-all ticks or clears them all. */
    @Subscribe(sticky = true)
    fun onEvent(event: WorkOrderEvent) {
        // Returning before the event is stored means later pages also stay unselected.
        if (!selectable) return
        selectEvent = event
        showSelect(listAdapter.data)
        // Every row's flags may have changed, so every row is redrawn.
        listAdapter.notifyDataSetChanged()
    }

    /**
     * Does nothing until a select event has arrived. Select-all ticks rows only while select mode
     * is on: for example, isShowSelect false with selectAllCb true leaves every selectCb false.
     */
    private fun showSelect(tickets: List<TicketsBean>) = selectEvent?.let { event ->
        tickets.forEach {
            it.isShowSelect = event.isShowSelect
            it.selectCb = event.isShowSelect && event.selectAllCb
        }
    }

    @Subscribe
    fun onEvent(sortEvent: SortEvent) {
        if (sortEvent.columnType == columnType) {
            // Precondition: orders must hold at least one entry, otherwise index 0 throws. Only
            // that first entry is changed.
            val order = workListPara.orders[0]
            order.column = sortEvent.column
            order.asc = sortEvent.asc
            onRefresh()
        }
    }

    @Subscribe
    fun onEvent(searchEvent: WorkOrderSearchEvent) {
        if (searchEvent.columnType == columnType) {
            // Every filter is overwritten with the event's value, so a field the search leaves
            // unset replaces the earlier filter.
            workListPara.companyCode = searchEvent.companyCode
            workListPara.ticketTypeCode = searchEvent.ticketTypeCode
            workListPara.contactPhone = searchEvent.contactPhone
            workListPara.priorityLevelCode = searchEvent.priorityLevelCode
            workListPara.orderNum = searchEvent.orderNum
            workListPara.createTime = searchEvent.createTime
            workListPara.facilitatorId = searchEvent.facilitatorId
            onRefresh()
        }
    }

    @Subscribe
    fun updateList(event: UpDateWorkOrderListEvent) {
        onRefresh()
    }

    override fun onRefresh() {
        getPresenter()?.loadOrders(false, workListPara)
    }

    override fun onRetry() {
        onRefresh()
    }

    override fun showTicketsCount(untreatedCount: Int?, treatedCount: Int?, todayTreated: Int?, yesTreated: Int?) {
        // Forwards the counts on the bus; any of them may be null.
        EventBus2.getDefault().post(WorkOrderUpTabEvent(untreatedCount, treatedCount, todayTreated, yesTreated))
    }

    override fun showTickets(tickets: ArrayList<TicketsBean>) {
        showSelect(tickets)
        listAdapter.setList(tickets)
        // pageLoaded runs for the first page too, so a short first page ends load-more at once.
        pageLoaded(tickets)
    }

    override fun showTicketsPage(tickets: ArrayList<TicketsBean>) {
        showSelect(tickets)
        listAdapter.addData(tickets)
        pageLoaded(tickets)
    }

    private fun pageLoaded(tickets: ArrayList<TicketsBean>) {
        // A page shorter than pageSize is the last one. For example, with pageSize 10, 7 rows end
        // load-more, while exactly 10 leave it open, and an empty page on the next request then
        // ends it.
        if (tickets.size < workListPara.pageSize) {
            listAdapter.loadMoreModule.loadMoreEnd()
        } else {
            listAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun setRefreshing2(refreshing: Boolean) {
        // Only true is acted on; it puts the load-more footer into its failed state.
        if (refreshing) listAdapter.loadMoreModule.loadMoreFail()
    }

    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
    }

    override fun onRefreshComplete() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun onDestroy() {
        // Unregistering stops events from being delivered once the fragment is destroyed.
        EventBus2.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun createPresenter(): WorkOrderPendingPresenter {
        return WorkOrderPendingPresenter()
    }

    companion object {
        fun newInstance(): WorkOrderPendingFragment {
            return WorkOrderPendingFragment()
        }
    }
}
