/*
 * Shows the signed-in user's feedback list with pull-to-refresh and paged loading. The presenter
 * does the fetching and answers through the view callbacks. initData and onRefresh both ask for a
 * first page using the shared requestBean, whose clientId comes from the session. The adapter's
 * load-more listener asks for following pages with that same bean. First-page results replace the
 * list and later pages are appended. The activity registers on the event bus in initView and
 * unregisters in onDestroy, so a FeedbackSuccessEvent reloads the list in between.
 */
package com.solmeza.serviceengineer.home.ui

import event.bus.EventBus2
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.apply.LoadMoreFooterView
import app.base.StatusBarUtils
import app.base.UserSession
import app.nav.AppUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.FeedBackPresent
import com.solmeza.serviceengineer.home.adapter.FeedBackListAdapter
import com.solmeza.serviceengineer.home.bean.FeedBackAllBean
import com.solmeza.serviceengineer.home.bean.FeedBackAllRequestBean
import app.util.Logger
import briderix.FeedBackListView
import org.greenrobot.eventbus.Subscribe
import events.FeedbackSuccessEvent

/**
 *  一键反馈
 */
class OnkeyFeedbackActivity : BaseMvpActivity<FeedBackListView, FeedBackPresent>(),FeedBackListView,SwipeRefreshLayout.OnRefreshListener {


    // 请求参数
    private var requestBean = FeedBackAllRequestBean()

    // adapter
    val adapter by lazy { FeedBackListAdapter() }

    /**
     * 初始化recyclerView
     */
    fun initRecyclerView() {
        // The activity handles the swipe gesture itself, so pulling down runs onRefresh and
        // reloads from the first page.
        findViewById<SwipeRefreshLayout>(R.id.feedbackRefreshLayout).setOnRefreshListener(this)
        // 获取反馈列表RecyclerView
        val feedbackRecyclerView = findViewById<RecyclerView>(R.id.feedbackRecyclerView)
        feedbackRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(this@OnkeyFeedbackActivity)
            it.adapter = adapter
        }
        adapter.setEmptyView(R.layout.empty_view)
        // The footer view is set before the load-more listener, so the paging footer uses
        // LoadMoreFooterView from the first scroll to the end.
        adapter.loadMoreModule.loadMoreView = LoadMoreFooterView()
        adapter.loadMoreModule?.let {
            it.setOnLoadMoreListener {
                Logger.log("loadMoreModule setOnLoadMoreListener")
                // true marks a next-page request whose results arrive in showFeedBackMore.
                // requestBean is the same object refresh uses, so the clientId set in initData or
                // onRefresh carries over.
                presenter?.loadFeedBackList(true,requestBean)
            }
        }

        // Tapping an item opens the detail screen and passes the item's feedbackId under the key
        // "feedbackId".
        adapter.updateMessageClickListener { item ->
            val bundle = Bundle()
            bundle.putString("feedbackId", item.feedbackId)
            AppUtils.startActivityWithBundle(
                this@OnkeyFeedbackActivity,
                bundle,
                FeedBackDetaileActivity()::class.java
            )
        }
    }

    /**
     * 刷新异常
     */
    override fun setRefreshing2(refreshStatus: Boolean) {
        super.setRefreshing2(refreshStatus)
        // When refreshStatus is false, the adapter shows its load-more error footer. Its retry
        // callback reloads from the first page through onRefresh rather than requesting the failed
        // page again.
        adapter.showLoadMoreError(!refreshStatus){
            Logger.log("loadMyMoreFail pppp: 999 ")
            onRefresh()
        }
    }



    /**
     * 请求数据
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        Logger.log("initData")
        // clientId is filled in before the first request. onRefresh sets it again, so every reload
        // uses the current session user.
        requestBean?.clientId = UserSession.getInstance().userId
        presenter?.loadFeedBackList(false,requestBean)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_onkey_feedback
    }

    override fun initInjector() {
        StatusBarUtils.setTranslucentViewDim(this@OnkeyFeedbackActivity, null)
    }


    /**
     * 初始化控件
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Registration must happen before updateList can receive events. onDestroy undoes it.
        EventBus2.getDefault().register(this)
        // 返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // 标题
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.one_key_feedback)
        // 标题
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.onekey_feedback)
        // 返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // 添加一键反馈
        val feedbackImageView = findViewById<ImageView>(R.id.iv_right1)
        feedbackImageView.visibility = View.VISIBLE
        feedbackImageView.setBackgroundResource(R.mipmap.add_feedback)

        feedbackImageView.setOnClickListener {

            // Opens the add-feedback screen. The list is reloaded when a FeedbackSuccessEvent
            // reaches updateList.
            AppUtils.startActivity(this,FeedBackAddActivity()::class.java)
        }
        // Runs after the toolbar views are set, so the list, its refresh listener and paging are
        // wired last.
        initRecyclerView()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed activity.
        EventBus2.getDefault().unregister(this)
        super.onDestroy()

    }

    /**
     * 创建一个Presenter
     */
    override fun createPresenter(): FeedBackPresent {
        return FeedBackPresent()
    }

    /**
     * 开始刷新
     */
    override fun showLoading() {
        // Paired with onRefreshComplete, which clears the same spinner.
        findViewById<SwipeRefreshLayout>(R.id.feedbackRefreshLayout).isRefreshing = true
    }

    /**
     * 刷新
     */
    override fun onRefresh() {
        requestBean?.clientId = UserSession.getInstance().userId
        // false requests the first page, whose results replace the whole list in showFeedBackList.
        presenter?.loadFeedBackList(false,requestBean)
    }

    /**
     * 数据返回,显示反馈列表
     */
    override fun showFeedBackList(feedBackAllBean: MutableList<FeedBackAllBean.FeedBackListDataBean>) {
        // refreshData replaces the whole list, so this path is only for first-page and refresh
        // results; later pages go through appendData.
        adapter.refreshData(feedBackAllBean)
    }

    /**
     * 加载更多の数据
     */
    override fun showFeedBackMore(moreFeedBackAllBean: MutableList<FeedBackAllBean.FeedBackListDataBean>) {
        adapter?.let {
            // New items go after the existing ones, keeping earlier pages on screen.
            it.appendData(moreFeedBackAllBean)
        }
    }


    /**
     * 完成刷新
     */
    override fun onRefreshComplete() {
        findViewById<SwipeRefreshLayout>(R.id.feedbackRefreshLayout).isRefreshing = false
    }

    /**
     * 更新一键反馈列表
     */
    @Subscribe
    fun updateList(feedBackEvent:FeedbackSuccessEvent) {
        // The event's contents are ignored; any FeedbackSuccessEvent reloads the list from the
        // first page.
        onRefresh()
    }
}
