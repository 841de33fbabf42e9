/*
 * Shows the repair instruction screen: a branch picker, a five-column grid of categories, a search
 * box, a sort popup and a paged list whose items open in a web view. initData asks the presenter
 * for branches and categories. showTopList then installs the categories and requests the first
 * page of instructions, so the list always loads after the grid. Every filter, search or sort
 * change writes into the shared instrucParma and reloads page one, and the load-more listener
 * requests further pages with the same parameters. The presenter reports back through
 * showRefreshList for a new first page, showMoreList for an appended page, and the loading,
 * stop-refresh and failure callbacks.
 */
package com.solmeza.serviceengineer.repairinstruction.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.CommonUtils
import app.base.UserSession
import app.config.UrlConfig
import contract.RepairInstructionView
import app.util.KeyboardUtils
import app.base.StatusBarUtils as StatusBarUtil
import app.util.Logger
import app.base.StatusBarUtils
import app.apply.LoadMoreFooterView
import app.apply.MorePopupWindow
import app.apply.SortPopup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.basepackage.utils.GridSpacingItemDecoration
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.repairinstruction.adapter.RepairListAdapter
import com.solmeza.serviceengineer.repairinstruction.adapter.RepairTopAdapter
import com.solmeza.serviceengineer.repairinstruction.bean.GetRepairInsTopListParma
import com.solmeza.serviceengineer.repairinstruction.bean.RepairCompanyBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInsTopListBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucListBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucParma
import com.solmeza.serviceengineer.repairinstruction.presenter.RepairInstrutionPresenter

/**
 * Acts as the view of its presenter and handles taps, list item clicks and swipe-to-refresh
 * itself, so every listener set in initView points back to this instance.
 */
class RepairInstructionFragment : BaseMvpFragment<RepairInstructionView,
    RepairInstrutionPresenter>(), RepairInstructionView, View.OnClickListener,
    OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built once in showRepairCompany from the branch list, and stays null if no branch data has
     * arrived, so tapping the company selector does nothing until then.
     */
    private var optionDialog: OptionSelectDialog? = null
    /**
     * Rebuilt on every showTopList from the same list given to topAdapter, so its positions match
     * the grid's and can be passed straight to selectTopItem.
     */
    private var morePopup: MorePopupWindow? = null
    /**
     * Index of the chosen category in topAdapter, sent to morePopup before it opens so it can mark
     * the same entry.
     */
    private var selectedPosition = 0

    companion object Factory {
        fun create(): RepairInstructionFragment {
            return RepairInstructionFragment()
        }
    }

    /**
     * Holds the shared query state (search text, category id, branch and sort order) that every
     * loadInstructionList call sends.
     */
    val instrucParma by lazy { RepairInstrucParma("", "", "") }
    val listAdapter: RepairListAdapter by lazy {
        RepairListAdapter().apply {
            setOnItemClickListener(this@RepairInstructionFragment)
            // The footer view shows the end, complete and error states that showMoreList and
            // loadMoreFail set.
            loadMoreModule.loadMoreView = LoadMoreFooterView()
        }
    }
    val topAdapter: RepairTopAdapter by lazy {
        RepairTopAdapter().apply {
            setOnItemClickListener(this@RepairInstructionFragment)
        }
    }
    /**
     * The listener writes into orders[0], so instrucParma must already hold at least one order
     * entry, then reloads the first page in the new order.
     */
    val sortPopup: SortPopup by lazy {
        SortPopup(requireActivity()).apply {
            setSortListener(object : SortPopup.SortListener {
                override fun onSortSelected(columnType: String?, column: String?, isAsc: Boolean) {
                    instrucParma.orders[0].asc = isAsc
                    instrucParma.orders[0].column = column ?: ""
                    presenter?.loadInstructionList(false, instrucParma)
                }
            })
        }
    }

    /**
     * Label of the catch-all entry that showTopList and showRepairCompany put at index 0 of their
     * lists.
     */
    val totalString by lazy { getString(R.string.str_total_string) }
    /**
     * Holds the category request; selectBranch sets its company before asking for the grid again.
     */
    val topParma by lazy { GetRepairInsTopListParma() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_repair_instruction
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // The toolbar gets top padding equal to the status bar height, so its content sits below
        // the status bar.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        requireView().findViewById<LinearLayout>(R.id.ll_toolbar)
            .setPadding(0, statusBarHeight, 0, 0)

        // Returning false leaves the editor action unconsumed, so the default handling still runs
        // after the search.
        requireView().findViewById<EditText>(R.id.et_input).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideKeyboard(v)//隐藏键盘
                val searchKey = CommonUtils.getTextNoSpaces(requireView().findViewById(R.id.et_input))
                instrucParma.content = searchKey
                presenter?.loadInstructionList(false, instrucParma)
            }
            false
        }

        // Does the same as the keyboard search action: reads the field again, stores it as content
        // and reloads page one.
        requireView().findViewById<ImageView>(R.id.iv_search_input).setOnClickListener {
            val searchKey = CommonUtils.getTextNoSpaces(requireView().findViewById(R.id.et_input))
            instrucParma.content = searchKey
            presenter?.loadInstructionList(false, instrucParma)
        }

        requireView().findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_select_company).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_case_sort).setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_title).apply {
            // five columns, vertical scrolling disabled
            val gridLayoutManager = object : GridLayoutManager(activity, 5) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            val spanCount = 5
            val spacing = StatusBarUtil.dp2px(activity, 9)
            layoutManager = gridLayoutManager
            adapter = topAdapter
            addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, false))
        }
        requireView().findViewById<QMUILinearLayout>(R.id.ll_shadow).setShadowColor(
            ContextCompat.getColor(requireActivity(), R.color.repair_shadow)
        )
        // A radius of 0 dp keeps the shadow layout's corners square, and 0.5f is the shadow alpha
        // passed to QMUI.
        val radius: Int = StatusBarUtil.dp2px(activity, 0)
        requireView().findViewById<QMUILinearLayout>(R.id.ll_shadow).setRadiusAndShadow(radius, radius, 0.5f)
        requireView().findViewById<RecyclerView>(R.id.rv_list).apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(activity)
        }
        // Only this listener passes true to loadInstructionList; every other call passes false and
        // so asks for the first page again.
        listAdapter.loadMoreModule.setOnLoadMoreListener {
            Logger.info("setOnLoadMoreListener", "setOnLoadMoreListener 0000")
            presenter?.loadInstructionList(true, instrucParma)
        }
    }

    /**
     * Selecting category 2, for example, clears isSelect on every item, marks item 2, redraws the
     * grid, stores its id as guideitemId and reloads page one. Position 0 is the entry added in
     * showTopList with an empty id.
     */
    fun selectTopItem(position: Int) {
        selectedPosition = position
        for (item in topAdapter.data) {
            item.isSelect = false
        }
        val item = topAdapter.getItem(position)
        item.isSelect = true
        topAdapter.notifyDataSetChanged()
        instrucParma.guideitemId = item.id
        presenter?.loadInstructionList(false, instrucParma)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_search -> {
                val myIntentActivity = Intent(activity, RepairSuggestActivity::class.java)
                if (!((this as Any) is Activity)) {
                    myIntentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(myIntentActivity)
            }
            R.id.ll_select_company -> {
                optionDialog?.show()
            }
            R.id.iv_more -> {
                // The popup is told the current selection before it opens, so it matches the grid
                // even after a tap on the grid.
                morePopup?.selectRepairPosition(selectedPosition)
                morePopup?.showAsDropDown(requireView().findViewById<ImageView>(R.id.iv_more))
            }
            R.id.iv_add -> {
                startActivity(Intent(activity, AddRepairSuggestActivity::class.java))
            }
            R.id.tv_case_sort -> {
                // The sort popup drops down from a separate anchor view, not from the tapped
                // label.
                val sortParentView = requireView().findViewById<View>(R.id.view_sort_position)
                sortPopup.showAsDropDown(sortParentView)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (adapter) {
            is RepairTopAdapter -> {
                selectTopItem(position)
            }
            else -> {
                // Items without an id are ignored; the rest open in MainWebViewActivity, and a
                // detached fragment with no activity does nothing.
                val item = listAdapter.getItem(position)
                if (item.id != null) {
                    val activity = activity
                    if (activity != null) {
                        UserSession.getInstance().authorization
                        val url = UrlConfig.getFaultGuidanceUrl() + "token=${
                            UserSession.getInstance().authorization}&id=${item.id}"
                        // Only the part of the URL before token= is logged, so the authorization
                        // value is not written to the log.
                        Logger.debug("url:${url.substringBefore("token=")}")
                        MainWebViewActivity.start(activity, url)//详情交给h5去处理
                    }
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both requests start together. The instruction list is loaded later, from showTopList, once
     * the categories arrive.
     */
    override fun initData() {
        presenter?.loadRepairCompany()
        presenter?.loadTopList(topParma)
    }

    override fun onVisible() {
        super.onVisible()
    }

    override fun showTopList(repairCompanyBean: MutableList<RepairInsTopListBean.Data.Records>) {
        // A selected catch-all entry with an empty id and the total label goes first, so the grid
        // always has at least one item and starts on that entry.
        repairCompanyBean.add(
            0, RepairInsTopListBean.Data.Records(
                "", totalString, true
            )
        )

        for (item in repairCompanyBean) {
            item.showLine = true
        }
        // The fifth item, index 4, ends the first grid row and loses its divider line. With 3
        // items in all, index 2 loses it instead. The list is never empty here, so lastIndex is
        // valid.
        if (repairCompanyBean.size >= 5) {
            repairCompanyBean[4].showLine = false
        } else {
            repairCompanyBean[repairCompanyBean.lastIndex].showLine = false
        }
        // Each new top list replaces the popup, so its entries and callback always match the
        // current grid.
        morePopup = MorePopupWindow(
            requireActivity(), repairCompanyBean
        ) { position -> selectTopItem(position) }
        topAdapter.setList(repairCompanyBean)
        presenter?.loadInstructionList(false, instrucParma)
    }

    override fun showMoreList(repairCompanyBean: MutableList<RepairInstrucListBean.Data>) {
        // Highlighting uses the text now in the field, not instrucParma.content, and is set only
        // when that text is non-empty.
        val searchKey = CommonUtils.getTextNoSpaces(requireView().findViewById(R.id.et_input))
        if (!TextUtils.isEmpty(searchKey)) {
            for (item in repairCompanyBean) {
                item.greenText = searchKey
            }
        }
        // A page of fewer than 10 items, for example 7, is treated as the last one and loadMoreEnd
        // stops paging. A full page of 10 calls loadMoreComplete so the next scroll asks for more.
        if (repairCompanyBean.size < 10) {
            listAdapter.addData(repairCompanyBean)
            listAdapter.loadMoreModule.loadMoreEnd()
        } else {
            listAdapter.addData( repairCompanyBean)
            listAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun showRefreshList(repairCompanyBean: MutableList<RepairInstrucListBean.Data>) {
        val searchKey = CommonUtils.getTextNoSpaces(requireView().findViewById(R.id.et_input))
        if (!TextUtils.isEmpty(searchKey)) {
            for (item in repairCompanyBean) {
                item.greenText = searchKey
            }
        }
        // Replaces the whole list, unlike addData above, and scrolls back to the top so the new
        // first page is in view.
        listAdapter.refreshData(repairCompanyBean)
        requireView().findViewById<RecyclerView>(R.id.rv_list).scrollToPosition(0)
    }

    override fun loadMoreFail(firstLoadData: Boolean) {
        Logger.debug("loadMyMoreFail$firstLoadData")
        // The retry action reloads from page one through onRefresh, not just the failed page.
        listAdapter.showLoadMoreError(firstLoadData) { onRefresh() }
    }

    override fun onRefresh() {
        // A swipe reloads only the instruction list with the current filters; the categories and
        // branches are not requested again.
        presenter?.loadInstructionList(false, instrucParma)
    }

    override fun stopRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun showLoading() {
        // The swipe indicator is used as the loading indicator for every request, and stopRefresh
        // clears it.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
    }

    override fun showRepairCompany(repairCompanyBean: RepairCompanyBean) {
        // A null response or branch list leaves optionList null, so no dialog is built. Otherwise
        // the catch-all entry with an empty value goes first.
        val optionList = repairCompanyBean.data?.branchList?.toMutableList()
        optionList?.add(
            0, BranchCompany.Data(
                "", totalString, ""
            )
        )
        // Built only on the first usable response; later calls to showRepairCompany leave the
        // existing dialog and its options unchanged.
        if (optionDialog == null && optionList != null) {
            optionDialog = OptionSelectDialog(
                requireActivity(),
                getString(R.string.select_branch),
                optionList, null
            )
            optionDialog?.apply {
                setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                    override fun onConfirm(item: Any?, bean: Any?) {
                        if (item is BranchCompany.Data) {
                            selectBranch(item)
                        }
                    }
                })
            }
        }
    }

    /**
     * Changing branch reloads only the top list. The instruction list is refreshed from
     * showTopList once the new categories arrive, under 全部 (no guideitemId).
     */
    fun selectBranch(item: BranchCompany.Data) {
        // The text field shows the branch name and its tag keeps the chosen value, while both
        // request parameter objects get the same value.
        view?.findViewById<TextView>(R.id.tv_company_name)?.text = item.itemText
        view?.findViewById<TextView>(R.id.tv_company_name)?.tag = item.itemValue
        topParma.company = item.itemValue
        instrucParma.branchCompany = item.itemValue
        // Clearing guideitemId drops the old category filter, because the new grid may not contain
        // that category.
        instrucParma.guideitemId = ""
        presenter?.loadTopList(topParma)
    }

    override fun createPresenter(): RepairInstrutionPresenter {
        return RepairInstrutionPresenter()
    }

}
