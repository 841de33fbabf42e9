package com.solmeza.serviceengineer.workorder.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.workorder.TicketsView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.workorder.adapter.WorkOrderListAdapter
import com.solmeza.serviceengineer.workorder.bean.TicketsBean
import com.solmeza.serviceengineer.workorder.bean.UpDateWorkOrderListEvent
import com.solmeza.serviceengineer.workorder.bean.WorkListPara
import com.solmeza.serviceengineer.workorder.event.SortEvent
import com.solmeza.serviceengineer.workorder.event.WorkOrderSearchEvent
import com.solmeza.serviceengineer.workorder.event.WorkOrderUpTabEvent
import com.solmeza.serviceengineer.workorder.presenter.WorkOrderPendingPresenter
import event.bus.EventBus2
import org.greenrobot.eventbus.Subscribe

/**
 * SOLMEZA's timeout tab (已超时): tickets past their time, with the facilitator holding each;
 * they open as tickets in progress.
 */
class WorkOrderTimeoutFragment : BaseMvpFragment<TicketsView, WorkOrderPendingPresenter>(),
    TicketsView, SwipeRefreshLayout.OnRefreshListener {

    lateinit var workorder_recyclerview: RecyclerView

    val workListPara: WorkListPara by lazy {
        WorkListPara().apply {
            ticketStatusCode = "timeout"
        }
    }

    private val listAdapter = WorkOrderListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_refresh_recycleview
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        workorder_recyclerview = view.findViewById(R.id.workorder_recyclerview)
        super.initView(view, savedInstanceState)
        initRecyclerView()
        EventBus2.getDefault().register(this)
    }

    fun initRecyclerView() {
        listAdapter.mode = 1
        workorder_recyclerview.layoutManager = LinearLayoutManager(activity)
        workorder_recyclerview.adapter = listAdapter
        listAdapter.loadMoreModule.setOnLoadMoreListener { getPresenter()?.loadOrders(true, workListPara) }
        listAdapter.setOnItemClickListener { ticket: TicketsBean ->
            WorkOrderDetailActivity2.start(activity, ticket.id, "doing")
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)
    }

    override fun loadData() {
        onRefresh()
    }

    @Subscribe
    fun onEvent(sortEvent: SortEvent) {
        if (sortEvent.columnType == "已超时") {
            val order = workListPara.orders[0]
            order.column = sortEvent.column
            order.asc = sortEvent.asc
            onRefresh()
        }
    }

    @Subscribe
    fun onEvent(searchEvent: WorkOrderSearchEvent) {
        if (searchEvent.columnType == "已超时") {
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
        EventBus2.getDefault().post(WorkOrderUpTabEvent(untreatedCount, treatedCount, todayTreated, yesTreated))
    }

    override fun showTickets(tickets: ArrayList<TicketsBean>) {
        listAdapter.setList(tickets)
        pageLoaded(tickets)
    }

    override fun showTicketsPage(tickets: ArrayList<TicketsBean>) {
        listAdapter.addData(tickets)
        pageLoaded(tickets)
    }

    private fun pageLoaded(tickets: ArrayList<TicketsBean>) {
        if (tickets.size < workListPara.pageSize) {
            listAdapter.loadMoreModule.loadMoreEnd()
        } else {
            listAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun setRefreshing2(refreshing: Boolean) {
        if (refreshing) listAdapter.loadMoreModule.loadMoreFail()
    }

    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
    }

    override fun onRefreshComplete() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun onDestroy() {
        EventBus2.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun createPresenter(): WorkOrderPendingPresenter {
        return WorkOrderPendingPresenter()
    }

    companion object {
        fun newInstance(): WorkOrderTimeoutFragment {
            return WorkOrderTimeoutFragment()
        }
    }
}
