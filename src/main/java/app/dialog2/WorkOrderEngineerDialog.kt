/*
 * A bottom-docked dialog starts loading the employee list as soon as it is built and shows the
 * result in a picker inside content_wrapper. Picking an option submits takeWorkOrders for ticketId
 * with the chosen employee's id. ticketId must be set before then, or submitOrder returns without
 * doing anything. On success it shows a toast, posts a list event, runs onSuccess and dismisses.
 * dismiss clears the list and the picker and activity references, and disposes both request
 * subscriptions stored by onSubscribe, so a late response does not reach the observers.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.api.ApiService
import app.nav.AppUtils
import event.bus.EventBus2
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.bean.DialogSearchBean
import com.solmeza.serviceengineer.workorder.bean.DialogSearchDataBean
import com.solmeza.serviceengineer.workorder.bean.UpDateWorkOrderListEvent
import com.solmeza.serviceengineer.workorder.bean.WorkorderListBean
import io.reactivex.disposables.Disposable
import app.util.Logger
import net.bravelin.ResponseObserver
import network.RetrofitFactory
import rxutil.RxSchedulers
import com.bigkoo.pickerview.builder.OptionsPickerBuilder as a
import com.bigkoo.pickerview.view.OptionsPickerView as b_2

class WorkOrderEngineerDialog(activity: Activity) : Dialog(activity, R.style.Dialog), View.OnClickListener {
    var ticketId: String? = null
    private val tag = "WorkOrderEngineerDialog"
    private var pickerView: b_2<DialogSearchDataBean>? = null
    var engineerList = ArrayList<DialogSearchDataBean>()
    private var container: FrameLayout? = null

    /**
     * Holds the first engineer's id once the picker is built and the chosen id after each
     * selection.
     */
    private var selectedEmployeeId: String = ""
    var requestDisposable: Disposable? = null
    private var submitDisposable: Disposable? = null
    var onSuccess: (() -> Unit)? = null

    var activity: Activity? = null
        private set

    init {
        window?.decorView?.setPadding(0, 0, 0, 0) //消除边距
        window?.setWindowAnimations(R.style.dialog2) //设置窗口弹出动画
        // Sets full width, content height and bottom gravity before the layout is set, so the
        // dialog shows as a sheet along the screen's bottom edge.
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        window?.attributes = lp
        setContentView(R.layout.dialog_engineer)
        // Set before initViews starts the load, because showPicker passes activity to the picker
        // builder and the success toast reads it.
        this.activity = activity
        initViews()
    }

    private fun initViews() {
        container = findViewById(R.id.content_wrapper)
        // Any click landing on the wrapper itself closes the dialog.
        container?.setOnClickListener(this)
        loadEngineers()
    }

    /**
     * Runs super.dismiss first and then releases state. Each step checks or overwrites its state,
     * so repeated calls from the cancel, success and picker paths do no harm.
     */
    override fun dismiss() {
        super.dismiss()
        engineerList.clear()
        pickerView = null
        activity = null
        if (null != requestDisposable && !requestDisposable!!.isDisposed) {
            requestDisposable!!.dispose()
        }
        if (null != submitDisposable && !submitDisposable!!.isDisposed) {
            submitDisposable!!.dispose()
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.content_wrapper) {
            dismiss()
        }
    }

    /**
     * A null data field is ignored silently. An empty list shows the no-engineer toast and builds
     * no picker. Otherwise the list is replaced by the response and the picker is built from it.
     */
    fun loadEngineers() {
        val api = RetrofitFactory.RetrofitClientHolder.getInstance().create(ApiService::class.java)
        api.searchEmployees("")
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object : ResponseObserver<DialogSearchBean>() {
                override fun onSuccess(t: DialogSearchBean) {
                    if (t.data == null){
                        return
                    }
                    if (t.data!!.isEmpty()) {
                        AppUtils.showToast(context, context.getString(R.string.no_eginer))
                        return
                    }
                    engineerList = t.data!!
                    //将数据传入选择器，并显示
                    showPicker()
                    pickerView?.x()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so dismiss can dispose a load still in flight.
                    requestDisposable = d
                }
            })
    }

    private fun showPicker() {
        // The selection callback forwards all three positions to onOptionSelected, and the custom
        // layout is bound in bindPickerView.
        pickerView = a(activity, { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            onOptionSelected(options1, options2, options3, v)
        })
            .k(R.layout.layout_picker_engineer) { v: View -> bindPickerView(v) }
            .h(16)
            .j(Color.WHITE)
            .n(0)
            .f(Color.WHITE)
            .q(Color.WHITE)
            .q(Color.WHITE)
            .p(Color.parseColor("#FF17233D"))
            .e(true)
            .c(false)
            .i(container as ViewGroup)
            .a()
        pickerView?.v { `object`: Any? -> onPickerDismissed(`object`) }
        pickerView?.C(engineerList)
        // Preselects the first row's id, so selectedEmployeeId matches what the picker first
        // shows.
        if (engineerList.size > 0) {
            selectedEmployeeId = engineerList[0].id
        }
    }

    /**
     * Only options1 is used because the list has one level. For example, options1 = 2 submits
     * engineerList[2].id right away, with no separate confirm step in this method.
     */
    private fun onOptionSelected(options1: Int, option2: Int, options3: Int, v: View?) {
        Logger.log("OnOptionsSelectListener")
        if (engineerList.size > 0) {
            selectedEmployeeId = engineerList[options1].id
            Logger.logWithTag(tag, "OnOptionsSelectListener :$selectedEmployeeId")
            submitOrder(selectedEmployeeId)
        }
    }

    private fun bindPickerView(v: View) {
        val tvConfirm = v.findViewById<TextView>(R.id.tv_okConfirm)
        val tvCancel = v.findViewById<TextView>(R.id.tv_cancelConfirm)
        tvConfirm.setOnClickListener { view -> onConfirmClicked(view) }
        tvCancel.setOnClickListener { view -> onCancelClicked(view) }
        val tvTitle = v.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = context.getString(R.string.please_select_service_engineer)
    }

    /**
     * Confirm itself submits nothing. A submission only starts from onOptionSelected.
     */
    private fun onConfirmClicked(view: View) {
        Logger.logWithTag(tag, "OnOptionsSelectListener 999:$selectedEmployeeId")
        pickerView?.B()
    }

    /**
     * Cancel also closes the whole dialog, not just the picker.
     */
    private fun onCancelClicked(view: View) {
        pickerView?.f()
        dismiss()
    }

    private fun onPickerDismissed(`object`: Any?) {
        dismiss()
    }

    fun submitOrder(employId: String) {
        // Returns silently when ticketId is null. It can also be called directly with any employee
        // id.
        if (ticketId == null) return
        val dialogApiService = RetrofitFactory.RetrofitClientHolder.getInstance().create(ApiService::class.java)
            dialogApiService.takeWorkOrders(ticketId!!, employId)
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object : ResponseObserver<WorkorderListBean>() {
                override fun onSuccess(t: WorkorderListBean) {
                    // The toast comes before dismiss, because dismiss nulls activity and the toast
                    // would then be skipped.
                    activity?.let {
                        AppUtils.showToast(it, "成功接单")
                    }
                    pickerView?.f()
                    // Posts an UpDateWorkOrderListEvent with "pending" on the default EventBus2
                    // before the caller's onSuccess runs.
                    EventBus2.getDefault().post(UpDateWorkOrderListEvent("pending"))
                    onSuccess?.invoke()
                    dismiss()
                }

                override fun onNext(t: WorkorderListBean) {
                    super.onNext(t)
                    // After super.onNext, any result other than "SUCCEED" shows errorMessage, or
                    // an empty toast if it is null.
                    if ("SUCCEED" != t.result) {
                        if (context != null) {
                            AppUtils.showToast(
                                context, t.errorMessage ?: ""
                            )
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so dismiss can dispose a submission still in flight.
                    submitDisposable = d
                }
            })
    }
}
