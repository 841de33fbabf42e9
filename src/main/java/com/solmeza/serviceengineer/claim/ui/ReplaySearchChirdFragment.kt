package com.solmeza.serviceengineer.claim.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.apply.LoadMoreFooterView
import app.claim.PreApplyAuthBaseView
import app.nav.AppUtils
import event.bus.EventBus2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.claim.adapter.ReplaySearchListAdapter
import com.solmeza.serviceengineer.claim.bean.ApplyExtryBean
import com.solmeza.serviceengineer.claim.bean.PreApplyAuthBean
import com.solmeza.serviceengineer.claim.bean.ReplayEvent
import com.solmeza.serviceengineer.claim.bean.ReplayRequestData
import com.solmeza.serviceengineer.claim.bean.ReplaySearchBean
import com.solmeza.serviceengineer.claim.presenter.ReplaySearchPresenter
import com.solmeza.serviceengineer.workorder.event.ReplayUpTabEvent
import org.greenrobot.eventbus.Subscribe

/**
 * 补件-查询-查询列表的fragment
 */
class ReplaySearchChirdFragment :
    BaseMvpFragment<PreApplyAuthBaseView, ReplaySearchPresenter>(),
    PreApplyAuthBaseView, OnItemClickListener {

    companion object {
        /**
         * Stores the tab key under "type"; onAttach reads it back and maps "doing" to tabIndex "1"
         * and "done" to tabIndex "2", while any other value, or none, leaves the default tabIndex
         * of a new ReplayRequestData.
         */
        fun newInstance(type: String): ReplaySearchChirdFragment {
            val fragment = ReplaySearchChirdFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Maps view ids to views found in the current view hierarchy; findViewCached fills it, and
     * onDestroyView empties it so views from a destroyed hierarchy are not handed out again.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Built on first access; it registers this fragment as its item click listener, so taps on
     * rows reach onItemClick.
     */
    val adapter by lazy {
        ReplaySearchListAdapter().apply { setOnItemClickListener(this@ReplaySearchChirdFragment) }
    }

    // 1:补件中 2: 已补件
    var requestData: ReplayRequestData = ReplayRequestData()
        /**
         * Only this class can replace the object, but the same instance is passed to every
         * presenter call, and its page, tab and sort fields are changed in place between requests.
         */
        private set

    override fun getLayoutId() = R.layout.activity_common_list

    override fun createPresenter() = ReplaySearchPresenter()

    /**
     * Returns the cached view if present, else looks it up in the current view and caches it only
     * when found; it returns null before the view exists or for an unknown id, and callers that
     * cast the result with "as" would then throw.
     */
    fun findViewCached(id: Int): View? {
        val v = viewCache[id] ?: view?.findViewById<View>(id)
        ?.also { viewCache[id] = it }
        return v
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // type is nullable; the Kotlin equals extension on a null String with a non-null argument
        // gives false, so a missing argument reaches neither branch.
        val type = arguments?.getString("type")
        // 1:补件中 2: 已补件
        if (type.equals("doing")) {
            requestData.tabIndex = "1"
        } else if (type.equals("done")) {
            requestData.tabIndex = "2"
        }
    }

    /**
     * Order matters: the adapter and layout manager are attached, the load-more listener, empty
     * view and footer are set, and only then is the first page requested with the first-load flag
     * true.
     */
    override fun initView() {
        (findViewCached(R.id.rv_list) as RecyclerView).run {
            this.adapter = this@ReplaySearchChirdFragment.adapter
            layoutManager = LinearLayoutManager(activity)
        }
        // 上拉加载的回调
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadNextPage()
        }
        adapter.setEmptyView(R.layout.view_empty_no_data)
        adapter.loadMoreModule.loadMoreView = LoadMoreFooterView()
        presenter?.loadReplaySearchList(true, requestData)
    }

    /**
     * The page number is raised before the request, so a list showing page 1 asks for page 2; the
     * false flag marks a follow-up load, whose result arrives in showReplaySearchDetail and is
     * appended.
     */
    private fun loadNextPage() {
        requestData.current += 1
        presenter?.loadReplaySearchList(false, requestData)
    }

    override fun showTotalCount(count: Int) {

    }

    override fun showPreApplyAuth(preApplyAuthBean: PreApplyAuthBean) {
        TODO("Not yet implemented")
    }

    override fun showPreApplyAuthDetail(preApplyAuthBean: PreApplyAuthBean) {
    }

    override fun showApplyEntry(preApplyAuthBean: ApplyExtryBean) {
    }

    override fun showPreApplyAuthError(preApplyAuthBean: PreApplyAuthBean) {
        TODO("Not yet implemented")
    }

    /**
     * For a first-load result, posts the in-progress and finished counts for the tab headers and
     * replaces the list rows; a result with null data changes nothing.
     */
    override fun showReplaySearch(result: ReplaySearchBean) {
        result.data?.apply {
            EventBus2.getInstance().post(ReplayUpTabEvent(processCount, finishedCount))
            adapter.refreshData(applyRecordPage.records)
        }
    }

    /**
     * For a follow-up page, appends rows after the existing ones; null data leaves the list as it
     * is.
     */
    override fun showReplaySearchDetail(result: ReplaySearchBean) {
        result.data?.apply {
            adapter.appendList(applyRecordPage.records)
        }
    }

    override fun showLoading() {
        (findViewCached(R.id.replay_refresh) as SwipeRefreshLayout).isRefreshing = true
    }

    override fun showLoading2() {
        // Shows the adapter's error view; clicking it calls onEmptyViewClick, which asks again for
        // the first page.
        adapter.showErrorView(false) {
            onEmptyViewClick(it)
        }
    }

    override fun setRefreshing3(refreshing: Boolean) {
        (findViewCached(R.id.replay_refresh) as SwipeRefreshLayout).isRefreshing = refreshing
    }

    fun isRefreshEnabled() = true

    @Subscribe
    fun onEvent(event: ReplayEvent) {
        // Only the fragment whose tab matches the event reloads its list, so one event does not
        // touch the other tab's list.
        if (event.tabIndex == requestData.tabIndex) {
            reloadData()
        }
    }

    private fun onEmptyViewClick(view: View) {
        presenter?.loadReplaySearchList(true, requestData)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Every branch puts the row's id, its applyTypeCode as "type" and the current tabIndex as
        // "currentTab" into the bundle and opens ReplaySearchDetailActivity with it.
        val model = this.adapter.getItem(position)
        val bundle = Bundle()
        bundle.putString("id", model.id)
        // 外采购单
        if (model.applyTypeCode == "OUTER_PURCHASE_ORDER") {
            bundle.putString("type", model.applyTypeCode) // 单据类型
            bundle.putString("currentTab", requestData.tabIndex) // 单据状态
            AppUtils.startFragmentActivityWithBundle(
                activity!!,
                bundle,
                ReplaySearchDetailActivity()::class.java
            )
        } else if (model.applyTypeCode == "APPLY_OUT") {
            bundle.putString("type", model.applyTypeCode) // 单据类型
            bundle.putString("currentTab", requestData.tabIndex) // 单据状态
            AppUtils.startFragmentActivityWithBundle(
                activity!!,
                bundle,
                ReplaySearchDetailActivity()::class.java
            )
        } else {
            bundle.putString("type", model.applyTypeCode) // 单据类型
            bundle.putString("currentTab", requestData.tabIndex) // 单据状态
            AppUtils.startFragmentActivityWithBundle(
                activity!!,
                bundle,
                ReplaySearchDetailActivity()::class.java
            )
        }
    }

    override fun onSubmitSuccess() {
        // Puts the load-more footer into its failed state.
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun onRefreshComplete() {
        (findViewCached(R.id.replay_refresh) as SwipeRefreshLayout).isRefreshing = false
    }

    override fun onViewInit(view: View, savedInstanceState: Bundle?) {
        super.onViewInit(view, savedInstanceState)

    }

    /**
     * The swipe-to-refresh listener is set again each time the fragment becomes visible; a swipe
     * reloads the first page with the current tab and sort settings.
     */
    override fun onVisible() {
        super.onVisible()
        setRefreshListener()
    }
    fun setRefreshListener() {
        (findViewCached(R.id.replay_refresh) as SwipeRefreshLayout).setOnRefreshListener {
            onRefresh()
        }
    }

    private fun onRefresh() {
        presenter?.loadReplaySearchList(true, requestData)
    }

    // 重新加载数据
    fun reloadData() {
        presenter?.loadReplaySearchList(true, requestData)
    }

    /**
     * Holds exactly one sort entry; sortBy reuses it instead of adding more, so only the latest
     * sort column and direction are ever sent.
     */
    private val orders = mutableListOf(ReplayRequestData.Orders())

    // 排序
    fun sortBy(columnType: String, column: String, asc: Boolean) {
        // 赋值
        orders[0].run {
            this.asc = asc
            this.column = column
        }
        requestData.orders = orders
        presenter?.loadReplaySearchList(true, requestData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView, so the cache is emptied once the old views are gone and
        // the next lookup fetches them from the new view.
        clearViewCache()
    }
}
