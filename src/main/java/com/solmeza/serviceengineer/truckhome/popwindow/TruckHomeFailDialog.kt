/*
 * Collects why a truck deal was lost, using a form dialog whose tap targets open option pickers
 * and flip a switch. Each picker and the switch write straight into one shared
 * TruckHomeVictoryRequest. Confirming checks that a reason and an explanation are both filled in,
 * then hands that request to the submit callback and closes. The reason and brand pickers only
 * exist after setFailReasons and setCompetingBrands have been called, so callers must load those
 * lists before the user taps those fields.
 */
package com.solmeza.serviceengineer.truckhome.popwindow

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.WzApplication
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.truckhome.bean.CompetingBrandBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFailReasonBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeVictoryRequest

/**
 * Cancel, tapping outside and back cannot close it by default, since isCancelable returns false.
 */
class TruckHomeFailDialog(context: Activity) : BaseDialog(context),View.OnClickListener {
    private var reasonDialog: OptionSelectDialog? = null
    private var competitiveDialog: OptionSelectDialog? = null
    private var brandDialog: OptionSelectDialog? = null
    private var toast: Toast? = null
    /**
     * Lives as long as the dialog and is never replaced, so values picked in an earlier submission
     * stay in it for the next one.
     */
    private var request=TruckHomeVictoryRequest()
    private var competingBrands: List<CompetingBrandBean> = mutableListOf()
    private var failReasons: List<TruckHomeFailReasonBean> = mutableListOf()
    /**
     * Does nothing until setSubmitAction is called, so a confirm before that drops the request.
     */
    private var submitAction: (TruckHomeVictoryRequest) -> Unit = {
    }


    override fun initView() {
        findViewById<TextView>(R.id.tv_reason).setOnClickListener(this)
        findViewById<TextView>(R.id.dialog_cancle).setOnClickListener(this)
        findViewById<TextView>(R.id.dialog_sure).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_buy_other).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_other_brand).setOnClickListener(this)
        findViewById<ImageView>(R.id.buy_other_switch).setOnClickListener(this)
        // Only the yes/no picker is built here, because its options are fixed.
        showCompetitiveDialog()

    }


    /**
     * Builds the picker but does not show it. After the first call, later lists are ignored
     * because the dialog already exists.
     */
    fun showBrandDialog(competingBrandBeanList: List<CompetingBrandBean>) {
        val treeManagerList = mutableListOf<String>()
        competingBrandBeanList.forEach {
            // Throws if any brand has a null name.
            treeManagerList.add(it.name!!)
        }
        if (brandDialog == null) {
            brandDialog = OptionSelectDialog(getActivity(), "请选择竞争品牌", treeManagerList, null)
                .apply {
                    setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                        override fun onConfirm(data: Any?, childData: Any?) {
                            if (data is String) {
                                this@TruckHomeFailDialog.findViewById<TextView>(R.id.tv_other_brand)?.text = data
                                // Stores the picked name itself, not an id.
                                request?.competitiveBrand=data
                            }
                        }
                    })
                }
        }
    }


    fun showReasonDialog(branchList: List<TruckHomeFailReasonBean>) {
        val treeManagerList = mutableListOf<String>()
        branchList.forEach {
            treeManagerList.add(it.reasons!!)
        }
        if (reasonDialog == null) {
            reasonDialog = OptionSelectDialog(getActivity(), "请选择原因", treeManagerList, null)
                .apply {
                    setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                        override fun onConfirm(data: Any?, childData: Any?) {
                            if (data is String) {
                                this@TruckHomeFailDialog.findViewById<TextView>(R.id.tv_reason)?.text = data
                                // Maps the picked text back to its bean by position. For reasons
                                // ["A","B"], picking "B" gives index 1 and so branchList[1].id.
                                // With duplicate texts, indexOf always yields the first one.
                                request?.failId= branchList[treeManagerList.indexOf(data)].id
                            }
                        }
                    })
                }
        }
    }


    fun showCompetitiveDialog(competitiveList: List<String> = listOf("是", "否")) {
        if (competitiveDialog == null) {
            competitiveDialog = OptionSelectDialog(getActivity(), "请选择", competitiveList, null)
                .apply {
                    setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                        override fun onConfirm(data: Any?, childData: Any?) {
                            if (data is String) {
                                this@TruckHomeFailDialog.findViewById<TextView>(R.id.tv_buy_other)?.text = data
                                // Only the exact string 是 counts as 1; every other choice stores
                                // 0.
                                if ("是" == data) {
                                    request?.isCompetitive=1
                                } else {
                                    request?.isCompetitive=0
                                }
                            }
                        }
                    })

                }

        }
    }


    /**
     * Keeps the list in a field and builds the brand picker from it. If the picker already exists,
     * its options stay as they were.
     */
    fun setCompetingBrands(data: List<CompetingBrandBean>) {
        competingBrands = data
        showBrandDialog(data)
    }

    fun setFailReasons(data: List<TruckHomeFailReasonBean>) {
        failReasons = data
        showReasonDialog(data)
    }

    fun showToast(msg: String) {
        // Reuses one Toast, so a quick second message replaces the first instead of queuing behind
        // it.
        if (toast == null) {
            toast = Toast.makeText(WzApplication.getContext(), msg, Toast.LENGTH_SHORT)
        } else {
            toast?.setText(msg)
        }
        toast?.setGravity(Gravity.CENTER, 0, 0)
        toast?.show()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_cancle -> {
                dismiss()
            }
            R.id.dialog_sure -> {
                // Only the label is checked, so a reason counts as chosen once the picker has
                // written its text.
                if (findViewById<TextView>(R.id.tv_reason).text.isEmpty()) {
                    showToast("请输入战败原因")
                    return
                }
                if (findViewById<EditText>(R.id.et_reason_info).text.isNotEmpty()) {
                    // failInfo is set only here, right before the callback, so the callback always
                    // sees the current explanation.
                    request.failInfo= findViewById<EditText>(R.id.et_reason_info).text.toString()
                    submitAction(request)
                    findViewById<EditText>(R.id.et_reason_info).setText("")
                    // Only these two fields are cleared. The brand, the competitive flag and
                    // failId remain in the request.
                    findViewById<TextView>(R.id.tv_reason).text=""
                    dismiss()
                } else {
                    showToast("请输入战败说明")
                }
            }
            R.id.tv_reason -> {
                // Null until setFailReasons has run, so the tap is silently ignored before then.
                reasonDialog?.show()
            }
            R.id.tv_other_brand -> {
                brandDialog?.show()
            }
            R.id.tv_buy_other -> {
                competitiveDialog?.show()
            }
            R.id.buy_other_switch -> {
                // Toggles the switch icon between its on and off images
                if (request.isCompetitive==0) {
                    findViewById<ImageView>(R.id.buy_other_switch).setImageResource(R.mipmap.ic_switch_on)
                    request.isCompetitive=1
                } else {
                    request.isCompetitive=0
                    findViewById<ImageView>(R.id.buy_other_switch).setImageResource(R.mipmap.ic_switch_off)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_truck_home_fail
    }

    override fun isCancelable(): Boolean {
        return false
    }

    /**
     * Returns the live object, so changes the caller makes also reach the next submission.
     */
    fun getRequest(): TruckHomeVictoryRequest {
        return request
    }


    fun setSubmitAction(itemAction: (TruckHomeVictoryRequest) -> Unit) {
        submitAction = itemAction
    }

}
