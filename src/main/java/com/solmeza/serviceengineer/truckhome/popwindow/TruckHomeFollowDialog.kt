/*
 * Collects one follow-up record in a dialog and hands it to a caller-supplied callback.
 * initListeners wires the clickable views to onClick and builds the two date pickers and the
 * method-choice dialog. The pickers and the choice dialog only write into views. When the confirm
 * button is pressed, onClick checks each required field in order and copies the view texts into
 * the shared request. That request object lives as long as the dialog, is passed by reference to
 * the callback set through setItemAction, and both confirm and cancel clear the inputs before
 * dismissing.
 */
package com.solmeza.serviceengineer.truckhome.popwindow

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.util.TimePickerFactory
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.WzApplication
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.truckhome.bean.AddTruckHomeFollowRequest
import app.base.UserSession
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.text.SimpleDateFormat
import java.util.Date

class TruckHomeFollowDialog(context: Activity) : BaseDialog(context), View.OnClickListener {

    /**
     * Readable from outside after a confirm. The same instance is filled, passed to itemAction and
     * reused on every later confirm, so a caller that keeps it sees later edits.
     */
    var request: AddTruckHomeFollowRequest = AddTruckHomeFollowRequest()
        private set
    /**
     * Defaults to a no-op, so confirming before setItemAction is called still validates, clears
     * and dismisses but sends nothing anywhere.
     */
    private var itemAction = {_:AddTruckHomeFollowRequest ->}
    private var followTypeDialog: OptionSelectDialog? = null
    private var toast: Toast? = null
    private var finishTimePicker: TimePickerView? = null
    private var nextTimePicker: TimePickerView? = null
    private var visitDialog: OptionSelectDialog? = null
    private var contactDialog: OptionSelectDialog? = null
    private var quoteDialog: OptionSelectDialog? = null

    /**
     * Produces fixed-width 24-hour text: year-month-day, then hours, minutes and seconds. onClick
     * later copies this text unchanged into completionTime and nextTime. A new formatter is built
     * per call with the default locale and time zone.
     */
    private fun formatDateTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(date)
    }

    /**
     * Each picker only updates its own TextView. The request is untouched until confirm, so
     * picking a time and then cancelling leaves nothing in the request.
     */
    private fun initTimePickers() {
        finishTimePicker =
            TimePickerFactory
                .createTimePicker(getActivity(), object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        val finishTime: TextView? = findViewById<TextView>(R.id.finish_time)
                        finishTime?.text = formatDateTime(date)
                    }
                })

        nextTimePicker =
            TimePickerFactory
                .createTimePicker(getActivity(), object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        val nextTime: TextView? = findViewById<TextView>(R.id.next_time)
                        nextTime?.text = formatDateTime(date)
                    }
                })
    }

    /**
     * Every lookup uses !!, so the layout from getLayoutId must contain each id or this throws.
     * The pickers and the method dialog are built here, after the views exist, because their
     * callbacks and onClick rely on findViewById.
     */
    override fun initListeners() {
        findViewById<TextView>(R.id.follow_type)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.finish_time)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.next_time)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.dialog_sure)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.dialog_cancle)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.is_quotation)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.is_test_drive)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.is_to_store)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.to_store_switch)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.test_drive_switch)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.quotation_switch)!!.setOnClickListener(this)
        initTimePickers()
        showFollowTypeDialog()
    }

    /**
     * Only builds the choice dialog and does not show it; onClick shows it when the method field
     * is tapped. Because of the null check, the first call's branchList wins, and later calls with
     * another list change nothing.
     */
    fun showFollowTypeDialog(
        branchList: MutableList<String> = mutableListOf("电话跟进", "实地拜访")
    ) {
        if (followTypeDialog == null) {
            followTypeDialog = OptionSelectDialog(getActivity(), "请选择方式", branchList, null)
            followTypeDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(item1: Any?, item2: Any?) {
                    if (item1 is String) {
                        val followType = findViewById<TextView>(R.id.follow_type)
                        followType?.text = item1
                        // The default list's second entry maps to followMethod 2 and reveals the
                        // address row. Any other string, including the first entry, maps to 1 and
                        // hides the row.
                        if ("实地拜访" == item1) {
                            findViewById<RelativeLayout>(R.id.rl_address)!!.visibility = View.VISIBLE
                            request.followMethod = 2
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_address)!!.visibility = View.GONE
                            request.followMethod = 1
                        }
                    }
                }
            })
        }
    }

    /**
     * One Toast is kept and its text replaced, so a quick second validation message replaces the
     * first instead of queuing behind it.
     */
    fun showToast(msg: String) {
        if (toast == null) {
            toast = Toast.makeText(WzApplication.getContext(), msg, Toast.LENGTH_SHORT)
        } else {
            toast?.setText(msg)
        }
        toast?.setGravity(Gravity.CENTER, 0, 0)
        toast?.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_follow
    }

    /**
     * Closing is left to the cancel and confirm buttons, both of which call dismiss.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Resets the six text-derived request fields and their views. The three switch flags,
            // creater and the address row's visibility are left as they are.
            R.id.dialog_cancle -> {
                request.followMethod = null
                request.completionTime = null
                request.address = null
                request.contentDesc = null
                request.nextTime = null
                request.purpose = null
                findViewById<TextView>(R.id.follow_type)!!.text = ""
                findViewById<TextView>(R.id.finish_time)!!.text = ""
                findViewById<EditText>(R.id.address)!!.setText("")
                findViewById<EditText>(R.id.follow_content)!!.setText("")
                findViewById<TextView>(R.id.next_time)!!.text = ""
                findViewById<EditText>(R.id.plan_purpose)!!.setText("")
                dismiss()
            }
            R.id.dialog_sure -> {
                // Validation runs in this order: method, address (second option only), completion
                // time, content, next time, purpose. The first empty field shows its toast and
                // returns, leaving the dialog open and the request holding whatever was already
                // copied. For example, with the address filled but the completion time empty,
                // address is set before the return.
                if (findViewById<TextView>(R.id.follow_type)!!.text.isNotEmpty()) {
                    // Re-derives followMethod from the shown text. If the text matches neither
                    // default string, the value set by the choice dialog stands.
                    if (findViewById<TextView>(R.id.follow_type)!!.text == "电话跟进") {
                        request.followMethod = 1
                    }
                    if (findViewById<TextView>(R.id.follow_type)!!.text == "实地拜访") {
                        request.followMethod = 2
                        if (findViewById<EditText>(R.id.address)!!.text.isNotEmpty()) {
                            request.address = findViewById<EditText>(R.id.address)!!.text.toString()
                        } else {
                            showToast("请输入地址")
                            return
                        }
                    }

                    if (findViewById<TextView>(R.id.finish_time)!!.text.isNotEmpty()) {
                        request.completionTime =
                            findViewById<TextView>(R.id.finish_time)!!.text.toString()
                    } else {
                        showToast("请输入完成时间")
                        return
                    }
                    if (findViewById<EditText>(R.id.follow_content)!!.text.isNotEmpty()) {
                        request.contentDesc =
                            findViewById<EditText>(R.id.follow_content)!!.text.toString()
                    } else {
                        showToast("请输入内容")
                        return
                    }
                    if (findViewById<TextView>(R.id.next_time)!!.text.isNotEmpty()) {
                        request.nextTime =
                            findViewById<TextView>(R.id.next_time)!!.text.toString()
                    } else {
                        showToast("请输入下次跟进时间")
                        return
                    }
                    if (findViewById<EditText>(R.id.plan_purpose)!!.text.isNotEmpty()) {
                        request.purpose =
                            findViewById<EditText>(R.id.plan_purpose)!!.text.toString()
                    } else {
                        showToast("请输入计划内容及目的")
                        return
                    }
                    // Set from the current session only on a successful confirm, just before the
                    // callback runs.
                    request.creater = UserSession.getInstance().getRealName()
                    itemAction(request)
                    // The views are cleared after the callback but the request fields are not, so
                    // they keep this confirm's values until the next confirm or cancel overwrites
                    // them.
                    findViewById<TextView>(R.id.follow_type)!!.text = ""
                    findViewById<TextView>(R.id.finish_time)!!.text = ""
                    findViewById<EditText>(R.id.address)!!.setText("")
                    findViewById<EditText>(R.id.follow_content)!!.setText("")
                    findViewById<TextView>(R.id.next_time)!!.text = ""
                    findViewById<EditText>(R.id.plan_purpose)!!.setText("")
                    dismiss()
                } else {
                    showToast("请输入跟进方式")
                }

            }
            R.id.follow_type -> {
                followTypeDialog?.show()
            }
            R.id.finish_time -> {
                finishTimePicker?.show()
            }
            R.id.next_time -> {
                nextTimePicker?.show()
            }
            R.id.to_store_switch -> {
                // Each switch flips between 0 and 1, with the image following. Any value other
                // than 0 is treated as on and becomes 0.
                if (request.toStore == 0) {
                    request.toStore = 1
                    findViewById<ImageView>(R.id.to_store_switch)!!.setImageResource(R.drawable.comm_on)
                } else {
                    request.toStore = 0
                    findViewById<ImageView>(R.id.to_store_switch)!!.setImageResource(R.drawable.comm_off)
                }
            }
            R.id.test_drive_switch -> {
                if (request.isDrive == 0) {
                    request.isDrive = 1
                    findViewById<ImageView>(R.id.test_drive_switch)!!.setImageResource(R.drawable.comm_on)
                } else {
                    request.isDrive = 0
                    findViewById<ImageView>(R.id.test_drive_switch)!!.setImageResource(R.drawable.comm_off)
                }
            }
            R.id.quotation_switch -> {
                if (request.quotation == 0) {
                    request.quotation = 1
                    findViewById<ImageView>(R.id.quotation_switch)!!.setImageResource(R.drawable.comm_on)
                } else {
                    request.quotation = 0
                    findViewById<ImageView>(R.id.quotation_switch)!!.setImageResource(R.drawable.comm_off)
                }
            }

            R.id.is_quotation -> {
                quoteDialog?.show()
            }
            R.id.is_to_store -> {
                contactDialog?.show()
            }
            R.id.is_test_drive -> {
                visitDialog?.show()
            }
        }
    }

    /**
     * Replaces the callback; only the latest one is called on confirm.
     */
    fun setItemAction(itemAction: (AddTruckHomeFollowRequest) -> Unit) {
        this.itemAction = itemAction
    }

}
