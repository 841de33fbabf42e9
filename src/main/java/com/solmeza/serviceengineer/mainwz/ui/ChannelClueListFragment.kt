/*
 * Shows a paged, pull-to-refresh list of channel clues and lets the user tick rows and assign them
 * to one person picked in a dialog. Every list load goes through presenter.loadChannelClues with
 * the fragment's current state, keyword, search bean and sort order, and the presenter answers
 * through showChannelList, showChannelError or showAssignPerson. Event-bus handlers and the
 * refresh gesture update one of those filters and request the first page again. The ticked rows
 * are kept in selectedChannels, which the row listener, the select-all box and every first-page
 * reload keep in step with the adapter.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.ApkInstaller as PhoneUtils
import app.base.UserSession
import app.channel.view.ChannelListView
import app.event.bus.ChannelAssignEvent
import app.event.bus.FlagHolder
import app.event.bus.KeyHolder
import app.event.bus.SearchHolder
import bus.BusEvent
import event.ChannelRefreshEvent
import event.bus.EventBus2
import app.nav.fillPagedList
import app.nav.showToast
import app.nav.startFragmentActivityWithBundle as start
import paging.PagedResult
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.mainwz.adapter.ChannelListAdapter
import com.solmeza.serviceengineer.mainwz.bean.AssignChannelBean
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBean
import com.solmeza.serviceengineer.mainwz.bean.ChannelListBean
import com.solmeza.serviceengineer.mainwz.bean.SearchBean
import com.solmeza.serviceengineer.mainwz.present.ChannelClueListPresenter
import com.solmeza.serviceengineer.mainwz.ui.dialog.AssignmentPersonDialog
import kotlinx.android.synthetic.main.fragment_channel_clue_list.*
import org.greenrobot.eventbus.Subscribe

class ChannelClueListFragment : BaseMvpFragment<ChannelListView, ChannelClueListPresenter>(),
        ChannelListView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Comes from the "channelState" argument set by newInstance, and is empty when that argument
     * is missing.
     */
    private var channelState: String = ""
    var assignKeyword: String = ""
    private var industry: String = ""
    private var searchBean: SearchBean = SearchBean()
    private var searchKeyword: String = ""
    /**
     * Stays empty until a FlagHolder event arrives, then holds "ASC" or "DESC".
     */
    private var sortOrder: String = ""

    /**
     * Built on first use, which is in initView, so the fragment must be attached then or
     * activity!! throws.
     */
    val assignPersonDialog by lazy { AssignmentPersonDialog(activity!!) }

    /**
     * Rows currently ticked; the assign button and the person dialog both act on this list.
     */
    val selectedChannels = mutableListOf<ChannelListBean>()

    lateinit var channelListAdapter: ChannelListAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_channel_clue_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        presenter?.loadChannelClues(true, 10, channelState, searchKeyword,
                UserSession.instance.userId, searchBean, sortOrder)
    }

    override fun initData() {}

    override fun createPresenter(): ChannelClueListPresenter {
        return ChannelClueListPresenter()
    }

    override fun showChannelError(data: String) {
        showToast(data)
        // This fragment registers for ChannelAssignEvent, so this post also reaches
        // onEvent(ChannelAssignEvent) below, which asks for the first page again.
        EventBus2.getDefault().post(ChannelAssignEvent())
    }

    override fun showChannelList(data: PagedResult<ChannelListBean>) {
        // A reload from the first page shows every row unticked, so the selection is dropped too.
        if (data.isRefresh()) {
            selectedChannels.clear()
            // If the box was ticked, this fires its change listener, which clears the selection
            // and unticks the eligible rows of the data still in the adapter.
            channel_select_item_iv.isChecked = false
        }
        fillPagedList(data, channelListAdapter,
                channel_clue_recyclerview,
                swipe_refresh)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        channelState = arguments?.getString("channelState") ?: ""

        channelListAdapter = ChannelListAdapter()
        EventBus2.getDefault().register(this)
        channel_clue_recyclerview.also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = channelListAdapter

            channelListAdapter.loadMoreModule?.setOnLoadMoreListener {
                presenter?.loadChannelClues(false, 10, channelState, searchKeyword,
                        UserSession.instance.userId, searchBean, sortOrder)
            }
        }

        // pos is an action code, not a row index: 0 toggles the tick, 1 opens the detail screen, 2
        // dials the row's phone number.
        channelListAdapter.setSelectItemListener { channelListBean, b, pos ->
            when (pos) {
                0 -> {
                    if (b) {
                        selectedChannels.add(channelListBean)
                    } else {
                        selectedChannels.remove(channelListBean)
                        // Once the last ticked row is unticked, the select-all box is cleared too,
                        // so it never stays ticked over an empty selection.
                        if (selectedChannels.isEmpty()) {
                            channel_select_item_iv.isChecked = false
                        }
                    }
                }
                1 -> {
                    val bundle = Bundle()
                    bundle.putSerializable("channelListBean", channelListBean)
                    activity?.start(bundle, ChannelClueDetailActivity()::class.java)
                }
                // A row with a null tel does nothing.
                2 -> channelListBean.tel?.let { tel ->
                    activity?.let { it1 -> PhoneUtils.callPhone(tel, it1) }
                }
            }
        }

        assignPersonDialog.also {
            // Typing a name stores it and reloads the person list from its first page; the "more"
            // callback below reuses the stored name for later pages.
            it.bindEditName { string ->
                this.assignKeyword = string
                presenter?.loadAssignPersons(true, assignKeyword, UserSession.instance.userId, 10)
            }

            it.bindMorePerson {
                presenter?.loadAssignPersons(false, assignKeyword, UserSession.instance.userId, 10)
            }

            it.setSelectPersonListener { assignPersonBean ->
                assignPersonDialog.dismiss()
                val assignChannels = mutableListOf<AssignChannelBean>()
                // Builds one AssignChannelBean per ticked row, all naming the same chosen person,
                // and sends them in one upload.
                selectedChannels.forEach {
                    assignChannels.add(AssignChannelBean(assignPersonBean.username,
                            assignPersonBean.realname, assignPersonBean.phone, it.id))
                }
                presenter?.uploadAssignChannels(assignChannels)
            }
        }

        swipe_refresh.setOnRefreshListener(this)

        assignment.setOnClickListener(this)

        channel_select_item_iv.setOnCheckedChangeListener { _, isChecked ->
            selectedChannels.clear()
            for (index in 0 until channelListAdapter.data.size) {
                // Only rows whose status contains "1" or "2" take part; with statuses
                // ["1","3","12"], ticking selects rows 0 and 2.
                if (channelListAdapter.data[index].status.orEmpty().contains("1")
                        || channelListAdapter.data[index].status.orEmpty().contains("2")) {
                    // 设置item选中或者反选
                    if (isChecked) {
                        channelListAdapter.setItemSelected(index, isChecked)
                        selectedChannels.add(channelListAdapter.data[index])
                    } else {
                        channelListAdapter.setItemSelected(index, isChecked)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.assignment -> {
                if (selectedChannels.isNotEmpty()) {
                    // The first non-empty industry becomes the reference; a later row with a
                    // different value, null included, stops the loop with a toast and no dialog.
                    // For industries ["A","A","B"] the third row stops it.
                    industry = ""
                    selectedChannels.forEach {
                        if (TextUtils.isEmpty(industry)) {
                            industry = it.industry ?: ""
                        } else {
                            if (industry != it.industry) {
                                showToast("请选择同一个产业")
                                return
                            }
                        }
                    }

                    assignPersonDialog.show()

                    // The dialog opens with the keyword left from its last search, starting at the
                    // first page.
                    presenter?.loadAssignPersons(true, assignKeyword, UserSession.instance.userId, 10)
                } else {
                    showToast("请先选择要分派的数据")
                }
            }
        }
    }

    override fun showAssignPerson(data: PagedResult<AssignPersonBean>) {
        assignPersonDialog.loadData(data)
    }

    /*刷新监听*/
    @Subscribe
    fun onEvent(channelSearchEvent: KeyHolder) {
        // Replaces only the keyword; the search bean, state and sort order stay as they were.
        this.searchKeyword = channelSearchEvent.key
        presenter?.loadChannelClues(true, 10, channelState, searchKeyword,
                UserSession.instance.userId, searchBean, sortOrder)
    }


    /*刷新监听*/
    @Subscribe
    fun onEvent(channelAssignEvent: ChannelAssignEvent) {
        presenter?.loadChannelClues(true, 10, channelState, searchKeyword,
                UserSession.instance.userId, searchBean, sortOrder)
    }

    /* a clue changed on its detail screen */
    @Subscribe
    fun onEvent(channelRefreshEvent: ChannelRefreshEvent) {
        presenter?.loadChannelClues(true, 10, channelState, searchKeyword,
                UserSession.instance.userId, searchBean, sortOrder)
    }

    /* a clue saved on its form */
    @Subscribe
    fun onEvent(busEvent: BusEvent) {
        presenter?.loadChannelClues(true, 10, channelState, searchKeyword,
                UserSession.instance.userId, searchBean, sortOrder)
    }

    /*刷新监听*/
    @Subscribe
    fun onEvent(data: SearchHolder) {
        // Replaces the whole search bean while keeping the keyword and sort order.
        this.searchBean = data.data
        presenter?.loadChannelClues(true, 10, channelState, searchKeyword,
                UserSession.instance.userId, searchBean, sortOrder)
    }

    /*排序监听*/
    @Subscribe
    fun onEvent(data: FlagHolder) {
        // A true flag sorts ascending, false descending.
        this.sortOrder = if (data.flag) "ASC" else "DESC"
        presenter?.loadChannelClues(true, 10, channelState, searchKeyword,
                UserSession.instance.userId, searchBean, sortOrder)
    }

    override fun onRefresh() {
        presenter?.loadChannelClues(true, 10, channelState, searchKeyword,
                UserSession.instance.userId, searchBean, sortOrder)
        // Unticking the box runs its listener, which empties selectedChannels and unticks the
        // eligible rows.
        channel_select_item_iv.isChecked = false
    }

    companion object Factory {
        /**
         * The state goes into the "channelState" argument that initView reads; the default "" is
         * the same as no state.
         */
        fun newInstance(state: String = ""): ChannelClueListFragment {
            return ChannelClueListFragment().also {
                it.arguments = Bundle().apply { putString("channelState", state) }
            }
        }
    }
}
