/*
 * Shows a paged list of announcements and renders the results that arrive through the AnnounceView
 * methods it implements. Every load passes the same announceParams object, whose state is copied
 * from the fragment arguments in onAttach, before the view exists and before any load. A load with
 * isLoadMore false replaces the whole list. A load with isLoadMore true appends rows and decides
 * whether more pages remain. Tapping a row marks it read on screen and opens the detail screen
 * with that row's id.
 */
package com.solmeza.serviceengineer.announcement.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.announcement.adapter.AnnounceListAdapter
import com.solmeza.serviceengineer.announcement.bean.AnnounceListBean
import com.solmeza.serviceengineer.announcement.bean.AnnounceListParams
import com.solmeza.serviceengineer.announcement.presenter.AnnounceFragPresenter
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import contract.AnnounceView

/**
 * Lists announcements filtered by the "state" argument. It is also the pull-to-refresh listener,
 * so the first showing, refresh and the empty-view click all load from the first page.
 */
class AnnounceFragment : BaseMvpFragment<AnnounceView, AnnounceFragPresenter>(), AnnounceView,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * One shared instance goes to every loadList call, so the state set in onAttach applies to
     * first loads, refreshes and further pages alike.
     */
    val announceParams by lazy { AnnounceListParams() }
    val announceAdapter by lazy {
        AnnounceListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val bean = getItem(position)
                // This changes only the in-memory bean, and notifyItemChanged below redraws that
                // row as read. No request is sent here.
                bean.state = "READ"
                // A row with a null id still shows as read but opens nothing.
                bean.id?.let { AnnounmentDetailActivity.start(requireActivity(), it) }
                notifyItemChanged(position)
            }
            // Scrolling to the end asks for the next page, which showList then appends.
            loadMoreModule.setOnLoadMoreListener { presenter?.loadList(true, announceParams) }
        }
    }

    companion object {
        fun newInstance(state: String): AnnounceFragment {
            // The state travels in the arguments Bundle, so a recreated fragment still has it when
            // onAttach reads it.
            val args = Bundle().apply { putString("state", state) }
            return AnnounceFragment().apply { arguments = args }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_announce

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the "state" argument is missing, announceParams keeps its default state.
        arguments?.getString("state")?.let { announceParams.state = it } // 设置公告状态
    }

    override fun createPresenter(): AnnounceFragPresenter = AnnounceFragPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化SwipeRefreshLayout并启用刷新监听
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)
        // 初始化RecyclerView并设置Adapter
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_annouce)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = announceAdapter
    }

    override fun showList(isLoadMore: Boolean, result: AnnounceListBean) {
        if (isLoadMore)
            // For example, with pageSize 10, a page of 7 rows calls loadMoreEnd and stops further
            // loading, while a page of 10 calls loadMoreComplete so the next scroll loads again.
            announceAdapter.addData(result.data).also { announceAdapter.loadMoreModule.run { if (result.data.size < announceParams.pageSize) loadMoreEnd() else loadMoreComplete() } }
        else
            announceAdapter.setList(result.data)
    }

    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun showEmptyView(isNetError: Boolean) {
        announceAdapter.setEmptyView(if (isNetError) R.layout.view_netword_empty else R.layout.layout_empty)
        // emptyLayout may be null, in which case no click reload is set. When present, tapping it
        // reloads from the first page.
        announceAdapter.emptyLayout?.setOnClickListener(View.OnClickListener { onRefresh() })
    }

    /**
     * 刷新列表
     */
    fun refreshList() {
        // Does the same load as onRefresh, for callers outside the swipe gesture.
        presenter?.loadList(false, announceParams)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh() {
        presenter?.loadList(false, announceParams)
    }

    override fun onLazyLoad() {
        presenter?.loadList(false, announceParams)
    }
}
