/*
 * Shows carrier tasks in four tabs, one CarrierListFragment per tab, paged by a ViewPager2 under a
 * MagicIndicator whose titles carry per-tab counts. On start the presenter loads the filter-popup
 * data and the counts; onTaskInitLoaded builds the popup, and showCarrierNum rewrites the tab
 * titles. Keyboard searches and popup filters both write into one shared request, which is pushed
 * to the fragment of the current tab. A RefreshCarrierEvent on the event bus reloads the counts;
 * the subscription starts at the end of initView and ends in onDestroy.
 */
package com.solmeza.serviceengineer.transportation

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import app.base.StatusBarUtils
import app.util.KeyboardUtils
import app.util.Logger

import app.base.StatusBarUtils as StatusBarHelper

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ext.setupTitleNavigator
import com.solmeza.serviceengineer.home.ext.initDialog
import com.solmeza.serviceengineer.transportation.bean.CarrierNumBean
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskInitBean
import com.solmeza.serviceengineer.transportation.event.RefreshCarrierEvent
import com.solmeza.serviceengineer.transportation.presenter.WaybillListPresenter
import com.solmeza.serviceengineer.transportation.requestbean.CarrierTaskListRequest
import com.solmeza.serviceengineer.transportation.ui.CarrierListFragment

import carrier.search.ui.CarrierSearchPopWin

import contract.WaybillListView

import event.bus.EventBus2

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

import org.greenrobot.eventbus.Subscribe

class WaybillListActivity : BaseMvpActivity<WaybillListView, WaybillListPresenter>(),
    WaybillListView, View.OnClickListener {

    /**
     * Indexed by page position in onPageSelected, so carrier_tab needs at least as many entries as
     * there are fragments.
     */
    lateinit var mTitle: Array<String>
    var currentTitle = ""
    /**
     * Set only by the pager callback, this index picks which fragment receives the keyboard or
     * popup request.
     */
    var currentTabIndex = 0
    /**
     * The popup callback replaces this object wholesale, so a later keyboard search only changes
     * orderNo on whatever the popup last set.
     */
    var request: CarrierTaskListRequest?= null
    var selectedPosition: Int = 0
    private var TAG = "WaybillListActivity"



    /**
     * Stays null until onTaskInitLoaded runs; until then showFilterPopup does nothing.
     */
    private var filterPopup: CarrierSearchPopWin? = null

    /**
     * Each load builds a new popup from the latest data, so an earlier instance and its callback
     * are dropped.
     */
    override fun onTaskInitLoaded(carrierTaskInit: CarrierTaskInitBean) {
        // 只更新弹窗数据
        filterPopup = CarrierSearchPopWin(this,carrierTaskInit,"")
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // 加载初始化数据
        presenter?.loadInitData()
        presenter?.loadOrderCount()
    }

    override fun getLayoutId(): Int = R.layout.activity_waybill_list

    override fun createPresenter(): WaybillListPresenter = WaybillListPresenter()

    val fragments = ArrayList<Fragment>()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0,statusBarHeight,0,0)
        findViewById<TextView>(R.id.tv_title).text = "承运任务"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(this)

        // 初始化titles
        mTitle = resources.getStringArray(R.array.carrier_tab)
        // Starts on the first tab; onPageSelected keeps it in step afterwards.
        currentTitle = mTitle[0]


        // 创建各tab对应的fragment
        fragments.add(CarrierListFragment.newInstance(""))
        // Fragment order must match the tab title order and the indexes used in updateTabCounts,
        // since all three are matched by position.
        fragments.add(CarrierListFragment.newInstance("1"))
        fragments.add(CarrierListFragment.newInstance("2"))
        fragments.add(CarrierListFragment.newInstance("3"))

        // Copied into a mutable list so updateTabTitle can replace entries; it must be filled
        // before setupViewPager hands it to the indicator.
        tabTitles =  resources.getStringArray(R.array.task_tab).toList().toMutableList()


        // 注册页面切换监听器
        findViewById<ViewPager2>(R.id.task_viewpager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentTitle = mTitle[position]
                currentTabIndex = position
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

        })

        // 设置搜索点击事件
        findViewById<ImageView>(R.id.search_img).setOnClickListener(this)
        findViewById<EditText>(R.id.order_no).setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // Created lazily on the first search; only orderNo is written here, and every
                    // other field keeps its earlier value.
                    if(request == null) {
                        request = CarrierTaskListRequest()
                    }
                    request?.orderNo = findViewById<EditText>(R.id.order_no).text.toString()
                    val fragment = fragments[currentTabIndex]
                    (fragment as CarrierListFragment).updateRequest(request)
                    KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.order_no))
                    // Returning false for the search action leaves the event unconsumed; every
                    // other action returns true and is consumed.
                    false
                }
                else -> true
            }
        }

        // 设置ViewPager
        setupViewPager()
        // Registered last, once the views and pager are ready; onDestroy unregisters it.
        EventBus2.getDefault().register(this)
    }



    fun setupViewPager() {
        findViewById<ViewPager2>(R.id.task_viewpager).apply {
            initDialog(supportFragmentManager, lifecycle, fragments).apply {
                // With the limit equal to the fragment count (4), every tab stays alive, so each
                // keeps its own list and request.
                offscreenPageLimit = fragments.size
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator).setupTitleNavigator(
            findViewById(R.id.task_viewpager),
            mStringList = tabTitles,
            // color resource id
            indicatorColor = R.color.tab_text_color,
            textColor = R.color.white,
            clipColor = R.color.white
        ) { position ->
            // 处理页面选择事件
            selectedPosition = position
            // selectedPosition is only logged; currentTabIndex, from the pager callback, is what
            // routes requests.
            Logger.debug("onPageSelected position:$selectedPosition")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }


            R.id.search_img -> {
                showFilterPopup()
            }

        }
    }


    fun showFilterPopup() {
        val editll = findViewById<RelativeLayout>(R.id.edit_ll)
        // 使用预加载的数据
        filterPopup?.apply {
            // 重置选中状态
            selectLabels(0)
            // The popup's container is hidden on the first tab (index 0) and shown on every other
            // tab.
            if (findViewById<ViewPager2>(R.id.task_viewpager).currentItem == 0) {
                setContainerVisible(false)
            } else {
                setContainerVisible(true)
            }
            // 显示弹窗
            showAsDropDown(editll)
            // The callback is set again on each opening. It reads currentTabIndex when it fires,
            // so the filter goes to the tab that is current at that moment.
            setCallback { bean: CarrierTaskListRequest, type: String ->
                if(fragments[currentTabIndex] is CarrierListFragment) {
                    request = bean
                    (fragments[currentTabIndex] as CarrierListFragment).updateRequest(bean)
                }
            }
        }
    }


    private var tabTitles = mutableListOf<String>()

    fun updateTabTitle(position: Int, newCount: Int) {

        // 更新MagicIndicator标题
        findViewById<MagicIndicator>(R.id.magic_indicator).apply {
            // 获取导航器和适配器
            val commonNavigator = navigator as CommonNavigator
            val adapter = commonNavigator.adapter
            val textView = adapter.c(this@WaybillListActivity, position) as ClipPagerTitleView
            // 更新标题文本
            adapter.c(this@WaybillListActivity, position)
            // The task_tab template at this position is filled with String.format using the count
            // as text. For example, a template holding one %s and a count of 5 gives that text
            // with 5 in place of %s. Only the entry in tabTitles, the list given to the indicator,
            // is replaced.
            val title = (textView.resources.getTextArray(R.array.task_tab)[position] as String).format(newCount.toString())
            Logger.logDebug(TAG,"text:${textView.text}")
            tabTitles[position] = title
            // 刷新导航器
            adapter.e()
            Logger.logDebug(TAG,"text 001::${textView.text}")
        }
    }

    override fun showCarrierNum(data: CarrierNumBean) {
        updateTabCounts(data)

    }

    /**
     * Positions 0 to 3 take the total, wait-accept, wait-delivery and transit quantities, in the
     * same order as the fragments.
     */
    fun updateTabCounts(carriageData: CarrierNumBean) {
        // 分别更新每个标签
        updateTabTitle(0,carriageData.totalQty)  // 更新全部标签
        updateTabTitle(1,carriageData.waitAcceptQty)  // 更新待承接标签
        updateTabTitle(2,carriageData.waitDelivery)  // 更新待送达标签
        updateTabTitle(3, carriageData.transitQty)  // 更新运输中标签
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus2.getDefault().unregister(this)
    }

    @Subscribe
    fun onRefreshCarrierEvent(event: RefreshCarrierEvent) {
        // A refresh event reloads only the tab counts, not the fragment lists.
        presenter?.loadOrderCount()
    }


    override fun setupStatusBar() {
        // StatusBarHelper is an import alias for the same StatusBarUtils class used in initView.
        StatusBarHelper.setStatusBar(this, null)
    }
}
