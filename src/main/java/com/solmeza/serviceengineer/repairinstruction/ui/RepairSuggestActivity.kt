/*
 * Lists repair suggestions page by page through RepairSuggestPresenter, with pull-to-refresh,
 * load-more, a search popup, a sort popup and an event that reloads the list. Every request passes
 * the single params object, so its content, orders and pagination.current together decide what is
 * fetched. fetchSuggests is used for loads that restart at page 1 and fetchMoreSuggests for the
 * following pages. showData replaces the adapter's rows and appendList adds to them. Tapping a row
 * opens one of two screens, depending on the row's status.
 */
package com.solmeza.serviceengineer.repairinstruction.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.base.StatusBarUtils

import contract.RepairSuggestView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.repairinstruction.adapter.RepairSuggestAdapter
import com.solmeza.serviceengineer.repairinstruction.bean.AddRepairSuggestEvent
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestList
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestParams
import com.solmeza.serviceengineer.repairinstruction.presenter.RepairSuggestPresenter

import app.apply.ContentPopup
import app.apply.FilterPopup
import app.apply.LoadMoreFooterView

import org.greenrobot.eventbus.Subscribe

import app.base.StatusBarUtils as StatusBarUtil

import kotlinx.android.synthetic.main.activity_repair_suggest.*
import kotlinx.android.synthetic.main.layout_common_toolbar.*

class RepairSuggestActivity : BaseMvpActivity<RepairSuggestView, RepairSuggestPresenter>(),
    RepairSuggestView, View.OnClickListener,OnItemClickListener {

    // Built on first use with this activity as its row-click listener, so every getAdapter call
    // returns the same adapter.
    private val adapterLazy: RepairSuggestAdapter by lazy { RepairSuggestAdapter().apply {
        setOnItemClickListener(this@RepairSuggestActivity)
    } }

    // Built once, on the first getPopup call, so later searches reuse the same popup and callback.
    private val popupLazy: ContentPopup by lazy {
        ContentPopup(this) {
            // Sets the search text and starts again from page 1, so a search made after paging
            // does not ask for a later page of the new results.
            params.content = it
            params.pagination.current = 1
            getPresenter()?.fetchSuggests(params)
        }
    }

    // The one mutable query shared by every fetch. Search text, sort and page number persist in it
    // between requests, so a refresh keeps the last search and sort.
    private val params = RepairSuggestParams()
    // Created on the first filter tap and reused for every later tap.
    private var filterPopup: FilterPopup? = null


    override fun createPresenter() = RepairSuggestPresenter()

    override fun getLayoutId() = R.layout.activity_repair_suggest

    fun isTitleBarEnabled() = true

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        iv_back.setOnClickListener { onBackClick(it) }
        tv_title.text = getString(R.string.repair_suggest_title)
        iv_right1.visibility = View.VISIBLE
        iv_right2.visibility = View.VISIBLE
        iv_right1.setImageResource(R.mipmap.ic_search)
        iv_right2.setImageResource(R.mipmap.ic_filter)
        iv_right1.setOnClickListener(this)
        iv_right2.setOnClickListener(this)
        swipe_refresh.setOnRefreshListener { refreshList() }
        rv_list.adapter = getAdapter()
        rv_list.layoutManager = LinearLayoutManager(this)
        getAdapter().loadMoreModule.setOnLoadMoreListener { loadNextPage() }
        getAdapter().loadMoreModule.loadMoreView = LoadMoreFooterView()
        getAdapter().setEmptyView(R.layout.layout_no_data)

        ll_shadow2.setShadowColor(resources.getColor(R.color.shadowColor))
        val dp1 = StatusBarUtil.toPx(this, 3)
        ll_shadow2.setRadiusAndShadow(dp1, dp1, 0.5f)
        // The initial load uses whatever RepairSuggestParams holds by default.
        getPresenter()?.fetchSuggests(params)
    }

    @Subscribe
    fun onAddRepaireSuggeset(@Suppress("UNUSED_PARAMETER") event: AddRepairSuggestEvent) {
        // Reloads from page 1 and keeps the current search text and sort. The event's contents are
        // not read.
        params.pagination.current = 1
        getPresenter()?.fetchSuggests(params)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = getAdapter().getItem(position)
        // Rows with status "NEW" open AddRepairSuggestActivity with the row id. Every other
        // status, including null, opens RepairSuggestDetailActivity.
        if("NEW" == data.status) {
            val intent = Intent(this, AddRepairSuggestActivity::class.java)
            intent.putExtra("id", data.id)
            startActivity(intent)
        }else {
            val intent = Intent(this, RepairSuggestDetailActivity::class.java)
            intent.putExtra("id", data.id)
            startActivity(intent)
        }

    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_right2 -> {
                if(filterPopup == null) {
                    filterPopup = FilterPopup(this).apply {
                        collapseTabs()

                        setOnConfirmListener(object : FilterPopup.OnConfirmListener {
                            override fun onConfirm(columnType: String, column: String, asc: Boolean) {
                                // Only the first entry of params.orders is changed, so orders must
                                // hold at least one entry. The sorted list starts again from page 1.
                                params.orders[0].column = column
                                params.orders[0].asc = asc
                                refreshList()
                            }
                        })
                    }
                }
                filterPopup?.setColumnType("")
                filterPopup?.toggle(cl_tool_bar)
            }
            R.id.iv_right1 -> {
                getPopup().showAsDropDown(cl_tool_bar)
            }
        }
    }

    override fun showData(list: List<RepairSuggestList.Data.List>) {
        getAdapter().setList(list)
    }

    override fun showLoading() {
        swipe_refresh.isRefreshing = true
    }

    override fun stopRefresh() {
        swipe_refresh.isRefreshing = false
    }

    override fun appendList(list: List<RepairSuggestList.Data.List>) {

        // A page shorter than 10 rows is taken as the last one. With 7 rows they are added and
        // loadMoreEnd stops further load-more calls. With 10 rows the load is marked complete, so
        // scrolling can request the next page.
        if (list.size < 10) {
            getAdapter().addData(list)
            getAdapter().loadMoreModule.loadMoreEnd()
        } else {
            getAdapter().addData(list)
            getAdapter().loadMoreModule.loadMoreComplete()
        }

    }

    override fun showLoadMoreError() {
        // Undoes the increment from loadNextPage, so a retry asks for the same page. If page 3
        // fails, current returns to 2 and the next load-more asks for 3 again.
        --params.pagination.current
        getAdapter().loadMoreModule.loadMoreFail()
    }

    override fun setRetryListener() {
        // The retry refetches with params as they stand, without resetting the page number.
        getAdapter().showErrorView(false) { getPresenter()?.fetchSuggests(params) }
    }

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    private fun refreshList() {
        // Resetting to page 1 makes pull-to-refresh and a new sort replace the list instead of
        // fetching a later page.
        params.pagination.current = 1
        getPresenter()?.fetchSuggests(params)
    }

    private fun loadNextPage() {
        // Incremented before the request so the presenter receives the next page number.
        // showLoadMoreError reverts it on failure.
        ++params.pagination.current
        getPresenter()?.fetchMoreSuggests(params)
    }

    fun getPopup(): ContentPopup {
        return popupLazy
    }

    fun getAdapter(): RepairSuggestAdapter = adapterLazy

    private fun onBackClick(v: View?) {
        finish()
    }

    // Returns the live params object itself, so a caller's changes affect the next fetch.
    fun getSuggestParams() = params

}
