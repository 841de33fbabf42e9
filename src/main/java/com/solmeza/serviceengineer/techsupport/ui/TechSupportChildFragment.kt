/*
 * Shows one status-filtered page of technical support tickets in a RecyclerView, with
 * pull-to-refresh, paged load-more and a retry-on-tap empty view, while the presenter does the
 * fetching. All requests share the single parms object, which holds the status code, sort order
 * and page counter. onAttach reads the status from the arguments and onLoadData copies it into
 * parms before the first request. Refresh results replace the list and post the ticket counts on
 * EventBus2, load-more results are appended, and tapping an item opens its detail screen.
 */
package com.solmeza.serviceengineer.techsupport.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.apply.LoadMoreFooterView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.techsupport.adapter.TechListAdapter
import com.solmeza.serviceengineer.techsupport.bean.AddTechSupportEvent
import com.solmeza.serviceengineer.techsupport.bean.TechSupportChildEvent
import com.solmeza.serviceengineer.techsupport.bean.TechSupportListBean
import com.solmeza.serviceengineer.techsupport.bean.TechSupportListParms
import com.solmeza.serviceengineer.techsupport.presenter.TechSuppChildPresenter
import event.bus.EventBus2
import contract.TechSuppChildView
import kotlinx.android.synthetic.main.fragment_tech_child.*
import org.greenrobot.eventbus.Subscribe

class TechSupportChildFragment : BaseMvpFragment<TechSuppChildView, TechSuppChildPresenter>(), TechSuppChildView,
    OnItemClickListener {

    /**
     * Read from the "type" argument in onAttach; it stays null if the fragment was built without
     * newInstance, and it only reaches requests once onLoadData copies it into parms.
     */
    private var ticketType: String? = null
    /**
     * Shared and mutated request state: sortBy, loadNextPage, loadMoreFailed and onLoadData all
     * change this one object, so each later request carries the latest page, sort and status.
     */
    val parms: TechSupportListParms by lazy { TechSupportListParms() }

    val listAdapter by lazy {
        TechListAdapter().apply {
            // The fragment is the click listener; taps arrive in onItemClick.
            setOnItemClickListener(this@TechSupportChildFragment)
        }
    }

    // Single sort order entry, updated in place by sortBy
    private val orders = mutableListOf(TechSupportListParms.Orders())

    /**
     * Adds a fetched page to the end of the list; a result with null data leaves the list
     * unchanged.
     */
    override fun loadMoreData(result: TechSupportListBean) {
        result.data?.let {
            listAdapter.appendData(it.technicalSupports)
        }
    }

    override fun initView() {
        super.initView()

        sr_refresh.setOnRefreshListener {
            refreshList()
        }

    }

    /**
     * Overwrites the single order entry rather than adding one, so calling sortBy(…, "a", true)
     * and then sortBy(…, "b", false) leaves only column "b" descending. The list is then
     * re-requested with the current page value.
     */
    fun sortBy(columnType: String, column: String, asc: Boolean) {
        parms.orders = orders.apply {
            this[0].apply {
                this.asc = asc
                this.column = column
            }
        }
        getPresenter()?.refreshList(false, parms)
    }


    /**
     * Reloads the list with the current filter and sort whenever an AddTechSupportEvent is posted.
     */
    @Subscribe
    fun onAddTechEvent(addTechSupportEvent: AddTechSupportEvent) {
        getPresenter()?.refreshList(false, parms)
    }

    /**
     * Posts the total, completed, confirming and processing counts for subscribers, then replaces
     * the whole list and jumps back to the top. Nothing happens when data is null.
     */
    override fun refreshData(result: TechSupportListBean) {
        result.data?.let { data ->

            EventBus2.getDefault().post(
                TechSupportChildEvent(
                    data.totalCount,
                    data.completedCount,
                    data.confirmingCount,
                    data.processingCount
                )
            )

            listAdapter.setNewList(data.technicalSupports);
            rv_list.scrollToPosition(0)
        }

    }


    override fun isUseEventBus(): Boolean {
        return true
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        ticketType = arguments?.getString("type")

    }
    companion object {

        /**
         * Stores the status under the "type" key, which is the same key onAttach reads.
         */
        fun newInstance(type: String): TechSupportChildFragment {
            val args = Bundle()
            args.putString("type", type)
            val fragment = TechSupportChildFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = listAdapter.getItem(position)
        // The !! throws if the fragment is no longer attached when the tap is handled.
        TechSupportDetailActivity.start(activity!!, item.id)
    }


    override fun loadMoreFailed() {
        // Undoes the increment made in loadNextPage, so parms.page again points at the last page
        // that loaded.
        parms.page--
        listAdapter.loadMoreModule.loadMoreFail()
    }

    override fun setRefreshing(show: Boolean) {
        sr_refresh.isRefreshing = show
    }


    override fun showLoading() {
        setRefreshing(true)
    }

    fun reloadData() {
        getPresenter()?.refreshList(false,parms)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tech_child
    }

    /**
     * The status code has to be in parms before the first request here. The adapter, load-more
     * listener, empty view and footer are wired before that request is made.
     */
    override fun onLoadData() {
        parms.ticketStatusCode = ticketType

        rv_list.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(activity)

        }

        listAdapter.loadMoreModule.apply {
            setOnLoadMoreListener {
                loadNextPage()
            }
        }
        listAdapter.setEmptyView(R.layout.with_empty_view)

        listAdapter.loadMoreModule.loadMoreView = LoadMoreFooterView()

        getPresenter()?.refreshList(true, parms)
    }

    private fun loadNextPage() {
        // The page counter moves forward before the request and is rolled back in
        // loadMoreFailed, so a failed page is requested again on the next scroll.
        parms.page++
        getPresenter()?.loadList(parms)
    }

    private fun refreshList() {
        getPresenter()?.refreshList(true, parms)
    }

    /**
     * Tapping the empty view retries the same refresh as the first load.
     */
    private fun onEmptyViewClick(v: View?) {
        getPresenter()?.refreshList(true, parms)
    }

    override fun showEmptyView() {
        listAdapter.showEmptyState(false) {
            onEmptyViewClick(it)

        }
    }

    override fun createPresenter(): TechSuppChildPresenter {
        return TechSuppChildPresenter()
    }

    /**
     * Same effect as setRefreshing(false).
     */
    override fun hideRefreshing() {
        sr_refresh.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
