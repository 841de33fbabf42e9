/*
 * Shows the paged list of tickets whose status code is "doing", fetching through
 * WorkOrderPendingPresenter and receiving results back through the TicketsView callbacks. One
 * lazily built WorkListPara holds the status, the sort order and the search filters. Sort and
 * search events from the event bus rewrite it and then reload, so those settings carry over into
 * later refreshes and page loads. A swipe or any refresh event calls loadOrders with false, and
 * the adapter's load-more hook calls it with true. The presenter then either replaces the rows
 * through showTickets or appends them through showTicketsPage, while tab counts are reposted as
 * WorkOrderUpTabEvent.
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
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.home.bean.HomeRefreshEvent
import com.solmeza.serviceengineer.login.bean.RoleIdentity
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

class WorkOrderExecutingFragment : BaseMvpFragment<TicketsView, WorkOrderPendingPresenter>(),
    TicketsView, SwipeRefreshLayout.OnRefreshListener {
    private var logTag: String = "WorkOrderExecutingFragment"
    lateinit var workorder_recyclerview: RecyclerView
    /**
     * Built on first access and then shared by every load, so the status code stays fixed while
     * the sort and filter fields change.
     */
    val workListPara: WorkListPara by lazy {
        WorkListPara()
            .apply {
                ticketStatusCode = "doing"
            }
    }
    /**
     * 处理中
     */
    lateinit var executingListAdapter: ExecutingListAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_refresh_recycleview
    }
    /**
     * Reads the lateinit workorder_recyclerview, so initView must assign it first; the swipe
     * layout is found through requireView, so the fragment's view must already exist.
     */
    fun initRecyclerView() {
        executingListAdapter = ExecutingListAdapter()
        executingListAdapter.setActivity(activity!!)
        // All three role checks set the same "doing" type, and each match is case-sensitive; an
        // identity containing none of the role names leaves the adapter's type unset.
        when {
            AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name, false) -> {
                executingListAdapter.setCurrentType("doing")
            }
            AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name, false) -> {
                executingListAdapter.setCurrentType("doing")
            }
            AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name, false) -> {
                executingListAdapter.setCurrentType("doing")
            }
        }

        workorder_recyclerview.layoutManager = LinearLayoutManager(activity)
        workorder_recyclerview.adapter = executingListAdapter
        val loadMoreModule = executingListAdapter.loadMoreModule
        // If loadMoreModule is null, no load-more listener is attached and data arrives only
        // through full refreshes.
        loadMoreModule?.setOnLoadMoreListener { loadMore() }

        executingListAdapter.setMessageClickListener { ticket: TicketsBean ->
            WorkOrderDetailActivity2.start(activity, ticket.id, "doing")
        }

        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipeRefresh.setOnRefreshListener(this)
    }


    /**
     * Sort events reach every tab, so only an event whose columnType equals this tab's label is
     * applied; it overwrites the first entry of orders in place, which requires orders to hold at
     * least one entry.
     */
    @org.greenrobot.eventbus.Subscribe
    fun OnEvent(sortEvent: SortEvent) {
        if (sortEvent.columnType == "处理中") {
            Logger.info(logTag, "sortEvent")
            val order = workListPara.orders[0];
            order.column = sortEvent.column
            order.asc = sortEvent.asc
            onRefresh()
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun OnEvent(workOrderSearchEvent: WorkOrderSearchEvent) {
        // Uses the same label check as sorting; all seven filter fields are copied, so a field the
        // event leaves unset replaces any earlier value instead of keeping it.
        if (workOrderSearchEvent.columnType == "处理中") {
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


    /**
     * Counts for all four tabs are passed on to whatever listens for WorkOrderUpTabEvent rather
     * than shown here.
     */
    override fun showTicketsCount(first: Int?, second: Int?, third: Int?, fourth: Int?) {
        EventBus2.getDefault().post(WorkOrderUpTabEvent(first, second, third, fourth))
    }

    /**
     * Appends one more page; the list keeps its place.
     */
    override fun showTicketsPage(list: ArrayList<TicketsBean>) {
        executingListAdapter.addData(list)
        // With a pageSize of 10, a page of 7 or an empty page ends paging, while a full page of 10
        // marks this load complete so the next scroll can request another page.
        if (list.size < workListPara.pageSize) executingListAdapter.loadMoreModule.loadMoreEnd() else executingListAdapter.loadMoreModule.loadMoreComplete()
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        Logger.debug(logTag, "initView")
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
     * Being sticky, a HomeRefreshEvent posted before this fragment subscribed is still delivered;
     * only a visible tab reloads, though the visibility is logged either way.
     */
    @Subscribe(sticky = true)
    fun onHomeRefresh(event: HomeRefreshEvent) {
        if (isFragmentVisible()) {
            onRefresh()
        }
        Logger.warn(logTag +"onHomeRefresh ${isFragmentVisible()}")
    }

    companion object {
        fun newInstance(): WorkOrderExecutingFragment {
            return WorkOrderExecutingFragment()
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


    override fun setRefreshing2(refreshing: Boolean) {
        // The empty-state view gets a click listener that reruns onRefresh, giving the user a
        // retry.
        executingListAdapter.setEmptyState(refreshing, View.OnClickListener { onRefresh() })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }



    override fun loadData() {
        onRefresh()
    }

    override fun onRefresh() {
        // A false first argument asks for a fresh list; loadMore passes true with the same
        // parameters to fetch the next page.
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
