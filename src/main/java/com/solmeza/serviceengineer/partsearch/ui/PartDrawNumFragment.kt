/*
 * Shows a paged list of part inquiries with status tabs, per-status counts, a sort popup and a
 * search popup. A single searchParams object holds every filter, and each tab, popup, refresh and
 * load-more event changes it and then sends it to presenter.loadPartDrawPage. The presenter
 * answers through showPartDraws, updateStatusCounts and showBranchDialog. The branch list from the
 * first lazy load builds selectDialog, which the add button and items of unknown type need. A
 * sticky SelectFragmentEvent can open the page on the waiting tab.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.home.bean.SelectFragmentEvent
import com.solmeza.serviceengineer.mainwz.ui.ControllerActivity
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.partsearch.adapter.PartDrawAdapter
import com.solmeza.serviceengineer.partsearch.bean.PartDrawBean
import com.solmeza.serviceengineer.partsearch.bean.PartDrawNum
import com.solmeza.serviceengineer.partsearch.bean.PartDrawParams
import com.solmeza.serviceengineer.partsearch.bean.UpDatePartList
import com.solmeza.serviceengineer.partsearch.presenter.PartDrawNumPresenter
import contract.PartDrawNumView
import kotlinx.android.synthetic.main.fragment_part_draw_num.*
import app.util.Logger
import event.bus.EventBus2
import org.greenrobot.eventbus.Subscribe
import app.apply.FilterPopup
import app.apply.LoadMoreFooterView
import app.apply.SearchPopup

class PartDrawNumFragment : BaseMvpFragment<PartDrawNumView, PartDrawNumPresenter>(), PartDrawNumView,
    View.OnClickListener {
    /**
     * Shared by all filters, so a reload keeps the current tab status, sort order and search
     * fields together rather than only the last one changed.
     */
    val searchParams by lazy {
        PartDrawParams()

    }
    /**
     * Writes into orders[0], so orders must already hold at least one entry; a confirm reloads
     * from the first page.
     */
    val sortPopup by lazy {
        FilterPopup(requireActivity()).apply {
            collapseTabs()
            setOnConfirmListener(object : FilterPopup.OnConfirmListener {
                override fun onConfirm(columnType: String, column: String, asc: Boolean) {
                    searchParams.orders[0].asc = asc
                    searchParams.orders[0].column = column
                    presenter?.loadPartDrawPage(false, searchParams)
                }
            })
        }
    }

    /**
     * Each confirm overwrites all four search fields at once, then reloads from the first page.
     */
    val createPopup by lazy {
        SearchPopup(requireActivity()) { searchNum, vin, allType, time ->
            searchParams.orderId = searchNum
            searchParams.vin = vin
            searchParams.branchCode = allType
            searchParams.createTime = time

            presenter?.loadPartDrawPage(false, searchParams)
        }.apply {
            // Lets the popup take keyboard input and resize when the keyboard opens.
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }
    }
    /**
     * A NEW item whose type has a fixed index (for example "CAR" gives 1) opens the add screen for
     * that item directly. A NEW item of any other type keeps its id in pendingId and asks for a
     * branch first. Items in any other status open the detail screen.
     */
    val adapter by lazy {
        PartDrawAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                if (item.status=="NEW") {
                    val index = when (item.type) {
                        "AGRICULTURAL_VEHICLE" -> 2
                        "CAR" -> 1
                        "AGRICULTURAL_EQUIPMENT" -> 3
                        "SANITATION_VEHICLE" -> 4
                        else -> null
                    }
                    if (index != null) {
                        AddPartSearchActivity.start(index, requireContext(), item.id)
                    } else {
                        pendingId = item.id
                        // While the branch list has not arrived, selectDialog is null and nothing
                        // opens, but pendingId stays set.
                        selectDialog?.show()
                    }
                } else { PartSearchDetailActivity.start(requireActivity(), item.id, item.status) }
            }
            loadMoreModule.loadMoreView = LoadMoreFooterView()
            // Passes true so the next page is appended, not swapped in.
            loadMoreModule.setOnLoadMoreListener {
                presenter?.loadPartDrawPage(true, searchParams)

            }
        }

    }
    /**
     * Stays null until showBranchDialog runs, so the add button does nothing before then.
     */
    var selectDialog: OptionSelectDialog? = null
        private set
    /**
     * Empty means the dialog starts a new inquiry; otherwise the dialog reopens this item. It is
     * cleared only after a confirm that uses it.
     */
    var pendingId = ""
    override fun showBranchDialog(barnch: BranchCompany) {
        selectDialog = OptionSelectDialog(
            requireActivity(),
            getString(R.string.select_branch),
            barnch.data,
            null
        ).apply {
            setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(selected: Any?, categoryOption: Any?) {
                    if (selected is BranchCompany.Data) {
                        // An unknown itemValue falls back to 1, so a confirm always opens the add
                        // screen.
                        val index = when (selected.itemValue) {
                            "CAR" -> 1
                            "AGRICULTURAL_VEHICLE" -> 2
                            "AGRICULTURAL_EQUIPMENT" -> 3
                            "SANITATION_VEHICLE" -> 4
                            else -> 1
                        }
                        if (pendingId.isEmpty()){
                            AddPartSearchActivity.start(index,requireContext())
                        }else{
                            AddPartSearchActivity.start(index,context!!,pendingId)
                            pendingId = ""
                        }
                    }
                }
            })
        }

    }

    /**
     * First page, status counts and branch list are requested together on first show.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        presenter?.loadPartDrawPage(false, searchParams)
        presenter?.loadPartDrawNum()
        presenter?.loadBranchCompany()
    }

    /**
     * 更新状态标签数量
     */
    override fun updateStatusCounts(result: PartDrawNum) {
        result.data?.let { list ->
            for (statusCount in list) {
                // A count above 99 is capped, so 150 shows "(99+)" and 7 shows "(7)".
                val countText = if ((statusCount.number ?: 0) > 99) "(99+)" else "(${statusCount.number})"
                // Codes other than these four are ignored and leave their tab text as it was.
                when {
                    statusCount.code == "all" -> rb_1.text =
                        "${getString(R.string.status_all)}$countText"

                    statusCount.code == "doing" -> rb_2.text =
                        "${getString(R.string.status_doing)}$countText"

                    statusCount.code == "waiting" -> rb_3.text =
                        "${getString(R.string.status_waiting)}$countText"

                    statusCount.code == "done" -> rb_4.text =
                        "${getString(R.string.status_done)}$countText"
                }
            }
        }
    }

    /**
     * 更新零件列表
     */
    override fun showPartDraws(isLoadMore: Boolean, result: PartDrawBean) {
        val list = result.data?.partInquiries
        if (isLoadMore) {
            // Appending keeps the scroll position.
            adapter.appendList(list)
        } else {
            adapter.setNewList(list)
            // A fresh first page jumps back to the top so the new results are in view.
            rv_part.scrollToPosition(0)
        }

    }

    /**
     * 显示加载中
     */
    override fun showLoading() {
        swipe_refresh.isRefreshing = true
    }

    /**
     * 隐藏加载中
     */
    override fun hideLoading() {
        swipe_refresh.isRefreshing = false
    }

    /**
     * 页面空数据UI
     */
    override fun onPageEmpty() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        tv_create_time.setOnClickListener(this)
        iv_add.setOnClickListener(this)
        iv_search.setOnClickListener(this)
        // Any tab change resets to the first page with the new status.
        radio_group.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_1 -> searchParams.status = "all"
                R.id.rb_2 -> searchParams.status = "doing"
                R.id.rb_3 -> searchParams.status = "waiting"
                R.id.rb_4 -> searchParams.status = "done"
            }
            presenter?.loadPartDrawPage(false, searchParams)
        }
        // Pull-to-refresh reloads the list and counts but not the branch list.
        swipe_refresh.setOnRefreshListener {
            presenter?.loadPartDrawPage(false, searchParams)
            presenter?.loadPartDrawNum()
        }
        rv_part.apply {

            layoutManager = LinearLayoutManager(activity)
            adapter = this@PartDrawNumFragment.adapter
        }
        // Checking a tab fires the listener above, and that triggers a list load. A sticky event
        // posted before the view existed (delivered only after initView) is taken first, so it
        // selects the waiting tab instead of "all" and only that load goes out.
        EventBus2.getDefault().eventBus.getStickyEvent(SelectFragmentEvent::class.java)?.let { onReceiveSelecEvent(it) }
        if (selectEvent==null)rb_1.isChecked=true else checkWaitingTab()

    }

    override fun isLazyLoad() = true
    override fun createPresenter(): PartDrawNumPresenter = PartDrawNumPresenter()

    override fun getLayoutId() = R.layout.fragment_part_draw_num

    /**
     * Both popups open from the same anchor view; the sort popup toggles open and closed.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_search -> {
                createPopup.showAsDropDown(show_create_pop)
            }

            R.id.tv_create_time -> sortPopup.toggle(show_create_pop)

            R.id.iv_add->{
               selectDialog?.show()
            }
        }
    }

    companion object {
        fun createFragment(): PartDrawNumFragment {
            return PartDrawNumFragment()
        }
    }

    /**
     * The retry action on the empty view reloads the first page with the current filters.
     */
    override fun setEmptyRetryEnabled(enable: Boolean) {
        adapter.setEmptyState(enable, object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.loadPartDrawPage(false, searchParams)
            }
        })
    }

    /**
     * Set only by a matching event, and read once in initView to choose the starting tab.
     */
    private var selectEvent: SelectFragmentEvent? = null


    @Subscribe(sticky = true)
    fun onReceiveSelecEvent(select: SelectFragmentEvent) {
        // Events of any other type, or in any other host activity, are left sticky and otherwise
        // ignored.
        if (select.switchFragmentType == 4 && activity is ControllerActivity) {
            // The status is for the page the shortcut opens (not the shell's tab); later opens show 全部.
            EventBus2.getDefault().eventBus.removeStickyEvent(select)
            this.selectEvent = select
            Logger.d("PartDrwaw", "onSelectEventonSelectEventonSelectEvent$select")
            checkWaitingTab()
        }
    }



    /**
     * The safe call skips this when the view is not there; checking the tab runs the tab listener,
     * which loads the waiting list.
     */
    fun checkWaitingTab() {
        rb_3?.isChecked=true
    }

    /**
     * Sent when inquiries change elsewhere, so the first page and counts are both reloaded.
     */
    @Subscribe
    fun onUpdateList(up:UpDatePartList){
        presenter?.loadPartDrawPage(false, searchParams)
        presenter?.loadPartDrawNum()

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
