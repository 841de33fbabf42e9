/*
 * Shows a pull-to-refresh, paged list of quality feedback records and lets the user filter, sort,
 * open or add records. Requests go to QualityPresenter, and results come back through the view
 * callbacks: showFeedBackList replaces the rows, showFeedBackMore appends a page, and showConcleId
 * turns a handler-name search into a second list query. Every list request reuses the single
 * queryParams object. The search popup replaces that object and the sort popup changes it, so
 * later refreshes and load-more calls keep whatever filter and order were last set.
 */
package com.solmeza.serviceengineer.quality.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.StatusBarUtils
import app.base.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.quality.adapter.QualityListAdapter
import com.solmeza.serviceengineer.quality.bean.ConcleIDBean
import com.solmeza.serviceengineer.quality.bean.Order
import com.solmeza.serviceengineer.quality.bean.QualityClimeEvent
import com.solmeza.serviceengineer.quality.bean.QualityData
import com.solmeza.serviceengineer.quality.bean.QualityDetaileBean
import com.solmeza.serviceengineer.quality.bean.QualityFeedBackListBean
import com.solmeza.serviceengineer.quality.bean.QualityInitBean
import com.solmeza.serviceengineer.quality.bean.QualitylistParms
import com.solmeza.serviceengineer.quality.presenter.QualityPresenter
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara
import app.quality.dialog.QualitySearchPopup
import app.nav.AppUtils
import org.greenrobot.eventbus.Subscribe
import ixretra.QualityView
import app.apply.FilterPopup
import app.apply.LoadMoreFooterView

class QualityFeedBackActivtiy : BaseMvpActivity<QualityView, QualityPresenter>(), QualityView, OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built lazily on first use. The activity registers itself as the item-click listener here, so
     * row taps reach onItemClick.
     */
    val adapter: QualityListAdapter by lazy {
        QualityListAdapter().apply {
            setOnItemClickListener(this@QualityFeedBackActivtiy)
        }
    }
    /**
     * Stays null until showQualityInit runs. showSearchPopup hands it to the popup each time the
     * popup opens, so a popup opened before the response arrives receives null.
     */
    private var initData: QualityInitBean.QualityInitDataBean? = null
    /**
     * Created on first open and then reused, so its click listener is registered only once.
     */
    private var searchPopup: QualitySearchPopup? = null
    private var orderPopup: FilterPopup? = null

    // 查询参数
    var queryParams: QualitylistParms =
        QualitylistParms()
    override fun getLayoutId(): Int = R.layout.activity_quality_feedback
    override fun createPresenter(): QualityPresenter = QualityPresenter()

    override fun showQualityMessage(qualityId: String) {

    }

    override fun showQualityList(params: List<QualityData>) {

    }

    override fun showQualityDetail(data: QualityDetaileBean) {

    }

    override fun showQualityData(data: QualityData) {

    }

    override fun showVinInfo(orderAddDetailBean: VinBean) {

    }

    /**
     * Only the data field is kept. An open search popup is not updated; it gets the value the next
     * time showSearchPopup runs.
     */
    override fun showQualityInit(data: QualityInitBean) {
            this.initData = data.data
        }

    override fun showQualityClimeList(params: List<QualityData>) {

    }


    override fun onRefreshComplete() {
        findViewById<SwipeRefreshLayout>(R.id.quality_refresh).isRefreshing = false
    }

    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.quality_refresh).isRefreshing = true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onSubmitSuccess() {
    }

    /**
     * Uses the same true flag as initData and the filter paths, while loadMore passes false. Both
     * read the current queryParams.
     */
    override fun onRefresh() {
        mPresenter?.loadFeedbackList(true, queryParams)
    }

    override fun getContext(): Context? {
        return this
    }


    /**
     * The cast assumes every adapter item is a QualityFeedBackListBean; any other item type throws
     * ClassCastException here.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
         val mQualityFeedBackListBean = adapter.getItem(position) as QualityFeedBackListBean
        val mQualityDetailId = mQualityFeedBackListBean.id
        //问题反馈跳转到问题反馈新增界面
        val bundle = Bundle()
        // The add screen receives the record's id and status under these two keys. openAddPage
        // sends neither.
        bundle.putString("feedbackId", mQualityFeedBackListBean.id)
        bundle.putString("feedbackStatus", mQualityFeedBackListBean.feedbackStatus)
        AppUtils.startActivityWithBundle(
            this,
            bundle,
            QualityAddActivity()::class.java
        )
    }

    /**
     * Replaces the whole data set. showConcleId also calls it with an empty list to clear the
     * rows.
     */
    override fun showFeedBackList(data: List<QualityFeedBackListBean>) {
        adapter.setNewInstance(data as MutableList<QualityFeedBackListBean>?)
    }

    override fun showConcleId(data: ConcleIDBean) {
        // The handler filter is replaced by the id of the first matched record; a name that
        // matches no one lists nothing.
        val handlerId = data.result?.records?.getOrNull(0)?.id
        // getOrNull(0) yields null for an empty records list as well as for a null result or
        // records. For example, zero matches clears the list and skips the query.
        if (handlerId == null) {
            showFeedBackList(mutableListOf())
            return
        }
        // Overwrites the name typed in the popup with the matched id. Later refreshes and
        // load-more pages therefore filter by that id.
        queryParams.handler = handlerId
        mPresenter?.loadFeedbackList(true, queryParams)
    }

    override fun showVinOrEngineCodes(vinOrEngineCodeListPara: VinOrEngineCodeListPara) {

    }

    /**
     * After the base call, the adapter's error view is shown unconditionally, whatever
     * isRefreshing is. Its retry action reloads through onRefresh.
     */
    override fun setRefreshing2(isRefreshing: Boolean) {
        super.setRefreshing2(isRefreshing)
        adapter.showErrorView(true) { onRefresh() }
    }

    /**
     * Adds the page after the existing rows instead of replacing them.
     */
    override fun showFeedBackMore(data: List<QualityFeedBackListBean>) {
        adapter.appendList(data as MutableList<QualityFeedBackListBean>?)
    }

    /**
     * Both requests are sent back to back. The first list load does not wait for the init data
     * that the search popup uses.
     */
    override fun initData(bundle: Bundle?) {
        mPresenter?.loadFeedbackList(true, queryParams)
        mPresenter?.loadInitData()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initToolbar()
        this.initList()
    }

    /**
     * Needs useEventBus to return true, or this subscriber never receives the event; each
     * QualityClimeEvent triggers a full list reload.
     */
    @Subscribe
    fun onEvent(event: QualityClimeEvent) {
        this.onRefresh()
    }

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    /**
     * The swipe gesture and the load-more trigger both end in loadFeedbackList: the swipe with
     * true through onRefresh, the load-more with false through loadMore.
     */
    fun initList() {
        findViewById<SwipeRefreshLayout>(R.id.quality_refresh).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.quality_list).adapter = this.adapter
        findViewById<RecyclerView>(R.id.quality_list).layoutManager = LinearLayoutManager(this)
        this.adapter.loadMoreModule.setOnLoadMoreListener { loadMore(this@QualityFeedBackActivtiy) }
        // Shown by the adapter when the data set is empty, including after a handler search with
        // no match.
        this.adapter.setEmptyView(R.layout.empty_apply)
        this.adapter.loadMoreModule.loadMoreView = LoadMoreFooterView()
    }


    /**
     * Makes the add, sort and search icons visible and wires each one to a companion helper. The
     * back button finishes the activity.
     */
    private fun initToolbar() {
        val rightBtn: ImageView = findViewById(R.id.iv_add)
        rightBtn.visibility = View.VISIBLE
        rightBtn.setOnClickListener { view: View ->
           openAddPage(this@QualityFeedBackActivtiy, view)
        }
        val orderBtn: ImageView = findViewById(R.id.iv_order)
        orderBtn.visibility = View.VISIBLE
        orderBtn.setOnClickListener { v: View ->
            showOrderPopup(
                this@QualityFeedBackActivtiy,
                orderBtn,
                v
            )
        }
        val searchBtn: ImageView = findViewById(R.id.iv_search)
        searchBtn.visibility = View.VISIBLE
        searchBtn.setOnClickListener { v: View ->
            showSearchPopup(
                this@QualityFeedBackActivtiy,
                v
            )
        }
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(

            { v: View ->
                onBackClick(
                    this@QualityFeedBackActivtiy,
                    v
                )
            })
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.quality_feed_title)
    }

    /**
     * The helpers take the activity as an explicit argument and read or assign its private popups,
     * queryParams and presenter.
     */
    companion object {

        private fun getPresenter(activity: QualityFeedBackActivtiy): QualityPresenter? {
            return activity.mPresenter
        }

        private fun showSearchPopup(activity: QualityFeedBackActivtiy, view: View) {
            if (activity.searchPopup == null) {
                activity.searchPopup =QualitySearchPopup(activity)
                // The popup's params replace queryParams first. Type 2 stops there without
                // querying. Otherwise a non-empty handler goes through searchUsers, and the list
                // loads later in showConcleId once an id is known. An empty handler loads the list
                // at once.
                activity.searchPopup?.setClickListener { par, type ->
                    activity.queryParams = par
                    if (2 == type) {
                        return@setClickListener

                    }
                    if (StringUtils.isNotEmpty(par.handler)) {
                        val presenter: QualityPresenter? = getPresenter(activity)
                        presenter?.searchUsers(par.handler ?: "")
                    } else {
                        val presenter: QualityPresenter? = getPresenter(activity)
                        presenter?.loadFeedbackList(true, activity.queryParams)
                    }
                }
            }
            // The popup opens anchored on the toolbar. setInitData runs after every toggle, so it
            // also receives the latest initData.
            activity.searchPopup?.toggle(activity.findViewById<ConstraintLayout>(R.id.cl_tool_bar))
            activity.searchPopup?.setInitData(activity.initData)
        }

        private fun showOrderPopup(activity: QualityFeedBackActivtiy, view: ImageView, v: View) {
            if (activity.orderPopup == null) {
                activity.orderPopup =FilterPopup(view.context)
                val orderPopup = activity.orderPopup
                orderPopup?.collapseTabs()
                // Only desc from the callback is used; the sort field is always create_time. The
                // orders list is replaced by this one entry, so earlier sort choices do not
                // accumulate.
                activity.orderPopup?.setOnConfirmListener { columnType, column, desc ->
                    val order: Order = Order(desc, "create_time")
                    activity.queryParams.orders = mutableListOf<Order>(order)
                    val presenter: QualityPresenter? = getPresenter(activity)
                    presenter?.loadFeedbackList(true, activity.queryParams)
                }
            }
            activity.orderPopup?.toggle(activity.findViewById<ConstraintLayout>(R.id.cl_tool_bar))
        }

        /**
         * Passes false, unlike every other list request in this file, with the same queryParams so
         * that further pages keep the current filter and order.
         */
        private fun loadMore(activity: QualityFeedBackActivtiy) {
            val presenter: QualityPresenter? = getPresenter(activity)
            presenter?.loadFeedbackList(false, activity.queryParams)
        }

        /**
         * Opens the add screen with no bundle, so it gets neither feedbackId nor feedbackStatus.
         */
        private fun openAddPage(activity: QualityFeedBackActivtiy, view: View) {
            AppUtils.startActivity(activity, QualityAddActivity()::class.java)
        }

        private fun onBackClick(activity: QualityFeedBackActivtiy, v: View) {
            activity.finish()
        }
    }
}
