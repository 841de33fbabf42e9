/*
 * Hosts a four-tab list of sales leads: a ViewPager2 of TruckHomeListFragment pages under a
 * MagicIndicator tab strip. The current filter and sort criteria are kept in fields. They are
 * changed only by the filter popup callback and the sort popup listener, and each of these posts
 * an EventBus2 event and then asks the presenter for per-status counts. The presenter's answers
 * come back through showStatusNum, which rewrites the tab titles, and through three show methods
 * that fill the filter popup's option lists. initView must fill tabTitles before any count
 * arrives, and it registers for bus events, which onDestroy undoes.
 */
package com.solmeza.serviceengineer.truckhome

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ext.setupTitleNavigator
import com.solmeza.serviceengineer.home.ext.initDialog
import com.solmeza.serviceengineer.mainwz.bean.AllDictBean
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieBean
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeStatusNumBean
import com.solmeza.serviceengineer.truckhome.presenter.SaleLeadsPresenter
import com.solmeza.serviceengineer.truckhome.ui.NewSaleClueActivity
import com.solmeza.serviceengineer.truckhome.ui.TruckHomeListFragment
import app.base.StatusBarUtils
import app.base.UserSession
import contract.SaleLeadsView
import app.base.StatusBarUtils as StatusBarUtil
import event.bus.EventBus2 as EventBusManager
import ui.filter.SearchFilterPopup
import ui.filter.SortPopup
import app.nav.AppUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import org.greenrobot.eventbus.Subscribe
import requests.CustomerLeadRequest
import requests.NameRequest
import requests.SortOrder

class TruckHomeListActivity : BaseMvpActivity<SaleLeadsView, SaleLeadsPresenter>(),
    SaleLeadsView {
    /**
     * Set by the tab indicator's action callback whenever a tab is chosen; nothing in this class
     * reads it.
     */
    var tabPosition: Int = 0
    private var fragments: ArrayList<Fragment> = arrayListOf()
    var customerName = ""  // 客户名称
    var phone = ""          // 联系电话
    var dealerName = ""     // 经销商
    var industry = ""       // 行业
    var sourceCategory = ""  // 线索来源
    var sourceSubcategory = ""  // 线索子级来源
    var brand = ""          // 品牌
    var level = ""          // 线索等级
    /**
     * Starts as "DESC"; the sort popup replaces it only when it supplies a non-null value.
     */
    var sortDirection = "DESC" // DESC降序（默认），ASC升序
    var sortType = 1 // 排序类型

    // 切换tab名称
    private var tabTitles: MutableList<String> = arrayListOf()

    override fun createPresenter() = SaleLeadsPresenter()
    override fun getLayoutId() = R.layout.activity_truck_home_list

    override fun setStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    /**
     * Built on first use, which is either a toolbar search click or a presenter callback filling
     * option lists. A null request from the callback clears every criterion to an empty string.
     */
    val filterPopup: SearchFilterPopup by lazy {
        SearchFilterPopup(this).apply {
            setSearchCallback { request, tag ->
                // 保存最新的搜索测条件
                customerName = request?.customerName ?: ""
                phone = request?.phone ?: ""
                dealerName = request?.dealerName ?: ""
                industry = request?.industry ?: ""
                sourceCategory = request?.sourceCategorie ?: ""
                sourceSubcategory = request?.sourceSubcategory ?: ""
                brand = request?.brand ?: ""
                level = request?.level ?: ""

                // 通知搜索条件变更
                val nameRequest = CustomerLeadRequest(
                    customerName = request?.customerName ?: "",
                    phone = request?.phone ?: "",
                    dealerName = request?.dealerName ?: "",
                    businessUnitId = request?.industry ?: "",
                    sourceCategories = request?.sourceCategorie ?: "",
                    sourceSubcategory = request?.sourceSubcategory ?: "",
                    intention = request?.brand ?: "",
                    level = request?.level ?: "",

                    )
                EventBusManager.getDefault().post(nameRequest)

                // 执行接口调用逻辑
                this@TruckHomeListActivity.getPresenter()?.loadStatusNum(
                    UserSession.getInstance().username,
                    customerName,
                    phone,
                    dealerName,
                    industry,
                    sourceCategory,
                    sourceSubcategory,
                    brand,
                    level,
                    sortDirection,
                    sortType
                )
            }

        }
    }

    /**
     * Built lazily on the first tap of the sort button.
     */
    val sortPopup: SortPopup by lazy {
        SortPopup(this).apply {
            setListener(object : SortPopup.SortPopupListener {
                override fun onSelect(sort: String?,type:Int) {
                    // 处理选择的排序方式
                    // 保存最新的搜索测条件
                    sortType = type
                    // The type is always overwritten, but a null sort keeps the previous
                    // direction. For example, a null sort with type 2 after "ASC" posts
                    // SortOrder("ASC", 2).
                    sortDirection = sort ?: sortDirection
                    EventBusManager.getDefault().post(SortOrder(sortDirection,type))
                    // 执行接口调用逻辑
                    this@TruckHomeListActivity.getPresenter()?.loadStatusNum(
                        UserSession.getInstance().username,
                        customerName,
                        phone,
                        dealerName,
                        industry,
                        sourceCategory,
                        sourceSubcategory,
                        brand,
                        level,
                        sortDirection,
                        sortType
                    )
                }
            })
        }
    }

    private fun setupToolbar() {
        findViewById<TextView>(R.id.tv_title).text = "线索管理"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
           finish()
        }
        findViewById<ImageView>(R.id.iv_add).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                NewSaleClueActivity()
                AppUtils.startActivity(this@TruckHomeListActivity,NewSaleClueActivity::class.java)
            }
        }

        findViewById<ImageView>(R.id.iv_order).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                sortPopup?.let { popup ->
                    val toolbar = this@TruckHomeListActivity.findViewById<ConstraintLayout>(R.id.cl_tool_bar)
                    // Shows the drop-down anchored under the toolbar, which is padded for the
                    // status bar.
                    popup.showAsDropDown(toolbar)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_search).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                filterPopup?.let { popup ->
                    val toolbar = this@TruckHomeListActivity.findViewById<ConstraintLayout>(R.id.cl_tool_bar)
                    // Each tap shows the popup if it is hidden and hides it if it is shown.
                    popup.toggle(toolbar)
                }
            }
        }
    }

    /**
     * Rebuilds one tab's title from the raw resource title, not from the current title, so
     * repeated updates never stack counts. String.format ignores surplus arguments: a raw title
     * with a %s placeholder and a count of 5 gives the title with "5" in its place, while a title
     * without a placeholder stays unchanged.
     */
    private fun updateTabTitle(position: Int, count: Int) {
        val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        val commonNavigator = magicIndicator.navigator as CommonNavigator
        val adapter = commonNavigator.adapter
        val titleView = adapter.getTitleView(this, position) as ClipPagerTitleView
        adapter.getTitleView(this, position)
        // 从资源中取未带数量的原始标题
        val originalTitle = titleView.resources.getStringArray(
            R.array.truck_home_tab
        ).asList().toMutableList()[position]
        val newTitle = "${originalTitle.format(count.toString())}"
        // Writes into the same list that initViewPager handed to setupTitleNavigator. If
        // initViewPager has not run, the list is empty and this index throws.
        tabTitles[position] = newTitle
        adapter.notifyDataSetChanged()
    }

    /**
     * Tab positions 0 to 3 match the fragment order in initViewPager, and a null count shows as 0.
     */
    override fun showStatusNum(data: TruckHomeStatusNumBean) {
        updateTabTitle(0, data.notStart ?: 0)
        updateTabTitle(1, data.start ?: 0)
        updateTabTitle(2, data.winAndChange ?: 0)
        updateTabTitle(3, data.lose ?: 0)
    }

    /**
     * Builds the pages and tabs in one fixed order; each fragment gets its status code as a
     * string.
     */
    fun initViewPager() {
        tabTitles = resources.getStringArray(R.array.truck_home_tab).asList().toMutableList()
        fragments.add(TruckHomeListFragment.newInstance("0"))  // 待跟进
        fragments.add(TruckHomeListFragment.newInstance("1"))  // 跟进中
        fragments.add(TruckHomeListFragment.newInstance("24"))    // 成交/转化
        fragments.add(TruckHomeListFragment.newInstance("3"))   // 已流失
        val viewPager = findViewById<ViewPager2>(R.id.viewPager2)
        // Setting the limit to the page count keeps all four pages alive instead of recreating
        // them on swipe.
        viewPager.initDialog(
            supportFragmentManager,
            lifecycle, fragments
        ).offscreenPageLimit = fragments.size
        val indicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        val vp = findViewById<ViewPager2>(R.id.viewPager2)
        // Passes the empty list and the title list to setupTitleNavigator; updateTabTitle later
        // edits that title list in place.
        indicator.setupTitleNavigator(
            vp,
            arrayListOf(),
            tabTitles,
            R.color.tab_text_color,
            R.color.white,
            R.color.white,
            false,
            action = { tabPosition = it }
        )
    }

    /**
     * Loads the option lists that the filter popup needs: levels, source categories and industry
     * brands.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getPresenter()?.loadAllDict()
        getPresenter()?.loadSourceCategories("","0","1","")
        getPresenter()?.loadIndustryBrands()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events are received only between these
        // two calls.
        EventBusManager.getDefault().register(this)
        val statusBarHeight: Int = StatusBarUtil.getStatusBarHeight(this)
        // The status bar is made translucent in setStatusBar, so the toolbar is pushed down by its
        // height.
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0,statusBarHeight,0,0)
        setupToolbar()
        initViewPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the counts each time the screen returns to the foreground, for example after
        // NewSaleClueActivity closes, using the stored criteria.
        getPresenter()?.loadStatusNum(
            UserSession.getInstance().username,
            customerName,
            phone,
            dealerName,
            industry,
            sourceCategory,
            sourceSubcategory,
            brand,
            level,
            sortDirection,
            sortType
        )
    }

    override fun showSourceCategories(data: List<SourceCategorieBean>) {
        filterPopup?.setSourceCategoryList(data)
    }

    // 全局字典表(线索等级)
    override fun showAllDict(data: AllDictBean) {
        // The level list is set only when the dictionary carries xsdj.
        data?.xsdj?.let { dictList -> filterPopup?.setLevelList(dictList) }
    }

    // 行业品牌
    override fun showIndustryBrands(data: List<IndustryBrandBean>) {
        filterPopup?.setBrandList(data)
    }

    @Subscribe
    fun onEvent(refreshEvent: NameRequest) {
        getPresenter()?.loadStatusNum(
            UserSession.getInstance().username,
            customerName,
            phone,
            dealerName,
            industry,
            sourceCategory,
            sourceSubcategory,
            brand,
            level,
            sortDirection,
            sortType
        )
    }
}
