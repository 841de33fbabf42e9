/*
 * Shows a paged, searchable list of vehicle warnings and routes taps to either the detail screen
 * or navigation. A single WarningListRequest is shared by the first load, pull-to-refresh, search
 * and load-more, so its filters carry across all of them. Each call asks the presenter to load,
 * and the presenter answers through showWarningList with a flag telling whether to replace the
 * list or append to it.
 */
package com.solmeza.serviceengineer.finance.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.StatusBarUtils as BaseStatusBarUtils
import app.base.UserSession
import app.nav.AppUtils
import app.util.KeyboardUtils
import app.base.StatusBarUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.finance.adapter.VehicleWarningAdapter
import com.solmeza.serviceengineer.finance.bean.WarningListBean
import com.solmeza.serviceengineer.finance.bean.WarningListRequest
import com.solmeza.serviceengineer.finance.presenter.VehicleWarningPresenter
import contract.VehicleWarningView

class VehicleWarningListActivity : BaseMvpActivity<VehicleWarningView, VehicleWarningPresenter>(),
    VehicleWarningView {

    /**
     * Created on first use; the same instance backs the RecyclerView and receives every page.
     */
    private val adapter by lazy { VehicleWarningAdapter() }
    /**
     * Mutated in place: initData sets roles and user, search sets recordVin, and every later load
     * reuses those values.
     */
    private var request: WarningListRequest = WarningListRequest()

    /**
     * Replaces the list on refresh and appends otherwise; a page shorter than pageSize ends
     * load-more, so with a pageSize of 10, 7 rows call loadMoreEnd while 10 rows call
     * loadMoreComplete.
     */
    override fun showWarningList(data: MutableList<WarningListBean>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setList(data)
        } else {
            adapter.addData(data)
        }
        if (data.size < request.pageSize) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        request.roles = "FEIDIE_SERVICE"
        // The logged-in username identifies whose warnings are fetched.
        request.loginUserId = UserSession.instance.username
        mPresenter?.loadWarnings(request, true)
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)

        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, statusBarHeight, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "车辆预警"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }

        findViewById<RecyclerView>(R.id.rv_list).run {
            layoutManager = LinearLayoutManager(this@VehicleWarningListActivity)
            adapter = this@VehicleWarningListActivity.adapter
            this@VehicleWarningListActivity.adapter.loadMoreModule.setOnLoadMoreListener {
                onLoadMore()
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            onRefresh()
        }
        findViewById<EditText>(R.id.et_input).setOnEditorActionListener { v: TextView, actionId, event ->
            onEditorAction(v, actionId, event)
        }
        // Tag 1 opens the detail screen with the whole bean under "data"; tag 2 opens navigation
        // with the same extras the detail screen's route button builds.
        adapter.assignSelectItem { item, tag ->
            when (tag) {
                1 -> {
                    val bundle = Bundle()
                    bundle.putSerializable("data", item)
                    AppUtils.startFragmentActivityWithBundle(
                        this,
                        bundle,
                        VehicleWarningDetailActivity()::class.java
                    )
                }

                2 -> {
                    val bundle = Bundle()
                    bundle.putString("addressName", item.recordLocationoccur)
                    item.recordLatitude?.let {
                        bundle.putString("latitude", it)
                    }
                    item.recordLongitude?.let {
                        bundle.putString("longitude", it)
                    }
                    AppUtils.startFragmentActivityWithBundle(
                        this,
                        bundle,
                        NavigationActivity()::class.java
                    )
                }
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onLoadMore() {
        mPresenter?.loadWarnings(request, false)
    }

    /**
     * Only the search action triggers a load; returning false leaves the event unconsumed so the
     * editor's default handling still runs.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(v)
            // An empty box stores an empty VIN, and the value stays in request for later refreshes
            // and pages.
            request.recordVin = findViewById<EditText>(R.id.et_input).text.toString()
            mPresenter?.loadWarnings(request, true)
        }
        return false
    }

    private fun onRefresh() {
        // The spinner is hidden at once rather than when the data arrives; the reload then starts
        // from the first page.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        mPresenter?.loadWarnings(request, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vehicle_warning_list
    }

    override fun initStatusBar() {
        BaseStatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): VehicleWarningPresenter = VehicleWarningPresenter()

}
