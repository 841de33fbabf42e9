/*
 * Shows a pageable list of sales clues that the user can filter, sort and pick from, then links
 * the picked clue ids to the activity id passed in the intent. Startup loads industry brands
 * first, and showIndustryBrands turns the intent's businessUnitId into industryKey before it asks
 * for the first page. Every list request sends the same set of filter fields. Refresh, search,
 * sort and the first load pass true as the last argument, and only load-more passes false. Picked
 * ids collect in selectedIds through the adapter callback. The assignment button sends them, and a
 * "SUCCEED" reply posts AssociationEvent and closes the screen.
 */
package com.solmeza.serviceengineer.truckhome.ui

import event.bus.EventBus2
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.StatusBarUtils
import app.nav.AppUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.truckhome.adapter.ClueSelectListAdapter
import com.solmeza.serviceengineer.truckhome.bean.AssociateActIdRequest
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeListBean
import com.solmeza.serviceengineer.truckhome.presenter.SelectCluePresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import events.AssociationEvent
import app.base.StatusBarUtils as StatusBarUtil
import contract.ClueSelectView
import paging.PagedResult
import ui.filter.SearchFilterPopup
import ui.filter.SortPopup

/**
 * @Description: 选择线索
 */
class SelectClueActivity : BaseMvpActivity<ClueSelectView, SelectCluePresenter>(), ClueSelectView {
    // 筛选条件
    var dealerName: String = ""  // 经销商名称
    var customerName: String = ""  // 客户姓名
    var phone: String = ""   // 客户手机号
    var brandId: String = ""   // 品牌
    /**
     * Stays empty unless showIndustryBrands finds an entry whose crmIndustryCode equals
     * businessUnitId.
     */
    var industryKey: String = "" // 行业Id
    var level: String = ""
    var sourceCategory: String = ""
    var sourceSubcategory: String = ""
    var sourceChannel: String = ""
    /**
     * Starts as "DESC". The sort popup keeps the current value when it reports a null sort.
     */
    var sortOrder: String = "DESC"
    var sortType: Int = 1
    /**
     * Filled and emptied only by the adapter's select callback. remove drops a single matching
     * entry, so an id reported as added twice needs two removals.
     */
    var selectedIds = mutableListOf<String>()
    val adapter by lazy {
        ClueSelectListAdapter()
    }

    //筛选
    val searchPopup by lazy {
        SearchFilterPopup(this).apply {
            // The second callback argument is ignored. A null result clears customerName and phone
            // to empty strings, and every other filter keeps its stored value.
            setSearchCallback { par, _ ->
                customerName = par?.customerName.orEmpty()
                phone = par?.phone.orEmpty()
                // the category is taken from the popup's current selection and kept for later loads
                this@SelectClueActivity.sourceCategory = this.sourceCategory.orEmpty()
                // Passes true, like a refresh, so the search results are requested from the first
                // page with all stored filters.
                presenter?.loadClueList(
                    customerName,phone,dealerName,brandId,
                    industryKey,level,
                    this@SelectClueActivity.sourceCategory,sourceSubcategory,sourceChannel,
                    sortOrder,sortType,true)
            }
        }
    }

    //排序
    private val sortPopup by lazy {
        SortPopup(this).apply {
            setListener(object : SortPopup.SortPopupListener {
                // Stores the chosen type and order in the fields, so later refresh and load-more
                // requests keep this sort.
                override fun onSelect(sort: String?, type: Int) {
                    sortType = type
                    sortOrder = sort ?: sortOrder
                    presenter?.loadClueList(
                        customerName,phone,dealerName,brandId,
                        industryKey,level,
                        sourceCategory,sourceSubcategory,sourceChannel,
                        sortOrder,sortType,true)
                }

            })
        }
    }
    private var actId: String = "" //默认活动id
    private var businessUnitId: String = ""   //默认业务单元id
    /**
     * Created once and reused on every assignment click. actId is set on it in initView, and ids
     * is replaced on each click.
     */
    private var associate = AssociateActIdRequest()

    override fun getLayoutId(): Int {
        return R.layout.activity_select_clue
    }

    override fun createPresenter(): SelectCluePresenter {
        return SelectCluePresenter()
    }

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The clue list is not requested here. showIndustryBrands requests it after industryKey is
        // resolved.
        presenter?.loadIndustryBrands()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val statusHeight = StatusBarUtil.getStatusBarHeight(this)
        // Pushes the toolbar down by the status bar height, because initStatusBar makes the status
        // bar translucent over the content.
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, statusHeight, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "选择销售线索"
        val ivBack = findViewById<QMUIAlphaImageButton>(R.id.iv_back)
        searchPopup.hideLayouts()

        ivBack.setOnClickListener {
            finish()
        }
        // A missing extra becomes an empty string, so both ids are never null.
        actId = intent.getStringExtra("actId") ?: ""
        businessUnitId = intent.getStringExtra("businessUnitId") ?: ""
        associate.actId = actId
        findViewById<TextView>(R.id.assignment).setOnClickListener {
            // Hands the current selectedIds list to the request at click time, so an empty
            // selection is sent as an empty list.
            associate.ids = selectedIds
            presenter?.associate(associate)
        }
        adapter.bindSelectItem { item, isAdd ->
            if (isAdd) {
                selectedIds.add(item)
            } else {
                selectedIds.remove(item)
            }
        }

        findViewById<SwipeRecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(this@SelectClueActivity)
            adapter = this@SelectClueActivity.adapter
        }
        // Passes false, the only caller that does so, and keeps every current filter and sort so
        // the next page matches the pages already shown.
        adapter.loadMoreModule?.setOnLoadMoreListener {
            presenter?.loadClueList(
                customerName,
                phone,
                dealerName,
                brandId,
                industryKey,
                level,
                sourceCategory,
                sourceSubcategory,
                sourceChannel,
                sortOrder,
                sortType,
                false
            )
        }
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            presenter?.loadClueList(
                customerName,
                phone,
                dealerName,
                brandId,
                industryKey,
                level,
                sourceCategory,
                sourceSubcategory,
                sourceChannel,
                sortOrder,
                sortType,
                true
            )
        }
    }

    override fun showClueList(data: PagedResult<TruckHomeListBean>) {
        findViewById<SwipeRecyclerView>(R.id.rv_list).apply {
            // The shared helper gets the adapter, the list and the swipe layout so it can place
            // the page and update the loading states.
            AppUtils.fillPagedList(data, this@SelectClueActivity.adapter, this, this@SelectClueActivity.findViewById(R.id.swipe_refresh))
        }
    }

    override fun onAssociateResult(data: String) {
        // Only the exact string "SUCCEED" counts as success. Any other reply shows the failure
        // toast and keeps the screen open.
        if (data=="SUCCEED") {
            EventBus2.getDefault().post(AssociationEvent())
            finish()
        } else {
            AppUtils.showToast(this,"关联失败")
        }
    }

    override fun showIndustryBrands(data: List<IndustryBrandBean>) {
        // The loop keeps going after a match, so the last matching entry wins. For example, if two
        // entries have crmIndustryCode equal to businessUnitId, industryKey takes the second
        // entry's key.
        data.forEach {
            if (it.crmIndustryCode == businessUnitId) {
                industryKey = it.key.toString()
            }
        }
        // Runs even when nothing matched, and then loads with an empty industryKey.
        presenter?.loadClueList(
            customerName,
            phone,
            dealerName,
            brandId,
            industryKey,
            level,
            sourceCategory,
            sourceSubcategory,
            sourceChannel,
            sortOrder,
            sortType,
            true
        )
    }


}
