/*
 * Drop-down filter panel for a quality list. Text fields and branch, status and date pickers
 * collect criteria. The search button packs them into a QualitylistParms, reports it through
 * onAddClicItem and closes; the clear button resets every field and reports an all-empty bean.
 * setInitData builds the option dialogs and date picker, and until those exist, taps on the
 * branch, status or date field do nothing.
 */
package app.quality.dialog

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.quality.bean.QualityInitBean
import com.solmeza.serviceengineer.quality.bean.QualitylistParms
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import app.util.Logger
import app.util.TimePickerFactory
import com.bigkoo.pickerview.view.TimePickerView as c_2

class QualitySearchPopup(context: Activity) : PopupWindow(context), View.OnClickListener {

    /**
     * Holds the view with id text_clear, whose tap clears the filters; the host Activity is kept
     * in mContext.
     */
    private var activity: TextView? = null
    private var searchButton: TextView? = null
    private var vinText: TextView? = null
    /**
     * editText, editText2, editText3 and editText4 fill faultPrincipalCode, author, handler and id
     * of the search bean, in that order.
     */
    private var editText: EditText? = null
    private var editText2: EditText? = null
    private var editText3: EditText? = null
    private var branchText: TextView? = null
    private var datePickerText: TextView? = null
    private var editText4: EditText? = null
    private var statusText: TextView? = null
    private var closeLayout: LinearLayout? = null

    lateinit var mContext: Activity
    private var dateSubscription: Disposable? = null
    /**
     * Holds the inflated root view, which also becomes contentView; it is separate from the
     * clearFilters() method of the same name.
     */
    private var clearFilters: View? = null
    /**
     * Each option dialog is built at most once, with the list held at that moment.
     */
    private var branchDialog: OptionSelectDialog? = null
    private var statusDialog: OptionSelectDialog? = null
    private var datePicker: c_2? = null

    /**
     * The Int is 1 for a search and 2 for a clear. Being lateinit, it throws if read before
     * setClickListener runs, so set it before either button is tapped.
     */
    lateinit var onAddClicItem: (QualitylistParms, Int) -> Unit
    private var _tag = "SearchPopUpWindow"
    /**
     * Holds the chosen branch's itemValue, which goes into the search, while branchText shows its
     * itemText; mSelectedStatus and statusText work the same way.
     */
    private var mSelectedBranch: String = ""
    private var mBranchList: List<QualityInitBean.Branch>? = ArrayList()
    private var mSelectedStatus: String = ""
    private var mStatusList: List<QualityInitBean.QualityStatus>? = ArrayList()
    /**
     * Full date-time string in the pattern yyyy-MM-dd HH:mm:ss, while datePickerText shows only
     * yyyy-MM-dd; empty until a date is picked and again after clearFilters.
     */
    private var createTimeFrom: String = ""

    init {
        initViews(context)
    }

    /**
     * Each call builds a new picker; its callback writes the same chosen Date to the label and to
     * createTimeFrom in their two formats.
     */
    private fun initDatePicker() {
        datePicker = TimePickerFactory.createTimePicker(mContext) { date, _ ->
            datePickerText?.text = formatDate(date)
            createTimeFrom = formatDate(date, "yyyy-MM-dd HH:mm:ss")
        }
    }

    private fun formatDate(date: Date, pattern: String = "yyyy-MM-dd"): String {
        return SimpleDateFormat(pattern).format(date)
    }

    /**
     * Only builds the status dialog and registers its confirm listener; onClick shows it. Does
     * nothing when the list is null or the dialog already exists.
     */
    fun showStatusDialog() {
        if (mStatusList != null && statusDialog == null) {
            statusDialog = OptionSelectDialog(
                mContext,
                "状态",
                mStatusList!!,
                null
            )
            statusDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(t1: Any?, t2: Any?) {
                    // Other types passed to onConfirm are ignored; the label receives itemText and
                    // the search keeps itemValue.
                    if (t1 is QualityInitBean.QualityStatus) {
                        getStatusText()?.setText(t1.itemText)
                        setSelectedStatus(t1.itemValue)
                    }
                }
            })
        }
    }

    fun showBranchDialog() {
        if (mBranchList != null && branchDialog == null) {
            branchDialog = OptionSelectDialog(
                mContext,
                "分公司",
                mBranchList!!,
                null
            )
            branchDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(t1: Any?, t2: Any?) {
                    if (t1 is QualityInitBean.Branch) {
                        getBranchText()?.setText(t1.itemText)
                        setSelectedBranch(t1.itemValue)
                    }
                }
            })
        }
    }

    /**
     * Resets every input and the three stored selections but keeps the dialogs and picker, so
     * their lists stay available.
     */
    fun clearFilters() {
        vinText?.text = ""
        editText?.setText("")
        editText2?.setText("")
        editText3?.setText("")
        branchText?.text = ""
        datePickerText?.text = ""
        editText4?.setText("")
        statusText?.text = ""
        createTimeFrom = ""
        mSelectedStatus = ""
        mSelectedBranch = ""
    }
    private fun initViews(context: Activity) {
        mContext = context
        clearFilters = LayoutInflater.from(context).inflate(R.layout.view_search_popup, null)
        contentView = clearFilters
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        // A starting value; showAsDropDown recalculates it on API 24 and above.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        // Focusable so the EditTexts can take keyboard input; outside touchable so a touch outside
        // the popup can dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(-0x50000000))

        // 初始化视图
        closeLayout = contentView.findViewById(R.id.close)
        activity = contentView.findViewById(R.id.text_clear)
        searchButton = contentView.findViewById(R.id.text_search)
        vinText = contentView.findViewById(R.id.vinText)
        editText = contentView.findViewById(R.id.editText)
        editText2 = contentView.findViewById(R.id.editText2)
        editText3 = contentView.findViewById(R.id.editText3)
        branchText = contentView.findViewById(R.id.branch)
        datePickerText = contentView.findViewById(R.id.datePickerText)
        editText4 = contentView.findViewById(R.id.editText4)
        statusText = contentView.findViewById(R.id.status)

        // 设置点击事件监听器
        activity?.setOnClickListener(this@QualitySearchPopup)
        searchButton?.setOnClickListener(this@QualitySearchPopup)
        closeLayout?.setOnClickListener(this@QualitySearchPopup)
        vinText?.setOnClickListener(this@QualitySearchPopup)
        branchText?.setOnClickListener(this@QualitySearchPopup)
        datePickerText?.setOnClickListener(this@QualitySearchPopup)
        statusText?.setOnClickListener(this@QualitySearchPopup)
    }

    /**
     * 重写dismiss方法以释放订阅
     */
    override fun dismiss() {
        dateSubscription?.takeIf { !it.isDisposed }?.dispose()
        super.dismiss()
    }
    // 重写showAsDropDown方法，以便在弹出窗口显示时设置正确的高度
    override fun showAsDropDown(anchor: View) {
        // On API 24 and above the height becomes the gap between the anchor's bottom and the
        // bottom of the visible window frame. For example, anchor bottom 300 and frame bottom 1800
        // give 1500, so the popup covers just the area below the anchor; older versions keep
        // MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            val frame = Rect()
            anchor.getWindowVisibleDisplayFrame(frame)
            height = frame.bottom - rect.bottom
            // Calls the three-argument overload, so this override does not call itself.
            showAsDropDown(anchor, 0, 0)
        } else {
            showAsDropDown(anchor, 0, 0)
        }
    }

    /**
     * 显示或隐藏弹窗
     */
    fun toggle(v: View){
        Logger.log("TAG", "showPopupWindow")
        Logger.log("TAG", "showPopupWindow")
        if (isShowing) {
            dismiss()
        } else {
            showAsDropDown(v)
        }
    }

    /**
     * 监听的响应事件
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.text_clear -> {
                clearFilters()
                var bean = QualitylistParms()
                bean.vin = ""
                bean.faultPrincipalCode = ""
                bean.author = ""
                bean.handler = ""
                bean.branch = ""
                bean.id = ""
                bean.createTimeFrom = ""
                bean.feedbackStatus = ""
                onAddClicItem?.invoke(bean, 2)
            }
            R.id.close -> {
                dismiss()
            }
            R.id.text_search -> {
                var bean = QualitylistParms()
                // If a view were null, text.toString() would give the string "null" rather than an
                // empty string.
                bean.vin = vinText?.text.toString()
                bean.faultPrincipalCode = editText?.text.toString()
                bean.author = editText2?.text.toString()
                bean.handler = editText3?.text.toString()
                // Branch and status come from the stored itemValues, not from the visible labels.
                bean.branch = mSelectedBranch
                bean.id = editText4?.text.toString()
                bean.createTimeFrom = createTimeFrom
                bean.feedbackStatus = mSelectedStatus
                onAddClicItem?.invoke(bean, 1)
                dismiss()
            }
            R.id.branch -> {
                branchDialog?.show()
            }
            R.id.datePickerText -> {
                datePicker?.x()
            }
            R.id.status -> {
                statusDialog?.show()
            }
        }
    }


    /**
     * Null data is ignored. A null list leaves its dialog unbuilt; dialogs are built only by the
     * first call that finds them missing, while every call makes a new date picker.
     */
    fun setInitData( data: QualityInitBean.QualityInitDataBean?) {
        data?.let {
            //分公司列表
            mBranchList = data.branchList
            //状态列表
            mStatusList = data.qualityStatusList
            showBranchDialog()
            showStatusDialog()
            initDatePicker()
        }
    }

    // region 属性
    fun setClickListener(click: (QualitylistParms, Int) -> Unit) {
        onAddClicItem = click
    }
    fun getBranchText() = branchText

    fun getStatusText() = statusText
    fun setSelectedBranch(selBranch: String) {
        mSelectedBranch = selBranch
    }
    fun setSelectedStatus(selStatus: String) {
        mSelectedStatus = selStatus
    }
    // endregion 属性
}
