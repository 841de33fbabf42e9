/*
 * Shows one sales lead's detail screen. It reads the lead id and number from the intent, asks the
 * presenter for the detail, follow-up list, dictionaries, regions, fail reasons and brands, and
 * routes each result into the ViewPager2 adapter or the fail dialog. Pages and tab titles are
 * rebuilt every time a detail arrives, and a third win/loss page is added only for status "2" or
 * "3". Dialog results are stamped with the current clueId and clueNumber before reaching the
 * presenter. After add, modify or win/loss results the screen reloads data, and it posts refresh
 * events after an add or a win/loss result.
 */
package com.solmeza.serviceengineer.truckhome.ui

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.base.ApkInstaller
import app.base.StatusBarUtils as StatusBarCompat
import app.base.UserSession
import app.nav.AppUtils
import app.base.StatusBarUtils
import event.bus.EventBus2
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ext.setupTitleNavigator
import com.solmeza.serviceengineer.mainwz.bean.AllDictBean
import com.solmeza.serviceengineer.truckhome.adapter.TruckDetailAdapter
import com.solmeza.serviceengineer.truckhome.bean.CompetingBrandBean
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBean
import com.solmeza.serviceengineer.truckhome.bean.ProvinceCityBean
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailWithTabBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFailReasonBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFollowListBean
import com.solmeza.serviceengineer.truckhome.popwindow.TruckHomeFailDialog
import com.solmeza.serviceengineer.truckhome.popwindow.TruckHomeFollowDialog
import com.solmeza.serviceengineer.truckhome.popwindow.TruckHomeVictoryDialog
import com.solmeza.serviceengineer.truckhome.presenter.TruckHomeDetailPresenter
import event.RefreshEvent
import net.lucode.hackware.magicindicator.MagicIndicator
import requests.NameRequest
import contract.TruckHomeDetailView
import paging.PagedResult

/**
 * 卡车之家销售线索详情页
 */
class TruckHomeDetailActivity : BaseMvpActivity<TruckHomeDetailView, TruckHomeDetailPresenter>(),
    TruckHomeDetailView, View.OnClickListener {

    /**
     * Starts empty; pages are supplied only by showDetail through setNewInstance.
     */
    private val detailAdapter by lazy { TruckDetailAdapter(arrayListOf()) }

    /**
     * Titles handed to the indicator in showDetail. That method may append a third title, and
     * nothing removes it.
     */
    private val tabTitles = mutableListOf("基本信息", "跟进记录")

    /**
     * Null until showDetail runs. While null, isNotOwner returns true, because a null code never
     * equals the username.
     */
    private var detailBean: TruckDetailBean? = null
    /**
     * Filled from the "id" extra in initView, or empty if the extra is absent; other classes can
     * read it but only this class can set it.
     */
    var clueId = ""
        private set
    var clueNumber = ""
        private set

    private val followDialog by lazy { TruckHomeFollowDialog(this) }
    private val victoryDialog by lazy { TruckHomeVictoryDialog(this) }
    private val failDialog by lazy { TruckHomeFailDialog(this) }

    override fun getLayoutId(): Int = R.layout.wz_activity_truck_home_detail

    override fun setStatusBar() {
        StatusBarCompat.setTranslucentViewDim(this, null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // setStatusBar makes the status bar translucent, so the toolbar is padded down by its
        // height to keep its content out from under it.
        val statusBarHeight: Int = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, statusBarHeight, 0, 0)

        initTopBar()

        // 获取传入的线索ID
        clueId = intent.getStringExtra("id") ?: ""
        clueNumber = intent.getStringExtra("clueNumber") ?: ""

        // 配置ViewPager2和适配器
        findViewById<ViewPager2>(R.id.view_pager).adapter = detailAdapter
        // Adapter callback codes: 0 opens the follow-up dialog, while 1 and 2 both reload the
        // follow list and differ only in the boolean passed to the presenter.
        detailAdapter.setSelectItemCallback { _, type ->
            when (type) {
                0 -> followDialog.show()
                1 -> presenter?.loadFollowList(clueNumber, false)
                2 -> presenter?.loadFollowList(clueNumber, true)
            }
        }
        // A null result is ignored; otherwise the lead's id and number are written onto it before
        // it is submitted.
        followDialog.setItemAction {
            it ?: return@setItemAction
            it.id = clueId
            it.clueNumber = clueNumber
            presenter?.addFollow(it)
        }

        victoryDialog.setItemAction {
            it ?: return@setItemAction
            it.id = clueId
            it.clueNumber = clueNumber
            presenter?.submitVictory(it)
        }

        // Failure submissions go through the same presenter call as wins, so onVictoryResult
        // handles both.
        failDialog.setSubmitAction {
            it ?: return@setSubmitAction
            it.id = clueId
            it.clueNumber = clueNumber
            presenter?.submitVictory(it)
        }

        // Dials whatever tv_phone shows at click time, which is empty until showDetail fills it.
        findViewById<TextView>(R.id.tv_phone).setOnClickListener {
            ApkInstaller.instance.dial(findViewById<TextView>(R.id.tv_phone).text.toString(), this)
        }
        findViewById<TextView>(R.id.tv_defeat).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_victory).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_assign).setOnClickListener(this)
    }

    /**
     * 初始化顶部栏
     */
    private fun initTopBar() {
        findViewById<TextView>(R.id.tv_title).text = "销售线索详情"

        // 返回按钮
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // 右上角
        findViewById<TextView>(R.id.tv_right_text).apply {
            text = "分派"
            isVisible = true
            setOnClickListener {
                // Ownership is checked first, so a foreign lead gets this toast whatever its
                // status.
                if (isNotOwner()) {
                    AppUtils.showToast(this@TruckHomeDetailActivity, "不能编辑异地线索")
                    return@setOnClickListener
                }
                // Dispatch is allowed only for status "0" or "1". Example: status "2" shows the
                // already-finished toast.
                if (detailBean?.status != "0" && detailBean?.status != "1") {
                    AppUtils.showToast(this@TruckHomeDetailActivity, "已经完成赢丢单")
                } else if (detailBean != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("truckDetailBean", detailBean)
                    AppUtils.startActivityWithBundle(
                        this@TruckHomeDetailActivity,
                        bundle,
                        DispatchInformationActivity()::class.java
                    )
                }
            }
        }
    }

    /**
     * All requests are issued together. Competing and industry brands are requested later from
     * showDetail because they need the loaded detail.
     */
    override fun loadData(bundle: Bundle?) {
        super.loadData(bundle)
        presenter?.loadFollowList(clueNumber, true)
        presenter?.loadDictionaries()
        presenter?.loadProvinceCities()
        presenter?.loadDetail(clueId)

        presenter?.loadFailReasons()

    }

    /**
     * 加载详情数据成功
     */
    override fun showDetail(data: TruckDetailBean) {
        detailBean = data

        // A missing business unit id is sent as an empty string.
        presenter?.loadCompetingBrands(data.businessUnitId ?: "")

        presenter?.loadIndustryBrands()

        // Status "2" or "3" hides the dispatch button.
        if (data.status == "2") {
            findViewById<TextView>(R.id.tv_right_text)?.apply {
                isVisible = false
            }
        } else if (data.status == "3") {
            findViewById<TextView>(R.id.tv_right_text)?.apply {
                isVisible = false
            }
        }

        // 更新头部信息
        findViewById<TextView>(R.id.tv_name).text = data.customerName
        findViewById<TextView>(R.id.clue_num).text = "编号：" + data.clueNumber

        findViewById<TextView>(R.id.tv_phone).text = data.phone ?: ""

        // The victory area appears only when the business unit name matches this exact string.
        if (data.businessUnitName == "海外事业部") {
            findViewById<RelativeLayout>(R.id.rl_victory).isVisible = true
        } else {
            findViewById<RelativeLayout>(R.id.rl_victory).isVisible = false
        }
        // Page types: 0 is basic info, 1 is follow-up records, and 2 is win/loss info, added only
        // for status "2" or "3".
        detailAdapter.setNewInstance(
            arrayListOf(
                TruckDetailWithTabBean(0, data),
                TruckDetailWithTabBean(1, data),
            ).apply {
                if (data.status == "2" || data.status == "3") {
                    // 详情可能被重复加载，标题只加一次
                    if ("赢/丢单信息" !in tabTitles) {
                        tabTitles.add("赢/丢单信息")
                    }
                    add(TruckDetailWithTabBean(2, data))
                }
            }
        )
        // 设置 ViewPager2 指示器   还是切换时跳动的东西 传入需要切换的 viewpager2view     输入列表展现标题
        findViewById<MagicIndicator>(R.id.magic_indicator).setupTitleNavigator(
            findViewById<ViewPager2>(R.id.view_pager),
            mStringList = tabTitles,
            adjustMode = true
        ) { }
    }

    /**
     * Users with 6-character usernames are matched against accountCode, all others against person.
     * Example: username "123456" is compared with accountCode. A mismatch or an unloaded detail
     * yields true.
     */
    fun isNotOwner() = (if (UserSession.instance.username.length == 6) detailBean?.accountCode == UserSession.instance.username else detailBean?.person == UserSession.instance.username) == false

    override fun showProvinceCities(data: List<ProvinceCityBean>) {
        // Region data goes to the adapter as a mutable copy.
        detailAdapter.loadAddressData(data.toMutableList())
    }

    override fun showDictData(data: AllDictBean) {
        // Only the khxz dictionary list is used, and nothing happens when it is null.
        data.khxz?.let { detailAdapter.setCustomerNatureList(it) }
    }

    override fun showIndustryBrands(data: List<IndustryBrandBean>) {
        // Returns without binding if the detail is not loaded yet.
        detailAdapter.bindIndustryBrands(data.toMutableList(), detailBean ?: return)
    }

    override fun showFollowList(data: PagedResult<TruckHomeFollowListBean>) {
        detailAdapter.setFollowList(data)
    }

    /**
     * 点击事件统一处理
     */
    override fun onClick(v: View?) {
        when {
            v?.id == R.id.tv_assign -> {
                // 保存基本信息
                val truckDetail = detailAdapter.collectTruckDetail()
                if (truckDetail != null) {
                    presenter?.saveTruckDetail(truckDetail)
                }
            }

            // Defeat checks ownership before status, which the victory branch below does not do.
            v?.id == R.id.tv_defeat -> {
                if (isNotOwner()) {
                    AppUtils.showToast(this@TruckHomeDetailActivity, "不能编辑异地线索")
                    return
                }
                if (detailBean?.status != "2" && detailBean?.status != "3") {
                    failDialog.show()
                } else {
                    AppUtils.showToast(this@TruckHomeDetailActivity, "已经完成赢丢单")
                }
            }

            v?.id == R.id.tv_victory -> {
                if (detailBean?.status != "2" && detailBean?.status != "3") {
                    victoryDialog.show()
                } else {
                    AppUtils.showToast(this@TruckHomeDetailActivity, "已经完成赢丢单")
                }
            }
        }

    }

    override fun onAddResult(data: String) {
        // Any value other than "SUCCEED" counts as failure. The follow list is reloaded in both
        // cases.
        if (data == "SUCCEED") {
            AppUtils.showToast(this, "添加成功")
            EventBus2.getDefault().post(RefreshEvent())
        } else {
            AppUtils.showToast(this, "添加失败")
        }
        presenter?.loadFollowList(clueNumber, true)
    }

    override fun onModifyResult(data: String) {

        if (data == "SUCCEED") {
            AppUtils.showToast(this, "修改成功")
        } else {
            AppUtils.showToast(this, "修改失败")
        }
        // Reloading the detail rebuilds the pages and tabs whether or not the save succeeded.
        presenter?.loadDetail(clueId)
    }

    override fun onVictoryResult(data: String) {
        // Shows the returned text as-is. It then reloads the detail, which can add the win/loss
        // tab and hide the dispatch button.
        AppUtils.showToast(this, data)
        EventBus2.getDefault().post(NameRequest("refresh"))
        EventBus2.getDefault().post(RefreshEvent())
        presenter?.loadDetail(clueId)
        presenter?.loadFollowList(clueNumber, true)
    }

    override fun showFailReasons(data: List<TruckHomeFailReasonBean>) {
        // Fail reasons come from loadData, while competing brands arrive only after the detail, so
        // the dialog's two lists fill independently.
        failDialog.setFailReasons(data)
    }

    override fun showCompetingBrands(data: List<CompetingBrandBean>) {
        failDialog.setCompetingBrands(data)
    }


    /**
     * Supplies the presenter that the base class exposes as presenter; calls made through it use
     * ?. and do nothing while it is null.
     */
    override fun createPresenter() = TruckHomeDetailPresenter()
}
