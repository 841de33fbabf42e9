/*
 * Each tab maps by its position to a period code that is sent to the presenter. A tab change or a
 * swipe loads the first page again and replaces the rows, and reaching the bottom asks for the
 * next page and appends it. Both presenter answers refresh the counts. totalQty from the latest
 * answer and the loadingMore flag decide whether the scroll listener may ask for more.
 */
package com.solmeza.serviceengineer.workorder.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.workorder.WorkDocumentView
import com.google.android.material.tabs.TabLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.workorder.ExecutingListAdapter
import com.solmeza.serviceengineer.workorder.bean.WorkDocmentBean
import com.solmeza.serviceengineer.workorder.presenter.WorkOrderDocumentPresenter

/**
 * 工作单据: the tickets of a period (today, this week, this month) with their executing, finished
 * and total counts, ten a page; scrolling to the end loads the next page.
 */
class WorkOrderDocumentActivity : BaseMvpActivity<WorkDocumentView, WorkOrderDocumentPresenter>(), WorkDocumentView {

    /**
     * Indexed by tab position, so the order must match the work_document_periods array; for
     * example, the second tab sends WEEK.
     */
    private val periods = arrayOf("DAY", "WEEK", "MONTH")
    /**
     * Starts on DAY, which initData loads before any tab is selected.
     */
    private var timeType = periods[0]
    private var totalQty = 0
    /**
     * Set when a next-page request starts and cleared when a page is appended or in
     * setRefreshing2, so a burst of scroll events sends only one request.
     */
    private var loadingMore = false
    private val documentAdapter = ExecutingListAdapter()

    override fun getLayoutId(): Int = R.layout.activity_work_order_document

    override fun createPresenter(): WorkOrderDocumentPresenter = WorkOrderDocumentPresenter()

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.str_work_document)
        val tabs = findViewById<TabLayout>(R.id.tab_period)
        // The tabs are added before the listener, so selecting the first tab automatically does
        // not start a second load alongside initData's.
        for (title in resources.getStringArray(R.array.work_document_periods)) {
            tabs.addTab(tabs.newTab().setText(title))
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                timeType = periods[tab.position]
                getPresenter().loadDocuments(false, timeType)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        documentAdapter.setMessageClickListener { }
        val list = findViewById<RecyclerView>(R.id.rv_documents)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = documentAdapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) returns false when the list is at its bottom. More is
                // loaded only while fewer rows are shown than totalQty: for example, 10 of 23
                // loads the next page, and 23 of 23 stops.
                if (!recyclerView.canScrollVertically(1) && !loadingMore && documentAdapter.itemCount < totalQty) {
                    loadingMore = true
                    getPresenter().loadDocuments(true, timeType)
                }
            }
        })
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            getPresenter().loadDocuments(false, timeType)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        getPresenter().loadDocuments(false, timeType)
    }

    private fun showCounts(data: WorkDocmentBean.Data) {
        // Stored so the scroll listener can tell whether any pages remain.
        totalQty = data.totalQty
        findViewById<TextView>(R.id.tv_executing_qty).text = getString(R.string.str_executing_qty, data.executingQty)
        findViewById<TextView>(R.id.tv_finished_qty).text = getString(R.string.str_finished_qty, data.finishedQty)
        findViewById<TextView>(R.id.tv_total_qty).text = getString(R.string.str_total_qty, data.totalQty)
    }

    override fun showWorkDocuments(body: WorkDocmentBean) {
        showCounts(body.data)
        // Replaces every row, whereas showWorkDocument appends.
        documentAdapter.setList(body.data.tickets)
    }

    override fun showWorkDocument(body: WorkDocmentBean) {
        // Cleared before appending, so the next scroll to the bottom can ask for the following
        // page.
        loadingMore = false
        showCounts(body.data)
        documentAdapter.addData(body.data.tickets)
    }

    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
    }

    override fun onRefreshComplete() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    /**
     * Ends both the next-page wait and the spinner; the argument is not read.
     */
    override fun setRefreshing2(b: Boolean) {
        loadingMore = false
        onRefreshComplete()
    }

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, WorkOrderDocumentActivity::class.java))
        }
    }
}
