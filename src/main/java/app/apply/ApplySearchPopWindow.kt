/*
 * A drop-down filter panel for apply records: it fetches support types and branches, lets the user
 * pick a type, a date and a branch and type a remark, then hands every value to an
 * OnSubmitListener. loadData runs at construction, and its success callbacks build the option
 * picker, the date picker and the branch dialog, so those stay null and their taps do nothing
 * until the requests return. Selections land in the text views, in selectedValue and in the branch
 * view's tag. Confirm reads them back, resetFields clears them, and dismiss ends any pending
 * request.
 */
package app.apply

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.api.ApiService
import app.util.DisplayUtils
import app.util.TimePickerFactory
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.claim.bean.ReplayTypeBean
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import io.reactivex.disposables.Disposable
import app.util.Logger
import network.RetrofitFactory
import net.bravelin.ResponseObserver
import rxutil.RxSchedulers
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class ApplySearchPopWindow(context: Context) : PopupWindow(context), View.OnClickListener {
    private val TAG = "ApplySearchPopWindow"
    /**
     * Set in initView; the branch dialog casts it to Activity, so the constructor's context must
     * be an Activity once branches load.
     */
    lateinit var mContext: Context

    var dateText: TextView? = null

    var branchText: TextView? = null
    var branchDialog: OptionSelectDialog? = null

    private var typeText: TextView? = null
    private var typeSelector: TextView? = null
    private var extraText: TextView? = null
    private var remarkEdit: EditText? = null
    private var optionsContainer: LinearLayout? = null
    private var resetButton: TextView? = null
    private var confirmButton: TextView? = null
    private var rootView: View? = null

    private var optionsPicker: OptionsPickerView<ReplayTypeBean.SupportTypeData>? = null
    /**
     * Only a starting value for initView; showPopup replaces it with the space below the anchor
     * each time it opens.
     */
    private var popupHeight = 300
    /**
     * The itemValue of the chosen support type, while typeSelector shows its itemText; it is null
     * until a pick and empty after resetFields.
     */
    private var selectedValue: String? = null


    init {
        initView(context)
    }

    // 结果回调接口
    interface OnSubmitListener {
        /**
         * Called on confirm; type, time, extra and remark arrive as view text, selectSup is the
         * picked support type's itemValue, and branch is the branch view's tag.
         */
        fun submit(type: String?, selectSup: String?, time: String?, extra: String?, branch: String?, remark: String?)
    }

    private var datePicker: TimePickerView? = null

    fun showPopup(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val screenHeight = DisplayUtils.getScreenHeight(anchor.context)
        Logger.log("TAG", "showPopupWindow")
        // Height runs from the anchor's bottom edge to the bottom of the screen, less 10 pixels, so
        // the popup never spills past the screen.
        popupHeight = screenHeight - location[1] - anchor.height - 10
        // With a 1920-pixel screen and an anchor whose top is at 200 with height 100, the popup
        // gets 1920 - 200 - 100 - 10 = 1610 pixels.
        setHeight(popupHeight)
        if (isShowing.not()) {
            // A dismiss before the requests finished disposes them, so load again on reopen.
            if ((optionsPicker == null || branchDialog == null) && disposable?.isDisposed != false) {
                // The safe-call comparison is true when no request was ever subscribed or the
                // stored one is disposed, so a load still in flight is not started a second time.
                loadData()
            }
            this.showAsDropDown(anchor)
        } else {
            // A call while the popup is showing acts as a toggle and closes it.
            dismiss()
        }

    }

    override fun dismiss() {
        // Ending the stored request keeps its success callback from building pickers or touching
        // views after the popup has closed.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.dismiss()

    }

    /**
     * Builds the picker only when the content view exists; a chosen date is written into dateText
     * in the form formatDate gives.
     */
    private fun initDatePicker() {
        rootView?.context?.let {
            datePicker = TimePickerFactory.buildTimePicker(it, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {
                    dateText?.text = formatDate(date)
                }
            })
        }
    }

    private fun formatDate(date: Date): String? {
        Log.d("getTime()", "choice date millis: " + date.time)
        // Gives a zero-padded year-month-day string in the default locale; a new formatter is made
        // on each call.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        val time: String = format.format(date)
        return time
    }

    private fun initView(context: Context) {
        this.mContext = context
        // Inflated with no parent, so the popup's own width and height set below decide its size.
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_apply_search, null)
        contentView = rootView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = popupHeight
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))

        optionsContainer = contentView.findViewById(R.id.options_container)
        resetButton = contentView.findViewById(R.id.bt_reset)
        confirmButton = contentView.findViewById(R.id.bt_confirm)
        dateText = contentView.findViewById(R.id.tv_select)
        typeText = contentView.findViewById(R.id.tv_type)
        typeSelector = contentView.findViewById(R.id.tv_type_selector)
        extraText = contentView.findViewById(R.id.tv_company)
        branchText = contentView.findViewById(R.id.tv_branch)
        remarkEdit = contentView.findViewById(R.id.et_remark)

        branchText?.setOnClickListener(this)
        resetButton?.setOnClickListener(this)
        confirmButton?.setOnClickListener(this)
        optionsContainer?.setOnClickListener(this)
        dateText?.setOnClickListener(this)
        typeText?.setOnClickListener(this)
        typeSelector?.setOnClickListener(this)
        extraText?.setOnClickListener(this)

        // Requests start at construction, before the popup is first shown.
        loadData()

    }

    /**
     * Empty until the support-type request succeeds; it is replaced whole, never changed in place.
     */
    var supportTypes: List<ReplayTypeBean.SupportTypeData> = arrayListOf()

    /**
     * Holds whichever request subscribed last; showPopup checks it and dismiss disposes it.
     */
    var disposable: Disposable? = null

    fun loadData() {
        RetrofitFactory.getInstance().create(ApiService::class.java)
            .getApplyRecordInit()
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object : ResponseObserver<ReplayTypeBean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onSuccess(data: ReplayTypeBean) {
                    // The pickers are built only after this list is filled, because the option
                    // callback indexes into it.
                    supportTypes = data.data
                    initOptionsPicker()
                    initDatePicker()
                }
            })
        // Runs alongside the first request; its result feeds only the branch dialog.
        RetrofitFactory.getInstance().commonApi().getSysDictBranch("branch")
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object : ResponseObserver<BranchCompany>() {
                override fun onSuccess(data: BranchCompany) {
                    val branCompany = data.data
                    // A null branch list leaves branchDialog null, so a tap on the branch view
                    // does nothing.
                    branCompany?.let {
                        branchDialog =
                            OptionSelectDialog(mContext as Activity, mContext.getString(R.string.select_branch), it, null)
                        branchDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                            override fun onConfirm(selected: Any?, extra: Any?) {
                                if (contentView != null) {
                                    if (selected is BranchCompany.Data) {
                                        branchText?.text = selected.toString()
                                        // The visible text comes from toString, while the tag
                                        // keeps itemValue, which confirm sends as the branch.
                                        branchText?.tag = selected.itemValue
                                    }
                                }
                            }
                        })
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }
            })


    }

    private fun initOptionsPicker() {
        // options1 is a row index into supportTypes; the chosen row's text is shown and its value
        // kept for submit.
        optionsPicker = OptionsPickerBuilder(rootView?.context) { options1, option2, options3, v ->
            Logger.log(TAG, "OnOptionsSelectListener :" + supportTypes[options1]?.itemText)
            typeSelector?.text = supportTypes[options1]?.itemText
            selectedValue = supportTypes[options1]?.itemValue
        }
            .k(R.layout.framework_wheel_time) { view ->
                val tvSubmit = view.findViewById<TextView>(R.id.tv_finish)
                val ivCancel = view.findViewById<TextView>(R.id.tv_cancel)
                tvSubmit.setOnClickListener { v: View? ->
                    optionsPicker?.B()
                    optionsPicker?.f()
                }
                ivCancel.setOnClickListener { v: View? -> optionsPicker?.f() }
                // The !! throws if the layout has no tv_title view.
                view.findViewById<TextView>(R.id.tv_title)!!.text = mContext.getString(R.string.support_type);
            }.h(16).j(-0x1).n(0).f(-0x1).q(-0x1).r(-0x10000).q(-0x1)
            .p(Color.parseColor("#FF17233D"))
            .e(true).c(false).m(object : OnOptionsSelectChangeListener {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                    Logger.log(TAG, "options1 :" + options1)
                }
            }).i(optionsContainer as ViewGroup).a()
        // Hands over the same list that the selection callback indexes into.
        optionsPicker?.C(supportTypes)

    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {

            R.id.bt_reset -> {
                resetFields() // 重置
            }

            R.id.bt_confirm -> {
                // Each text goes through toString, so a missing view yields the text "null"
                // rather than a null argument; the branch is null until one is picked.
                listener?.submit(
                    typeText?.text.toString(),
                    selectedValue,
                    dateText?.text.toString(),
                    extraText?.text.toString(),
                    branchText?.tag as String?,
                    remarkEdit?.text.toString()
                )
                // Closing after a submit also ends any pending load.
                dismiss()
            }

            // A tap on the options container closes the popup without submitting.
            R.id.options_container -> {
                dismiss()
            }

            // Both pickers stay null until the support-type request succeeds, so these taps are
            // ignored before then.
            R.id.tv_type_selector -> optionsPicker?.x()
            R.id.tv_select -> datePicker?.x()

            R.id.tv_branch -> branchDialog?.show()

        }
    }

    var listener: OnSubmitListener? = null

    /**
     * The listener property already generates a JVM setter named setListener; renaming this
     * function avoids that clash, so Java callers use setSubmitListener.
     */
    @JvmName("setSubmitListener")
    fun setListener(listener: OnSubmitListener?) {
        this.listener = listener
    }

    fun resetFields() {
        typeText?.text = ""
        typeSelector?.text = ""
        // Empty strings, not null, so a submit after a reset passes "" for the support type and
        // for the branch tag.
        selectedValue = ""
        extraText?.text = ""
        dateText?.text = ""
        branchText?.tag = ""
        remarkEdit?.setText("")
        branchText?.text = ""
    }

}
