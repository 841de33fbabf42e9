/*
 * Closes a test-drive appointment using a TestDriveDetail passed in the launching intent. The
 * screen shows its client, vehicle and schedule fields plus a status badge. It collects who
 * followed up, the close reason and a follow-up method picked from a dialog. On submit the three
 * inputs are checked in order, put into a ChangeTestDiveOrderRequest with status "4", and sent
 * through the presenter. The presenter reports success in showMessage2, which shows the message,
 * posts the old and new status on EventBus2 and finishes the screen.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.StatusBarUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.mainwz.bean.ChangeTestDiveOrderRequest
import com.solmeza.serviceengineer.mainwz.bean.TestDriveDetail
import com.solmeza.serviceengineer.mainwz.present.CloseDrivePresenter
import app.channel.view.MessageView
import app.event.bus.IntPair
import event.bus.EventBus2
import app.nav.AppUtils
import app.util.DisplayUtils as ScreenUtils

class CloseTestDriveActivity : BaseMvpActivity<MessageView, CloseDrivePresenter>(), MessageView,
    View.OnClickListener {

    /**
     * Set from the intent in initView; initData and the submit handler read it only through safe
     * calls.
     */
    private var testDrive: TestDriveDetail? = null
    private var followUpDialog: OptionSelectDialog? = null
    /**
     * Options offered by the follow-up dialog; the dialog is built only when this list is
     * non-null.
     */
    private var followUpTypes: ArrayList<String>? = arrayListOf("电话沟通", "客户到店", "微信沟通")
    /**
     * Records the chosen option; the submit request reads the visible text view instead.
     */
    private var followUpType: String = ""

    /**
     * Fills the read-only fields from testDrive; brand and category are joined with one space, so
     * "A" and "B" show as "A B".
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<TextView>(R.id.test_drive_name).text = testDrive?.clientName
        findViewById<TextView>(R.id.test_drive_phone).text = testDrive?.clientPhone
        findViewById<TextView>(R.id.test_drive_address).text = testDrive?.clientAddress
        findViewById<TextView>(R.id.test_drive_crate_data).text = testDrive?.createTime
        findViewById<TextView>(R.id.test_drive_cartype).text =
            testDrive?.vehicleBrand + ' ' + testDrive?.vehicleCategory
        findViewById<TextView>(R.id.test_drive_order_data).text = testDrive?.scheduleDate
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).apply {
            // Pads the toolbar down by the status bar height.
            setPadding(0, ScreenUtils.getStatusBarHeight(this@CloseTestDriveActivity), 0, 0)
        }
        findViewById<TextView>(R.id.tv_title).apply {
            text = "关闭试驾"
        }

        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(this)
        // Precondition: the intent must carry a TestDriveDetail under "testDriveDetail"; the
        // unchecked cast throws if the extra is missing or of another type.
        testDrive = intent.getSerializableExtra("testDriveDetail") as TestDriveDetail
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.test_drive_follow_type).setOnClickListener(this)
        setupFollowUpDialog()

        // Only statuses 0 and 1 set a badge label and colour; any other value keeps the layout's
        // defaults.
        when (testDrive?.scheduleStatus) {
            0 -> {
                findViewById<TextView>(R.id.test_drive_type)?.text = "待付款"
                findViewById<TextView>(R.id.test_drive_type)
                    ?.setBackgroundColor(Color.parseColor("#FF125BCF"))
            }

            1 -> {
                findViewById<TextView>(R.id.test_drive_type)?.text = "待试驾"
                findViewById<TextView>(R.id.test_drive_type)
                    ?.setBackgroundColor(Color.parseColor("#FFFF9900"))
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            R.id.test_drive_follow_type -> {
                followUpDialog?.show()
            }

            R.id.tv_submit -> {
                // Checks run in order: follow-up person, close reason, then follow-up method; the
                // first empty one shows its toast and stops the submit.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.test_drive_follow_peron).text)) {
                    AppUtils.showToast(this, "请填写跟进人")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.test_drive_follow_content).text)) {
                    AppUtils.showToast(this, "请填写关闭原因")
                    return
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.test_drive_follow_type).text)) {
                    AppUtils.showToast(this, "请选择跟进方式")
                    return
                }
                // Status "4" is the value sent for closing; showMessage2 posts 4 as the new status
                // to match it.
                var scheduleStatus = "4"
                val changeTestDiveOrderRequest = ChangeTestDiveOrderRequest()
                changeTestDiveOrderRequest.scheduleStatus = scheduleStatus
                // A null testDrive leaves scheduleId null in the request.
                changeTestDiveOrderRequest.scheduleId = testDrive?.scheduleId
                changeTestDiveOrderRequest.closeClientName =
                    findViewById<EditText>(R.id.test_drive_follow_peron).text.toString()
                changeTestDiveOrderRequest.closeRemark =
                    findViewById<EditText>(R.id.test_drive_follow_content).text.toString()
                changeTestDiveOrderRequest.closeCommunicateWay =
                    findViewById<TextView>(R.id.test_drive_follow_type).text.toString()
                mPresenter?.closeDrive(changeTestDiveOrderRequest)
            }
        }
    }

    /**
     * Builds the dialog once; a second call does nothing because followUpDialog is already set.
     */
    fun setupFollowUpDialog() {
        val types = followUpTypes
        if (types != null && followUpDialog == null) {
            followUpDialog =
                OptionSelectDialog(this@CloseTestDriveActivity, "跟进方式", types, null).apply {
                    setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                        override fun onConfirm(position: Any?, value: Any?) {
                            // The choice is taken from the first callback argument as a String; a
                            // non-String is ignored and the field stays unchanged.
                            val selected = position as? String
                            if (selected != null) {
                                this@CloseTestDriveActivity.findViewById<TextView>(R.id.test_drive_follow_type)?.text =
                                    selected
                                setFollowUpType(selected)
                            }
                        }
                    })
                }
        }
    }

    override fun showMessage2(data: String) {
        AppUtils.showToast(this, data)
        // Posts IntPair(previous scheduleStatus, 4) so subscribers can see the move to status 4;
        // when scheduleStatus is null no pair is built.
        EventBus2.getDefault()
            .post(
                testDrive?.scheduleStatus?.let { IntPair(it, 4) }?.takeIf { testDrive != null }
            )
        finish()
    }

    override fun getLayoutId() = R.layout.activity_close_test_drive

    override fun initStatusBar() {
        StatusBarUtils.setStatusBar(this, null)
    }

    override fun createPresenter() = CloseDrivePresenter()
    fun setFollowUpType(type: String) {
        this.followUpType = type
    }
}
