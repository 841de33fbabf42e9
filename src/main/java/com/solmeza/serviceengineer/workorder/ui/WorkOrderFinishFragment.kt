/*
 * Shows the paged list of tickets whose status code is "done", following the same flow as the
 * executing tab. A lazily built WorkListPara carries the status, the sort order and the search
 * filters. Sort and search events that carry this tab's column label rewrite it and trigger a
 * reload. The presenter answers through the TicketsView callbacks: refreshes call loadOrders with
 * false and the adapter's load-more hook calls it with true, so results either replace the rows or
 * are appended. Tab counts are reposted on the event bus, and unlike the executing tab no role
 * check sets an adapter type.
 */
package com.solmeza.serviceengineer.workorder.ui

import event.bus.EventBus2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.workorder.TicketsView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.home.bean.HomeRefreshEvent
import com.solmeza.serviceengineer.workorder.ExecutingListAdapter
import com.solmeza.serviceengineer.workorder.bean.TicketsBean
import com.solmeza.serviceengineer.workorder.bean.UpDateWorkOrderListEvent
import com.solmeza.serviceengineer.workorder.bean.WorkListPara
import com.solmeza.serviceengineer.workorder.event.SortEvent
import com.solmeza.serviceengineer.workorder.event.WorkOrderSearchEvent
import com.solmeza.serviceengineer.workorder.event.WorkOrderUpTabEvent
import com.solmeza.serviceengineer.workorder.presenter.WorkOrderPendingPresenter
import app.util.Logger
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

class WorkOrderFinishFragment : BaseMvpFragment<TicketsView, WorkOrderPendingPresenter>(),
    TicketsView, SwipeRefreshLayout.OnRefreshListener {
    lateinit var workorder_recyclerview: RecyclerView
    private var logTag: String = "WorkOrderFinishFragment"
    /**
     * Created on first use and reused by every refresh and page load, so filters set by events
     * stay in force until the next event changes them.
     */
    val workListPara: WorkListPara by lazy {
        WorkListPara().apply {
            ticketStatusCode = "done"
        }
    }
    lateinit var executingListAdapter: ExecutingListAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_refresh_recycleview
    }

    /**
     * Uses requireView and the lateinit workorder_recyclerview, so it must run after initView
     * assigns that field and after the view exists.
     */
    fun initRecyclerView() {
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipeRefresh.setOnRefreshListener(this)
        executingListAdapter = ExecutingListAdapter()
        executingListAdapter.setActivity(activity!!)

        workorder_recyclerview.layoutManager = LinearLayoutManager(activity)
        workorder_recyclerview.adapter = executingListAdapter
        // Unlike the executing tab, loadMoreModule is used here without a null check.
        executingListAdapter.loadMoreModule.setOnLoadMoreListener { loadMore() }
        // Tapping a row opens the detail screen with the ticket id and "done" as the status.
        executingListAdapter.setMessageClickListener { ticket: TicketsBean ->
            WorkOrderDetailActivity2.start(activity, ticket.id, "done")
        }
    }


    /**
     *  刷新
     */
    @org.greenrobot.eventbus.Subscribe
    fun OnEvent(sortEvent: SortEvent) {
        // Every sort event is logged before the label check, but only one for this tab's column
        // changes the first entry of orders, which must exist.
        Logger.info(logTag, "sortEvent$sortEvent")
        if (sortEvent.columnType == "已完成") {
            val order = workListPara.orders[0];
            order.column = sortEvent.column
            order.asc = sortEvent.asc
            onRefresh()
        }
    }

    override fun showTicketsCount(first: Int?, second: Int?, third: Int?, fourth: Int?) {
        EventBus2.getDefault().post(WorkOrderUpTabEvent(first, second, third, fourth))
    }

    override fun showTicketsPage(list: ArrayList<TicketsBean>) {
        Logger.debug("TAG", "updataWorkOrderListData")
        // Appends the next page; the list keeps its place.
        executingListAdapter.addData(list)
        // With a pageSize of 10, a page of 7 or an empty page ends paging, while a full page of 10
        // leaves load-more open for the next scroll.
        if (list.size < workListPara.pageSize) executingListAdapter.loadMoreModule.loadMoreEnd() else executingListAdapter.loadMoreModule.loadMoreComplete()
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        workorder_recyclerview = view.findViewById<RecyclerView>(R.id.workorder_recyclerview)
        initRecyclerView()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.debug(logTag, "onCreateView ")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        EventBus2.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Being sticky, a refresh posted before subscription still arrives; a hidden tab only logs it
     * without reloading.
     */
    @Subscribe(sticky = true)
    fun onHomeRefresh(event: HomeRefreshEvent) {
        if (isFragmentVisible()) {
            onRefresh()
        }
        Logger.warn(logTag +"onHomeRefresh ${isFragmentVisible()}")
    }

    /**
     * 已完成
     */
    @org.greenrobot.eventbus.Subscribe
    fun OnEvent(workOrderSearchEvent: WorkOrderSearchEvent) {
        // Copies all seven filter fields from the event, so any value it leaves unset overwrites
        // the previous one.
        if (workOrderSearchEvent.columnType == "已完成") {
            Logger.info(logTag, "WorkOrderSearchEvent")
            workListPara.companyCode = workOrderSearchEvent.companyCode
            workListPara.ticketTypeCode = workOrderSearchEvent.ticketTypeCode
            workListPara.contactPhone = workOrderSearchEvent.contactPhone
            workListPara.priorityLevelCode = workOrderSearchEvent.priorityLevelCode
            workListPara.orderNum = workOrderSearchEvent.orderNum
            workListPara.createTime = workOrderSearchEvent.createTime
            workListPara.facilitatorId = workOrderSearchEvent.facilitatorId
            onRefresh()
        }
    }

    companion object {
        fun newInstance(): WorkOrderFinishFragment {
            return WorkOrderFinishFragment()
        }
    }

    override fun createPresenter(): WorkOrderPendingPresenter {
        return WorkOrderPendingPresenter()
    }

    override fun onRefreshComplete() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun showTickets(list: ArrayList<TicketsBean>) {
        executingListAdapter?.setNewData(list)
    }

    /**
     * 错误状态
     */
    override fun setRefreshing2(refreshing: Boolean) {
        // The retry listener handed to the empty state reruns onRefresh.
        executingListAdapter.setEmptyState(refreshing, View.OnClickListener { onRefresh() })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun loadData() {
        onRefresh()
    }

    override fun onRefresh() {
        // False requests a fresh list; loadMore passes true with the same parameters for the next
        // page.
        getPresenter()?.loadOrders(false, workListPara)
    }


    override fun onRetry() {
        onRefresh()
    }

    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
    }

    @Subscribe
    fun updateList(upDateWorkOrderListEvent: UpDateWorkOrderListEvent) {
        onRefresh()
    }



    private fun loadMore() {
        getPresenter()?.loadOrders(true, workListPara)
    }

}
