/*
 * Shows a paged list of carrier tasks for the transport state given at creation. One
 * CarrierTaskListRequest, given a default sort and the logged-in username in onViewCreated, is
 * sent with tranState on every load: becoming visible, pull-to-refresh, load-more, or
 * updateRequest from the host. Results come back through showTaskList, which hands paging to
 * AppUtils.fillPagedList along with the recycler and refresh views. Tapping a task opens its
 * detail screen.
 */
package com.solmeza.serviceengineer.transportation.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import event.bus.EventBus2 as EventDispatcher
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.transportation.adapter.CarrierTaskListAdapter
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskList
import com.solmeza.serviceengineer.transportation.event.RefreshCarrierEvent
import com.solmeza.serviceengineer.transportation.presenter.CarrierListPresenter
import com.solmeza.serviceengineer.transportation.requestbean.CarrierTaskListRequest
import com.solmeza.serviceengineer.transportation.requestbean.SortField
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.base.UserSession
import contract.CarrierListView
import app.nav.AppUtils
import paging.PagedResult

class CarrierListFragment : BaseMvpFragment<CarrierListView, CarrierListPresenter>(), CarrierListView {

    /**
     * Transport state from the "type" argument. It stays empty until onViewCreated reads it.
     */
    private var tranState: String = ""
    /**
     * Shared by every load. updateRequest replaces the whole object, so the SortField added in
     * onViewCreated stays only if the new request carries it.
     */
    private var request = CarrierTaskListRequest()
    private val taskAdapter : CarrierTaskListAdapter by lazy { CarrierTaskListAdapter() }

    companion object {
        /**
         * Stores the state in the fragment arguments under "type". Arguments survive fragment
         * recreation, and onViewCreated reads the value back.
         */
        fun newInstance(tranState: String): CarrierListFragment {
            val fragment = CarrierListFragment()

            val bundle = Bundle()
            bundle.putString("type", tranState)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_tw_carrier_task_list

    override fun createPresenter(): CarrierListPresenter = CarrierListPresenter()

    override fun onVisible() {
        super.onVisible()
        // Reloads from the first page each time the fragment becomes visible, not only on first
        // display.
        getPresenter()?.loadTaskList(true, request, tranState)
    }

    override fun showTaskList(data: PagedResult<CarrierTaskList>) {
        // requireView throws if the view is gone, so results must arrive while the view still
        // exists.
        AppUtils.fillPagedList(
            data,
            taskAdapter,
            requireView().findViewById<SwipeRecyclerView>(R.id.task_recyclerview),
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    fun updateRequest(req: CarrierTaskListRequest?) {
        // A null argument throws here. The user filter is then overwritten with the session
        // username, whatever the caller set.
        request = req!!
        request.targetCustomer = UserSession.instanceHolder.username
        getPresenter()?.loadTaskList(true, request, tranState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SwipeRecyclerView>(R.id.task_recyclerview).run {
            layoutManager = LinearLayoutManager(activity)
            adapter = taskAdapter
        }

        tranState = arguments?.getString("type") ?: ""
        // Adds the default SortField: column create_time, asc false.
        request.sortFields.add(SortField())
        request.targetCustomer = UserSession.instanceHolder.username

        taskAdapter.setSelectItemListener { item, i ->
            val bundle = Bundle()
            // The task's id reaches the detail screen under the key "orderNo".
            bundle.putString("orderNo", item.id)
            AppUtils.startFragmentActivityWithBundle(
                requireActivity(),
                bundle,
                CarrierTaskDetailActivity()::class.java
            )
        }

        // Load-more passes false where the refresh and visibility paths pass true, reusing the
        // same request and state.
        taskAdapter.loadMoreModule.setOnLoadMoreListener {
            loadMore()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.setOnRefreshListener {
            onRefreshData()

        }

    }

    private fun onRefreshData() {
        getPresenter()?.loadTaskList(true, request, tranState)
        // Also posts RefreshCarrierEvent on the event bus so other subscribers can reload.
        EventDispatcher.getDefault().post(RefreshCarrierEvent())

        // The spinner is cleared after a fixed 1000 ms rather than when data arrives, so a slower
        // response lands after the indicator has gone.
        Handler().postDelayed({ stopRefreshing() }, 1000)
    }

    private fun loadMore() {
        getPresenter()?.loadTaskList(false, request, tranState)
    }

    private fun stopRefreshing() {
        // The view may already be gone when the delayed call runs
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
    }

    override fun initData() {

    }
}
