/*
 * Lets a user pick an assignment type and then a salesperson or dealer for a truck lead, and
 * submits that dispatch. The lead arrives as a serialized TruckDetailBean in the intent. initView
 * builds the type dialog and wires the person dialog, whose pick fills submitBean. Choosing a type
 * sets selectedType and asks the presenter for candidates, which come back through onDealersLoaded
 * into dealerDialog. The confirm button sends submitBean through the presenter, and
 * onDispatchResult reports the outcome, posting refresh events and closing the screen on success.
 */
package com.solmeza.serviceengineer.truckhome.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.StatusBarUtils
import app.nav.AppUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.truckhome.bean.DealerBean
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean
import com.solmeza.serviceengineer.truckhome.popwindow.DealerSelectDialog
import com.solmeza.serviceengineer.truckhome.presenter.DispatchInformationPresenter
import requests.NameRequest
import stack.ActivityStack
import event.bus.EventBus2
import events.DispatchEvent
import app.base.StatusBarUtils as StatusBarUtil
import contract.DispatchInformationView

class DispatchInformationActivity : BaseMvpActivity<DispatchInformationView, DispatchInformationPresenter>(),
    View.OnClickListener, DispatchInformationView {

    /**
     * Built once by showTypeSelectDialog and shown again on each tap of assignment_type.
     */
    private var typeDialog: OptionSelectDialog? = null
    var truckDetail: TruckDetailBean? = null
        private set
    private var dealers: List<DealerBean> = mutableListOf()
    /**
     * -1 means no type has been chosen yet and blocks both customer_nature and tv_sure; 1 is the
     * "业务员" type and 0 the "经销商" type, and the 0 is also passed as the first argument to
     * loadDealers.
     */
    var selectedType = -1
    /**
     * Replaced by a fresh bean on every type change, filled by the person pick, and completed by
     * the submit step.
     */
    var submitBean = TruckDetailBean()
        private set
    /**
     * Created on first use, which is the listener setup in initView; the same dialog lists the
     * candidates for both types.
     */
    private val dealerDialog: DealerSelectDialog by lazy {
        DealerSelectDialog(this)
    }

    fun showTypeSelectDialog(branchList: List<String> = mutableListOf("业务员", "经销商")) {
        // Later calls return without effect, so a different branchList passed after the first call
        // is ignored.
        if (typeDialog == null) {
            typeDialog = OptionSelectDialog(
                this,
                "请选择类型",
                branchList,
                null
            ).apply {
                setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                    override fun onConfirm(selectItem: Any?, text: Any?) {
                        // A selection that is not a String is ignored and leaves the type
                        // unchanged.
                        if (selectItem is String) {
                            this@DispatchInformationActivity.findViewById<TextView>(R.id.assignment_type)?.text = selectItem
                            // Changing the type clears the chosen person and starts a fresh bean,
                            // so tv_sure's empty-text check forces a new pick that matches the new type.
                            this@DispatchInformationActivity.findViewById<TextView>(R.id.customer_nature)?.text = ""
                            submitBean = TruckDetailBean()
                            if (selectItem == "业务员") {
                                selectedType = 1
                                // If the lead has no businessUnitId, no users are requested and
                                // the person list keeps whatever it held before.
                                truckDetail?.businessUnitId?.let {
                                    presenter?.loadUsersByBusinessId(it)
                                }
                            } else if (selectItem == "经销商"){
                                selectedType = 0
                                // Missing lead fields reach the presenter as empty strings rather
                                // than null.
                                presenter?.loadDealers(
                                    selectedType,
                                    truckDetail?.intention ?: "",
                                    truckDetail?.intentionId ?: "",
                                    truckDetail?.provinceName ?: "",
                                    truckDetail?.cityName ?: "",
                                    truckDetail?.districtName ?: ""
                                )
                            }
                        }
                    }

                })
            }
        }
    }

    override fun onDispatchResult(data: String) {
        // Only the exact string SUCCEED counts; any other reply, including an empty one, shows the
        // failure toast and keeps the screen open for another try.
        if (data == "SUCCEED") {
            AppUtils.showToast(this, "分派成功")
            EventBus2.getDefault().post(DispatchEvent())
            EventBus2.getDefault().post(NameRequest("refresh"))
            // Closes the detail screen in the activity stack by its class name before this screen
            // finishes itself.
            ActivityStack.getInstance().finishActivity(TruckHomeDetailActivity()::class.java.name)
            finish()
        } else {
            AppUtils.showToast(this, "分派失败")
        }
    }

    override fun onDealersLoaded(data: List<DealerBean>) {
        dealers = data
        // The dialog gets its own mutable copy of the list.
        dealerDialog.setDealers(data.toMutableList())
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val height = StatusBarUtil.getStatusBarHeight(this)
        val toolbarLayout:ConstraintLayout = findViewById(R.id.cl_tool_bar)
        toolbarLayout.setPadding(0, height, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "分派信息"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { finish() }
        // The intent must carry this extra, because a missing one makes the non-null cast throw.
        truckDetail = intent.getSerializableExtra("truckDetailBean") as TruckDetailBean

        findViewById<TextView>(R.id.assignment_type).setOnClickListener(this)
        findViewById<TextView>(R.id.customer_nature).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
        // Only builds the dialog; it is first shown when the user taps assignment_type.
        showTypeSelectDialog()


        // A salesperson pick stores the person's dealerCode as person, while a dealer pick stores
        // the account id, name and code; both copy the lead's clue number, business unit and id.
        dealerDialog.setOnPersonSelected { person ->
            if (selectedType == 1) { //业务员
                submitBean.clueNumber = truckDetail?.clueNumber
                submitBean.businessUnitId = truckDetail?.businessUnitId
                submitBean.id = truckDetail?.id
                submitBean.person = person.dealerCode
            } else if (selectedType == 0) { //经销商
                submitBean.clueNumber = truckDetail?.clueNumber
                submitBean.businessUnitId = truckDetail?.businessUnitId
                submitBean.accountId = person.accountId
                submitBean.id = truckDetail?.id
                submitBean.accountName = person.dealerName
                submitBean.accountCode = person.dealerCode
            }
            findViewById<TextView>(R.id.customer_nature).text = person.dealerName
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.assignment_type -> {
                typeDialog?.show()
            }

            R.id.customer_nature -> {
                if (selectedType == -1) {
                    AppUtils.showToast(this, "请先选择类型");
                    return
                }
                dealerDialog.show()
            }

            R.id.tv_sure ->{
                if (selectedType == -1) {
                    AppUtils.showToast(this, "请先选择类型");
                    return
                }
                // Checks the displayed name rather than submitBean; because a type change clears
                // both together, a non-empty name means a pick made under the current type.
                val personStr = findViewById<TextView>(R.id.customer_nature).text
                if (personStr.isEmpty()) {
                    AppUtils.showToast(this, "请先选择人员");
                    return
                }
                // This is the same object as submitBean, so the intention fields added here stay
                // on it if the user submits again after a failure.
                val bean = submitBean
                bean.intention = truckDetail?.intention
                bean.intentionId = truckDetail?.intentionId
                bean.intendeSeries = truckDetail?.intendeSeries
                bean.intendeSeriesId = truckDetail?.intendeSeriesId
                presenter?.submitTruckDetail(bean)

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dispatch_information
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): DispatchInformationPresenter {
        return DispatchInformationPresenter()
    }
}
