/*
 * Shows one tab of announcements as a paged, pull-to-refresh list, filtered by a read type passed
 * in the fragment arguments. One lazily built request is filled in during onAttach and reused for
 * every load. The presenter is asked for the first page on each resume, swipe refresh or retry,
 * and for more items when the adapter's load-more module fires. Results come back through
 * showList, which either replaces the list or appends to it, while the loading callbacks turn the
 * swipe spinner on and off.
 */
package com.solmeza.serviceengineer.announcement.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.UserSession
import app.nav.AppUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.announcement.adapter.CrmNoticeListAdapter
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeListBeanResponse
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeRequest
import com.solmeza.serviceengineer.announcement.presenter.VehicleAnnounceFragPresenter
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import contract.NoticeView

class VehicleAnnounceFragment : BaseMvpFragment<NoticeView, VehicleAnnounceFragPresenter>(), NoticeView,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The read type is set only when an arguments bundle exists; getInt falls back to 0 when
        // the "state" key is missing.
        arguments?.getInt("state")?.let {
            request.readtype = it
        }
        // The request is created on its first access here, so it exists before onResume or any
        // listener uses it; paging starts at page 1 with 10 items per page.
        request.facilitatorId = UserSession.instance.username
        request.pageIndex = 1
        request.pageSize = 10

    }

    override fun onResume() {
        super.onResume()
        presenter.loadList(false, request)
    }

    /**
     * DefaultRequestFactory is a Function0, so lazy calls it once per fragment to build the
     * request that every load shares.
     */
    val request: CrmNoticeRequest by lazy(DefaultRequestFactory)

    override fun showList(refresh: Boolean, data: CrmNoticeListBeanResponse) {
        // A true flag marks a load-more result: items are appended, and paging stops once a page
        // comes back short, e.g. 7 items against a pageSize of 10 calls loadMoreEnd, while 10
        // items calls loadMoreComplete.
        if (refresh) {
            noticeAdapter.addData(data.data)
            noticeAdapter.loadMoreModule.run { if (data.data.size < request.pageSize!!) loadMoreEnd() else loadMoreComplete() }
        } else {
            // Any other result replaces the whole list, as after a resume, swipe refresh or retry.
            noticeAdapter.setList(data.data)
        }
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
    }

    override fun onRetry() {
        presenter.loadList(false, request)
    }

    val noticeAdapter by lazy {
        CrmNoticeListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                // Only the local item's state changes, and the row is redrawn by notifyItemChanged
                // only when the detail screen is actually opened.
                item.state = "READ"
                val id = item.id
                // Items without an id are ignored; an empty id only shows a hint
                if (id != null) {
                    if (id.isEmpty()) {
                        AppUtils.showToast(this@VehicleAnnounceFragment, "没有公告编号")
                    } else {
                        VehicleAnnounceDetailActivity.start(
                            requireActivity(),
                            id
                        )
                        notifyItemChanged(position)
                    }
                }
            }
            // Load-more passes true, so showList appends to the list instead of replacing it.
            loadMoreModule.setOnLoadMoreListener {
                presenter.loadList(true, request)
            }
        }
    }

    private fun initRecyclerView() {
        val rvComment = requireView().findViewById<RecyclerView>(R.id.rv_crm_annouce)
        rvComment.layoutManager = LinearLayoutManager(activity)
        rvComment.adapter = noticeAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance(status: Int) =
                VehicleAnnounceFragment().apply {
                    arguments = Bundle().apply {
                        putInt("state",status) //公告状态
                    }
                }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_announce_item
    }


    override fun createPresenter(): VehicleAnnounceFragPresenter {
        return VehicleAnnounceFragPresenter()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // The fragment itself handles pull-to-refresh through onRefresh, which reloads the list
        // with false.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)
        initRecyclerView()
    }


    override fun onRefresh() {
        presenter.loadList(false, request, )
    }
}
