/*
 * Lists vehicles in pages, with VIN search, pull-to-refresh and load-more, and opens the detail or
 * monitor screen for a tapped row. One request object holds the role, the VIN filter and the page
 * size, and it is reused for every load, so a refresh or next page keeps the last search. Each
 * load tells the presenter whether to replace the list (true) or extend it (false), and
 * showCarList applies the result using the same flag.
 */
package com.solmeza.serviceengineer.finance.ui

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.StatusBarUtils
import app.base.StatusBarUtils as StatusBarStyle
import app.nav.AppUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.finance.adapter.CarDetailListAdapter
import com.solmeza.serviceengineer.finance.bean.FinanceCarListBean
import com.solmeza.serviceengineer.finance.bean.FinanceCarListRequest
import com.solmeza.serviceengineer.finance.presenter.CarDetailListPresenter
import contract.CarDetailListView
import app.util.KeyboardUtils
import kotlinx.android.synthetic.main.app_finance_activity_car_list.*
import kotlinx.android.synthetic.main.layout_common_toolbar.*

class CarListActivity : BaseMvpActivity<CarDetailListView, CarDetailListPresenter>(),
    CarDetailListView {

    // Changed in place by initData and the search action and never replaced, so every presenter
    // call receives this same instance.
    private var request = FinanceCarListRequest()
    private val adapter by lazy {
        CarDetailListAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.app_finance_activity_car_list
    }

    override fun createPresenter(): CarDetailListPresenter {
        return CarDetailListPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        request.roles = "FEIDIE_SERVICE"
        presenter?.loadCarList(true, request)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        val statusBar = StatusBarUtils.getStatusBarHeight(this)
        cl_tool_bar.setPadding(0, statusBar, 0, 0)
        tv_title.text = "车辆详情"
        iv_back.setOnClickListener { onBackClick() }
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = adapter

        // Only the search action reloads, starting again from the first page with the current text
        // as the VIN filter. An empty box sets the filter to an empty string. Returning false
        // leaves the event unconsumed.
        et_input.setOnEditorActionListener { view, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //关闭键盘
                KeyboardUtils.hideSoftInput(view)
                request.vin = et_input.text.toString()
                presenter?.loadCarList(true, request)
            }
            false
        }

        swipe_refresh.setOnRefreshListener {
            onRefresh()
        }

        adapter.loadMoreModule.setOnLoadMoreListener(::onLoadMore)

        // Code 1 opens the detail screen and code 2 opens the monitor screen, each with the row's
        // VIN under "vin", the key CarDetailActivity reads. Any other code does nothing.
        adapter.updateSelectItem { item, click ->
            when (click) {
                1 -> {
                    val bundle = Bundle()
                    bundle.putString("vin", item.vin)
                    AppUtils.startFragmentActivityWithBundle(
                        this,
                        bundle,
                        CarDetailActivity()::class.java
                    )
                }
                2 -> {
                    val bundle = Bundle()
                    bundle.putString("vin", item.vin)
                    AppUtils.startFragmentActivityWithBundle(
                        this,
                        bundle,
                        MonitorActivity()::class.java
                    )
                }
            }
        }
    }

    private fun onBackClick() {
        finish()
    }

    // The spinner is stopped at once rather than when data arrives, and the reload keeps the
    // current VIN filter.
    private fun onRefresh() {
        swipe_refresh.isRefreshing = false
        presenter?.loadCarList(true, request)
    }

    private fun onLoadMore() {
        presenter?.loadCarList(false, request)
    }

    override fun setupBar() {
        StatusBarStyle.setTranslucentViewDim(this, null)
    }

    override fun showCarList(data: List<FinanceCarListBean>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setList(data)
        } else {
            adapter.addData(data)
        }
        // A page shorter than request.size marks the end. With a size of 10, a page of 7 rows
        // calls loadMoreEnd, while a page of 10 calls loadMoreComplete so another page can still
        // be requested.
        if (data.size < request.size) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
    }
}
