/*
 * Shows the detail screen for one approval request and lets a manager act on it. initData reads
 * the order id, order type and tab from the launching intent and chooses which sections are
 * visible. It then asks the presenter for the request and its extra entry data, and the presenter
 * calls back into the show methods, which fill labels, purchase rows and attachment rows. The
 * refuse, order and third action buttons open one shared dialog, whose callback sends the remark
 * through submitAudit. All view lookups go through getCachedView, so each id is searched once.
 */
package com.solmeza.serviceengineer.claim.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.base.StatusBarUtils
import app.base.StringUtils

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.claim.bean.ApplyExtryBean
import com.solmeza.serviceengineer.claim.bean.PreApplyAuthBean
import com.solmeza.serviceengineer.claim.bean.ReplayEvent
import com.solmeza.serviceengineer.claim.bean.ReplaySearchBean
import com.solmeza.serviceengineer.claim.presenter.ReplaySearchPresenter

import event.bus.EventBus2

import app.util.Logger

import app.claim.PreApplyAuthBaseView

import app.applyreason.ApplyReasonDialog as ApplyDialog

class ReplaySearchDetailActivity : BaseMvpActivity<PreApplyAuthBaseView, ReplaySearchPresenter>(),
    PreApplyAuthBaseView {
    /**
     * Maps a view id to the view found for it; an id whose view is missing is never stored, so
     * each later lookup searches again.
     */
    val viewCache = mutableMapOf<Int, View>()

    private var orderType: String = ""
    private var orderId: String = ""
    /**
     * initData replaces this with the intent's value, or with an empty string when the extra is
     * absent, so the "1" here does not survive setup.
     */
    private var currentTab: String = "1"

    /**
     * Built once, on first use, and shared by all three action buttons; an empty or null remark
     * shows a prompt and submits nothing.
     */
    val dialog: ApplyDialog by lazy {
        ApplyDialog(this).apply {
            callback = { applyOrderType, status, remark ->
                if (!StringUtils.isEmptyOrNull(remark)) {
                    submitAudit(status, remark)
                } else {
                    showMessage("请填写审批意见")
                }
            }
        }
    }


    /**
     * Picks the presenter call from the status the dialog reports: 1, 2 and 3 each go to a
     * different submit method, and any other value does nothing. Each call uses the orderType and
     * orderId read in initData.
     */
    fun submitAudit(status: Int, remark: String) {
        when (status) {
            1 -> {
                presenter?.submitApplyRemark(
                    orderType,
                    orderId,
                    remark
                )
            }

            2 -> {
                presenter?.submitApplyOrder(
                   orderType,
                    orderId,
                    remark
                )
            }

            3 -> {
                presenter?.submitApplyWithRemark(
                    orderType,
                    orderId,
                    remark
                )
            }
        }
    }
    override fun getLayoutId(): Int = R.layout.replay_detail_activity_layout

    override fun showLoading2() {
    }

    /**
     * A count of zero posts a ReplayEvent carrying the current tab and then closes the screen; any
     * other count leaves the screen open.
     */
    override fun showTotalCount(total: Int) {
        if (total == 0) {
            EventBus2.getDefault().post(ReplayEvent(0, currentTab))
            finish()
        }
    }

    override fun createPresenter(): ReplaySearchPresenter {
        return ReplaySearchPresenter()
    }

    override fun showReplaySearch(result: ReplaySearchBean) {
    }

    override fun showReplaySearchDetail(result: ReplaySearchBean) {
    }

    override fun onSubmitSuccess() {

    }

    /**
     * Fills the fault-part and supplier labels, putting an empty string in place of any nullable
     * field that is null; a view missing from the layout is skipped.
     */
    override fun showApplyEntry(result: ApplyExtryBean) {
        val data = result.data
        getCachedView(R.id.replay_culprit_id)?.let { 
            (it as TextView).text = "祸首件编码：${data.faultPrincipalCode ?: ""}"
        }
        getCachedView(R.id.replay_culprit_num)?.let { 
            (it as TextView).text = "祸首件名称：${data.faultPrincipalName ?: ""}"
        }
        getCachedView(R.id.replay_first_culprit_id)?.let { 
            (it as TextView).text = "祸首件图号：${data.faultPrincipalDrawing ?: ""}"
        }
        getCachedView(R.id.replay_supplier_id)?.let { 
            (it as TextView).text = "责任供应商编码：${data.supplierCode ?: ""}"
        }
        getCachedView(R.id.replay_supplier_name)?.let { 
            (it as TextView).text = "责任供应商名称：${data.supplierName ?: ""}"
        }
        getCachedView(R.id.replay_error_code)?.let { 
            (it as TextView).text = "故障代码：${data.faultModeCode ?: ""}"
        }
        getCachedView(R.id.replay_error_dec)?.let { 
            (it as TextView).text = "故障描述：${data.faultModeDescription ?: ""}"
        }
        getCachedView(R.id.replay_supplier_create_time)?.let { 
            (it as TextView).text = "生产日期：${data.productionDate ?: ""}"
        }
        getCachedView(R.id.replay_sale_time)?.let { 
            (it as TextView).text = "销售日期：${data.sellDate ?: ""}"
        }
        getCachedView(R.id.product_line_name)?.let { 
            (it as TextView).text = "产品线：${data.productLineName}"
        }
        getCachedView(R.id.engine_type)?.let { 
            (it as TextView).text = "车型：${data.engineType}"
        }

    }

    /**
     * Fills the shared fields first, then the yes/no flags and the estimated trip values.
     * showAttachments runs here a second time after bindApplyInfo; the list is cleared before each
     * rebuild, so rows are not duplicated.
     */
    override fun showPreApplyAuth(result: PreApplyAuthBean) {
        Logger.log("getouterPurchaseOrder 00000")
        val data = result.data
        bindApplyInfo(result)
        if (data.secondaryOuter) {
            (getCachedView(R.id.two_detaile) as TextView).text = "是"
        } else {
            (getCachedView(R.id.two_detaile) as TextView).text = "否"
        }

        if (data.withMeal) {
            (getCachedView(R.id.danner_detaile) as TextView).text = "是"
        } else {
            (getCachedView(R.id.danner_detaile) as TextView).text = "否"
        }

        (getCachedView(R.id.replay_expect_mile) as TextView).text = "预估外出里程：${data.expectMileage}"
        (getCachedView(R.id.replay_expect_day) as TextView).text = "预估外出天数：${data.expectDays}"
        (getCachedView(R.id.replay_expect_people) as TextView).text = "预估外出人数：${data.expectPersonNumber}"
        (getCachedView(R.id.replay_expect_cost) as TextView).text = "预估外出费用：${data.expectCost}"
        (getCachedView(R.id.apply_reason) as TextView).text = data.reason.toString()
        (getCachedView(R.id.apply_reason_pursche) as TextView).text = data.description ?: ""
        getCachedView(R.id.apply_reason_dec)?.let { (it as TextView).text = data.approvalRemark.toString() }
        showAttachments(data)
    }

    /**
     * Hides the outer purchase section and fills only the fields common to all request types.
     */
    override fun showPreApplyAuthDetail(result: PreApplyAuthBean) {
        getCachedView(R.id.outer_purchase_order)?.visibility = View.GONE
        bindApplyInfo(result)
    }

    /**
     * Clears the purchase grid before anything else, so a repeated callback replaces the rows
     * instead of adding to them.
     */
    override fun showPreApplyAuthError(result: PreApplyAuthBean) {
        val layout = getCachedView(R.id.purchase_grid_layout) as LinearLayout
        layout.removeAllViews()
        val data = result.data
        // The header fields and attachments are filled only when data is present; the row loop
        // below checks its own list on its own.
        if (data != null) {
            val applyType = getCachedView(R.id.replay_order_id_shop) as TextView
            applyType.text = "申请单号：${data.id}"

            val type = getCachedView(R.id.purchase_num_dec) as TextView
            type.text = data.applyTypeName.toString()
            
            val reasonPurscheView =
                getCachedView(R.id.apply_reason_pursche) as TextView?
            reasonPurscheView?.text = data.description.toString()
            val applyReasonDecView =
                getCachedView(R.id.apply_reason_dec) as TextView?
            applyReasonDecView?.text = data.approvalRemark.toString()

            showAttachments(data)
        }
        val outerPurchaseEntries = result.data?.outerPurchaseEntries
        if (outerPurchaseEntries != null) {
            // Adds one inflated row per entry. With attachToRoot false, inflate takes its layout
            // params from the grid but returns the row unattached, and addView then attaches it. A
            // list with three entries gives three rows.
            for (info in outerPurchaseEntries) {
                val layoutInflater = LayoutInflater.from(this)
                val accessoryLayout = layoutInflater.inflate(R.layout.accessory_detailed_layout, layout, false)
                accessoryLayout.findViewById<TextView>(R.id.accessory_num_id).text = info.id.toString()
                accessoryLayout.findViewById<TextView>(R.id.accessory_name).text = info.outerPurchaseTypeName.toString()
                accessoryLayout.findViewById<TextView>(R.id.accessory_draw_id).text = info.partsDrawing.toString()
                accessoryLayout.findViewById<TextView>(R.id.accessory_name_num).text = info.partsQty.toString()
                accessoryLayout.findViewById<TextView>(R.id.accessory_price).text = info.partsReferenceUnit.toString()
                accessoryLayout.findViewById<TextView>(R.id.accessory_local_price).text = info.partsUnit.toString()
                accessoryLayout.findViewById<TextView>(R.id.accessory_local_remark).text = info.remark.toString()
                layout.addView(accessoryLayout)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initTitleBar()
        // A missing extra becomes an empty string, so an absent type falls through to the last
        // branch below.
        orderId = intent.getStringExtra("id") ?: ""
        orderType = intent.getStringExtra("type") ?: ""
        currentTab= intent.getStringExtra("currentTab") ?: ""
        Logger.log("initData 111111 onResult :$orderType")

        // Tab "2" hides the manager buttons and shows the approval remark; any other tab,
        // including an empty one, does the opposite.
        if (currentTab == "2") {
            getCachedView (R.id.manager_control_ll)?.let { (it as LinearLayout).visibility = View.GONE }
            getCachedView(R.id.apply_reason_dec)?.let { (it as TextView).visibility = View.VISIBLE }
        } else {
            getCachedView (R.id.manager_control_ll)?.let { (it as LinearLayout).visibility = View.VISIBLE }
            getCachedView(R.id.apply_reason_dec)?.let { (it as TextView).visibility = View.GONE }
        }


        // Nothing loads if the presenter is null.
        presenter?.let {
            // Each order type shows its own sections and calls its own loader; any type other than
            // the two named here is loaded by id.
            if (orderType == "OUTER_PURCHASE_ORDER") {
                getCachedView(R.id.outer_purchase_order)?.visibility = View.GONE
                getCachedView(R.id.apply_auth_ll)?.visibility = View.GONE
                (getCachedView(R.id.purchase_layout) as ConstraintLayout?)?.visibility = View.VISIBLE
                getCachedView(R.id.purchse_ll)?.visibility = View.VISIBLE
                getCachedView(R.id.outdate_ll)?.visibility = View.GONE
                it.loadOuterPurchaseOrder(orderId)
            } else if (orderType == "APPLY_OUT") {
                getCachedView(R.id.outer_purchase_order)?.visibility = View.VISIBLE
                getCachedView(R.id.purchse_ll)?.visibility = View.GONE
                getCachedView(R.id.outdate_ll)?.visibility = View.GONE
                it.loadPreApplyAuth(orderId)
            } else {
                getCachedView(R.id.outer_purchase_order)?.visibility = View.GONE
                getCachedView(R.id.apply_auth_ll)?.visibility = View.VISIBLE
                (getCachedView(R.id.purchase_layout) as ConstraintLayout?)?.visibility = View.GONE
                getCachedView(R.id.purchse_ll)?.visibility = View.GONE
                getCachedView(R.id.outdate_ll)?.visibility = View.VISIBLE
                it.loadPreApplyAuthById(orderId)
            }
            // Runs for every order type, after the type-specific load.
            it.loadApplyExtry(orderId)

        }

        // The click listeners are bound last, after the section visibility has been set.
        bindClickListeners()
    }
    /**
     * Makes the status bar translucent, with no view passed in.
     */
    override fun initImmersionBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    /**
     * Sets the screen title from resources and makes the back icon close the screen.
     */
    fun initTitleBar() {
        (getCachedView(R.id.tv_title) as TextView).text = resources.getString(R.string.verify_detail)
        (getCachedView(R.id.iv_back) as ImageView).setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * All three buttons share one dialog and differ only in the operation type each one sets.
     */
    fun bindClickListeners() {
        (getCachedView(R.id.manager_refuse_iv) as QMUIAlphaImageButton)
            .setOnClickListener { view: View -> onManagerRefuseClick(view) }
        (getCachedView(R.id.manager_order_iv) as QMUIAlphaImageButton)
            .setOnClickListener { view: View -> onManagerOrderClick(view) }
        (getCachedView(R.id.manager_broken_iv) as QMUIAlphaImageButton)
            .setOnClickListener { view: View -> onManagerBrokenClick(view) }
    }

    private fun onManagerRefuseClick(view: View) {
        // The dialog is shown first and then given its operation type.
        dialog.show()
        dialog.setOperationType(1)
    }

    private fun onManagerOrderClick(view: View) {
        dialog.show()
        dialog.setOperationType(2)
    }

    private fun onManagerBrokenClick(view: View) {
        dialog.show()
        dialog.setOperationType(3)
    }


    /**
     * Fills the fields shared by all request types; a view missing from the layout is skipped
     * through the safe call.
     */
    fun bindApplyInfo(result: PreApplyAuthBean) {
        val data = result.data
        getCachedView(R.id.replay_order_id)?.let { (it as TextView).text = "申请单号：${data.id}" }
        // The two named types show their own type name from the data; any other type gets a fixed
        // pre-authorization label.
        if (data.applyType == "OUTER_PURCHASE_ORDER" || data.applyType == "APPLY_OUT") {
            getCachedView(R.id.repair_num)?.let { (it as TextView).text = data.applyTypeName.toString() }
        } else {
            getCachedView(R.id.repair_num)?.let { (it as TextView).text = "预授权申请" }
         }
        getCachedView(R.id.replay_repaire_num)?.let { (it as TextView).text = "维修工单号：${data.ticketId}" }
        getCachedView(R.id.replay_facity_id)?.let { (it as TextView).text = "服务商编码：${data.facilitatorId}" }
        getCachedView(R.id.replay_facity_name)?.let { (it as TextView).text = "服务商名称：${data.facilitatorName}" }
        getCachedView(R.id.update_day)?.let { (it as TextView).text = data.overDays.toString() }
        getCachedView(R.id.update_hour)?.let { (it as TextView).text = data.overHours.toString() }
        getCachedView(R.id.update_mile)?.let { (it as TextView).text = data.overMileage.toString() }
        getCachedView(R.id.estimate_amount)?.let { (it as TextView).text = "预估金额：${data.expectCost}" }
        getCachedView(R.id.apply_reason_dec)?.let { (it as TextView).text = data.approvalRemark.toString() }
        getCachedView(R.id.apply_dec_detaile)?.let { (it as TextView).text = data.description.toString() }

        // Attachments are refreshed each time the shared fields are bound.
        showAttachments(data)
    }


    /**
     * Rebuilds the attachment list from scratch: the container is cleared, then one row is
     * inflated per attachment. A null attachment list leaves it empty.
     */
    fun showAttachments(data: PreApplyAuthBean.ApplyAuthDataBean) {
        getCachedView(R.id.annex_ll)?.let { (it as LinearLayout).removeAllViews() }
        data.attachments?.forEach { attach ->
            val view = LayoutInflater.from(this)
                .inflate(R.layout.item_attachment_download, getCachedView(R.id.annex_ll) as LinearLayout?, false)
            view?.apply {
                // The shown name joins the name and the suffix with a dot; for example, name
                // "report" with suffix "pdf" gives "report.pdf".
                findViewById<TextView>(R.id.tv_file_name).text = "${attach.name}.${attach.attachmentSuffix}"
                findViewById<QMUIRoundButton>(R.id.btn_download).setOnClickListener { onDownloadClick(attach, it) }
            }
            (getCachedView(R.id.annex_ll) as LinearLayout).addView(view)
        }
    }

    /**
     * Passes the attachment URL and the same dotted file name to the presenter, together with this
     * activity.
     */
    private fun onDownloadClick(attach: PreApplyAuthBean.AttachmentsData, view: View) {
        presenter?.downloadFile(attach.attachmentUrl, "${attach.name}.${attach.attachmentSuffix}", this)
    }

    override fun setRefreshing3(pullToRefresh: Boolean) {
    }

    /**
     * Returns the view stored for the id, or looks it up and stores it.
     */
    fun getCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) {
            // The return exits getCachedView itself, not just the lambda, so a missing view gives
            // null and is never put in the cache.
            findViewById<View>(resId) ?: return null
        }
    }
}
