/*
 * Shows one channel clue's details and lets the user edit it, mark it as cooperating or as having
 * no intention, or call its phone number. The clue passed in the intent supplies the id; onResume
 * asks the presenter to load the detail, and the presenter answers through submitChannelEdit,
 * which fills the header and the two pager pages and sets the action buttons by status. A status
 * change goes through the presenter and returns in showEditChannelError, where shouldRefresh
 * decides whether to reload or close.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import event.bus.EventBus2
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ext.setupTitleNavigator
import com.solmeza.serviceengineer.mainwz.adapter.ChannelInfoItemAdapter
import com.solmeza.serviceengineer.mainwz.bean.ChannelDetailBean
import com.solmeza.serviceengineer.mainwz.bean.ChannelListBean
import com.solmeza.serviceengineer.mainwz.bean.EditChannelRequest
import com.solmeza.serviceengineer.mainwz.present.ChannelClueDetailPresenter
import com.solmeza.serviceengineer.mainwz.ui.dialog.CoopreationConfirmDialog
import com.solmeza.serviceengineer.mainwz.ui.dialog.NoIntentionDialog
import app.channel.view.ChannelEditView
import event.ChannelRefreshEvent
import app.nav.AppUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import app.util.DisplayUtils as ScreenUtils
import app.base.ApkInstaller
import app.base.StatusBarUtils
import dialog.ActionSheetDialog

/**
 * Covers getSerializableExtra, which is deprecated on newer Android versions.
 */
@Suppress("DEPRECATION")
class ChannelClueDetailActivity : BaseMvpActivity<ChannelEditView, ChannelClueDetailPresenter>(),
    ChannelEditView, View.OnClickListener {

    /**
     * Two titles to match the two pages (types 0 and 1) that submitChannelEdit puts in the pager.
     */
    private val tabTitles = arrayListOf("基本信息", "跟进信息")
    /**
     * Set from the intent in initViews and read for every load and status update; without its id
     * nothing is loaded or changed.
     */
    var channelListBean: ChannelListBean? = null      // 渠道线索（页面传参）

    val noIntentionDialog by lazy { NoIntentionDialog(this) }

    /**
     * Shown while a reload runs after a status change and dismissed when submitChannelEdit
     * receives the data.
     */
    val loadingDialog by lazy { ActionSheetDialog(this) }

    // 转为合作确认对话框
    val cooperationDialog by lazy { CoopreationConfirmDialog(this) }

    // 渠道线索详情信息
    private var channelRequest: EditChannelRequest? = null

    // 渠道线索详情viewpager
    private val infoAdapter by lazy { ChannelInfoItemAdapter(mutableListOf()) }

    // 是否需要刷新头部
    var shouldRefresh = true


    /**
     * 刷新
     */
    override fun showEditChannelError(data: String) {
        // Posted first on both paths, so ChannelRefreshEvent subscribers hear of the change even
        // when this screen then closes.
        EventBus2.getDefault().post(ChannelRefreshEvent())
        // False only after the no-intention button was pressed, so that change closes the screen
        // while a cooperation change reloads it.
        if (shouldRefresh) {
            channelListBean?.id?.let { id -> getPresenter()?.loadClueDetail(id, id) }
            loadingDialog.show()
        } else {
            this.finish()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The status bar is made translucent in initStatusBar, so the toolbar is padded down by
        // the status bar height to keep its content below it.
        findViewById<ConstraintLayout>(R.id.cl_tool_bar)
            .setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0)

        findViewById<TextView>(R.id.tv_title).text = "渠道线索详情"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(this)
        // loading加载框初始化
        loadingDialog.setupDefaults()
        loadingDialog.onCancelListener = View.OnClickListener { loadingDialog.dismiss() }
        // On confirm, sends status "3", the code that submitChannelEdit shows as 合作; shouldRefresh
        // is set back to true so the result reloads this screen.
        cooperationDialog.bindEditName {
            shouldRefresh = true
            channelListBean?.id?.let { getPresenter()?.updateClueStatus(it, "3", "") }
        }
        findViewById<LinearLayout>(R.id.tell_phone).setOnClickListener(this)
        // The intent must carry a ChannelListBean under this key; if it is missing, the cast to a
        // non-null type throws.
        channelListBean = intent.getSerializableExtra("channelListBean") as ChannelListBean
        // 跟进信息viewpager
        findViewById<ViewPager2>(R.id.view_pager).adapter = infoAdapter
        // Binds the tab titles to the same ViewPager2, so each tab switches to its page.
        findViewById<MagicIndicator>(R.id.magic_indicator).setupTitleNavigator(
            findViewById(R.id.view_pager), mStringList = tabTitles
        ) { idx ->

        }
        // 设置无意向标签
        noIntentionDialog.bindEditName { name ->
            channelListBean?.id?.let { getPresenter()?.updateClueStatus(it, "4", name) }
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun initStatusBar() {
        // Pairs with the toolbar padding set in initViews.
        StatusBarUtils.setTranslucentViewDim(this, null)
    }


    override fun createPresenter(): ChannelClueDetailPresenter {
        return ChannelClueDetailPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_channel_clue_detail
    }

    /**
     * 渠道线索详情信息
     */
    override fun submitChannelEdit(data: EditChannelRequest) {
        // Kept for the edit screen and the phone call button, which both read this last loaded
        // detail.
        channelRequest = data
        loadingDialog.dismiss()
        // Both pages get the same request object; only the type number (0 or 1) makes them show
        // different views.
        val adapter = mutableListOf(
            ChannelDetailBean(0, data),
            ChannelDetailBean(1, data)
        )
        infoAdapter.setNewInstance(adapter)
        // 客户名称
        findViewById<TextView>(R.id.tv_company_name).text = data.crmChannelClueInfoDTO?.customerName
        // 手机号
        findViewById<TextView>(R.id.channel_phone).text = data.crmChannelClueInfoDTO?.tel
        // 意向品牌
        findViewById<TextView>(R.id.channel_brand).text =
            "意向品牌：" + data.crmChannelClueInfoDTO?.intentionName
        // 负责人
        findViewById<TextView>(R.id.channel_dispatchuser).text =
            "负责人：" + data.crmChannelClueInfoDTO?.dispatchUserName
        // 创建时间
        findViewById<TextView>(R.id.channel_creat_time).text =
            "创建时间：" + data.crmChannelClueInfoDTO?.createTime
        // 地址
        findViewById<TextView>(R.id.channel_address).text =
            data.crmChannelClueInfoDTO?.province + data.crmChannelClueInfoDTO?.city +
                    data.crmChannelClueInfoDTO?.district + data.crmChannelClueInfoDTO?.address
        // A null or unknown status leaves the label and buttons as they were.
        when (data.crmChannelClueInfoDTO?.status) {
            "1" -> {
                findViewById<TextView>(R.id.channel_type).text = "未跟进"
                findViewById<TextView>(R.id.channel_type)
                    .setBackgroundColor(Color.parseColor("#F2FF9900"))
                // Listeners are only attached for statuses "1" and "2"; status "3" and "4" do not
                // attach them.
                findViewById<TextView>(R.id.cooperation).setOnClickListener(this)
                findViewById<TextView>(R.id.no_intention).setOnClickListener(this)
                findViewById<TextView>(R.id.edit_channel).setOnClickListener(this)
            }
            "2" -> {
                findViewById<TextView>(R.id.channel_type).text = "跟进中"
                findViewById<TextView>(R.id.channel_type)
                    .setBackgroundColor(Color.parseColor("#FF4674FD"))
                findViewById<TextView>(R.id.cooperation).setOnClickListener(this)
                findViewById<TextView>(R.id.no_intention).setOnClickListener(this)
                findViewById<TextView>(R.id.edit_channel).setOnClickListener(this)
            }
            "3" -> {
                findViewById<TextView>(R.id.channel_type).text = "合作"
                findViewById<TextView>(R.id.channel_type)
                    .setBackgroundColor(Color.parseColor("#FF08AB67"))
                // Disabled views do not dispatch clicks, so listeners left from an earlier load
                // with status "1" or "2" stop firing.
                findViewById<TextView>(R.id.edit_channel).isFocusable = false
                findViewById<TextView>(R.id.edit_channel).isEnabled = false
                findViewById<TextView>(R.id.cooperation).isFocusable = false
                findViewById<TextView>(R.id.cooperation).isEnabled = false
                findViewById<TextView>(R.id.no_intention).isFocusable = false
                findViewById<TextView>(R.id.no_intention).isEnabled = false
                findViewById<TextView>(R.id.cooperation).alpha = 0.5f
                findViewById<TextView>(R.id.no_intention).alpha = 0.5f
                findViewById<TextView>(R.id.edit_channel).alpha = 0.5f
            }
            "4" -> {
                findViewById<TextView>(R.id.channel_type).text = "无意向"
                findViewById<TextView>(R.id.channel_type)
                    .setBackgroundColor(Color.parseColor("#FFC5C8CE"))
                // Buttons are only dimmed here; their enabled state is left as it was.
                findViewById<TextView>(R.id.cooperation).alpha = 0.5f
                findViewById<TextView>(R.id.no_intention).alpha = 0.5f
                findViewById<TextView>(R.id.edit_channel).alpha = 0.5f
            }
        }
    }

    /**
     * One handler for every view registered with this activity, chosen by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // 头部返回按钮
            R.id.iv_back -> {
                finish()
            }
            // 编辑
            R.id.edit_channel -> {
                val bundle = Bundle()
                // If the detail has not loaded yet, channelRequest is null and a null value is
                // put.
                bundle.putSerializable("newChannelRequest", channelRequest)
                // Type 1 is passed to the add/edit screen with the request; onResume reloads the
                // detail when this screen comes back.
                bundle.putInt("type", 1)
                AppUtils.startActivityWithBundle(this, bundle, AddChannelClueActivity().javaClass)
            }
            // 转为合作
            R.id.cooperation -> {
                cooperationDialog.show()
            }
            // 设置无意向
            R.id.no_intention -> {
                // Makes showEditChannelError close the screen after this change instead of
                // reloading.
                shouldRefresh = false
                noIntentionDialog.show()
            }
            R.id.tell_phone -> {
                // Nothing happens until a detail with a phone number has loaded.
                channelRequest?.crmChannelClueInfoDTO?.tel?.let { c ->
                    ApkInstaller.callPhone(c, this)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after initViews has read the intent, so it does the first load and reloads each
        // time the screen comes back, such as after editing.
        channelListBean?.id?.let { getPresenter()?.loadClueDetail(it, it) }
    }

}
