/*
 * Shows a full-width filter panel over a dimmed background where the user enters order number,
 * serial number, remark, customer, branch, status and date, then posts them as an AccessoryEvent
 * on EventBus2. Construction inflates the layout, wires the clickable views to onClick and starts
 * two dictionary requests. When a request succeeds, its list is stored and the matching
 * OptionsPickerView is built; the status success also builds the date picker. A picker writes the
 * chosen label into a TextView and keeps the chosen value in that view's tag, which submit reads
 * back. The latest request's Disposable is kept so dismiss can cancel it and showAsDropDown can
 * reload while a picker is missing.
 */
package app.inventory.search

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.api.ApiService
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import event.bus.EventBus2
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.inventory.bean.AccessoryEvent
import io.reactivex.disposables.Disposable
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import app.util.Logger
import network.RetrofitFactory
import net.bravelin.ResponseObserver
import rxutil.RxSchedulers
import app.util.TimePickerFactory
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as its own click listener and onClick switches on view id, so a new clickable view needs
 * both setOnClickListener(this) in initViews and a matching branch in onClick.
 */
class AccessorySearchPopUpWindow(context: Context) : PopupWindow(context), View.OnClickListener {
    
    private val logTag = "AccessorySearchPopUpWindow"
    /**
     * Set first thing in initViews, so getContext already works when the branch picker's layout
     * callback reads its title string; setContext can replace it later.
     */
    private lateinit var mContext: Context
    private var contentView: View? = null
    /**
     * Both lists start empty and are replaced, not appended to, when a request succeeds. The
     * select callbacks index these lists with positions from the picker built over them, so a list
     * and its picker must be replaced together, as the load callbacks do.
     */
    private var statusList: List<BranchCompany.Data> = ArrayList()
    private var branchList: List<BranchCompany.Data> = ArrayList()
    private var branchPicker: OptionsPickerView<BranchCompany.Data>? = null
    private var statusPicker: OptionsPickerView<BranchCompany.Data>? = null
    /**
     * Stays null until the status request succeeds, so taps on the date field before then do
     * nothing.
     */
    private var datePicker: TimePickerView? = null
    
    private var etOrderNo: EditText? = null
    private var etSerialNo: EditText? = null
    private var etRemark: EditText? = null
    private var tvBranch: TextView? = null
    private var tvOrderType: TextView? = null
    private var tvStatus: TextView? = null
    private var tvDate: TextView? = null
    private var etCustomer: EditText? = null
    
    private var btnDate: TextView? = null
    /**
     * Holds only the most recently subscribed request: loadData subscribes branches first and
     * statuses second, so this ends up as the status request.
     */
    private var disposable: Disposable? = null
    private var llBranchBar: LinearLayout? = null
    private var btnSubmit: TextView? = null
    private val defaultStatus = "待接单"

    init {
        initViews(context)
    }

    /**
     * Must run before anything else, because every view field is found here and the popup's size,
     * focus and dimmed background are set before the first show. Focusable lets the EditTexts take
     * input and the back key close the popup; outside-touchable lets a tap outside close it.
     */
    private fun initViews(context: Context) {
        this.mContext = context
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root's own layout params are dropped and the size comes
        // from the width and height set below.
        contentView = inflater.inflate(R.layout.popup_window_accessory_search_longan, null)

        this.setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        val dw = ColorDrawable(-0x50000000)
        setBackgroundDrawable(dw)

        llBranchBar = contentView?.findViewById<LinearLayout>(R.id.ll_branch_bar)
        btnDate = contentView?.findViewById<TextView>(R.id.btn_date_reset)
        btnSubmit = contentView?.findViewById<TextView>(R.id.btn_query_query)
        etOrderNo = contentView?.findViewById<EditText>(R.id.et_order_no_query)
        etSerialNo = contentView?.findViewById<EditText>(R.id.et_calc_dept_query)
        etRemark = contentView?.findViewById<EditText>(R.id.et_remark_query)
        tvBranch = contentView?.findViewById<TextView>(R.id.inHospitalStatusOptions)
        tvOrderType = contentView?.findViewById(R.id.calcTypeOptions)
        tvStatus = contentView?.findViewById(R.id.architecture_spinner)
        tvDate = contentView?.findViewById(R.id.tv_date_query)
        etCustomer = contentView?.findViewById(R.id.et_customer_query)
        btnDate?.setOnClickListener(this)
        btnSubmit?.setOnClickListener(this)
        llBranchBar?.setOnClickListener(this)
        tvBranch?.setOnClickListener(this)
        tvStatus?.setOnClickListener(this)
        tvOrderType?.setOnClickListener(this)
        tvDate?.setOnClickListener(this)

        // Both requests start from the constructor, so the pickers may be ready before the popup
        // is first shown.
        loadData()
    }


    private fun initDatePicker() {
        contentView?.context?.let {
            // The callback writes the formatted date into tvDate as text only; unlike branch and
            // status, no tag is set, so submit sends whatever tvDate displays.
            datePicker = TimePickerFactory.createTimePicker(it) { date, v ->
                getDateView()?.let {
                    it.text = formatDate(date)
                }
            }
        }

    }

    /**
     * SimpleDateFormat is given no locale or time zone, so the device defaults apply; the pattern
     * gives a four-digit year, two-digit month and two-digit day joined by hyphens.
     */
    private fun formatDate(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(date)
    }


    /**
     * Builds the branch picker and fills it from branchList but does not show it; onClick shows it
     * when the branch field is tapped. Each call creates a new picker, so a repeated load replaces
     * the old one.
     */
    private fun showBranchPicker() {
        val onOptionsSelectListener = object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                onBranchSelected(options1, option2, options3, v)
            }
        }

        val layoutListener = object : CustomListener {
            override fun customLayout(v: View) {
                bindBranchPickerView(v)
            }
        }

        // The select listener fires only when returnData is called from the custom confirm button,
        // while the change listener fires on every wheel move and only logs the index. Outside
        // taps cannot cancel, so the custom buttons are the only way to close the picker.
        val builder: OptionsPickerBuilder = OptionsPickerBuilder(contentView?.context, onOptionsSelectListener)
            .setLayoutRes(R.layout.pickerview_custom_options, layoutListener)
            .setTextSize(16)
            .setSubmitColor(-0x1)
            .setBgColor(0x00000000)
            .setCancelColor(-0x1)
            .setTitleColor(-0x1)
            .setSelectedTextColor(-0x10000)
            .setTitleColor(-0x1)
            .setDividerColor(Color.parseColor("#FF17233D"))
            .setCyclic(true)
            .setOutsideCancelable(false)
            .setOptionsSelectListener(object : OnOptionsSelectChangeListener {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                    Logger.debug(logTag, "options1 :" + options1)
                }
            })
        // The picker is attached to llBranchBar, so it is drawn inside this popup's own layout.
        branchPicker = builder.setDecorView(llBranchBar as ViewGroup)
            .build()
        branchPicker?.setPicker(branchList)
    }

    /**
     * options1 is an index into the list given to setPicker, e.g. 2 picks branchList[2]. The label
     * goes to the text and itemValue to the tag, so submit sends the value rather than the label.
     * The other two indices are unused because the picker has one level.
     */
    private fun onBranchSelected(options1: Int, option2: Int, options3: Int, v: View?) {
        val findTxt = branchList[options1].itemText
        Logger.debug(logTag, "OnOptionsSelectListener :" + findTxt)
        tvBranch?.text = findTxt
        tvBranch?.tag = branchList[options1].itemValue
    }

    /**
     * Confirm pushes the current wheel position through returnData into onBranchSelected and then
     * closes the picker. Cancel goes through onStatusCancel, which closes the branch picker
     * without applying anything.
     */
    private fun bindBranchPickerView(v: View) {
        val tvSubmit: TextView = v.findViewById(R.id.tv_confirm)
        val tvCancel: TextView = v.findViewById(R.id.tv_cancel)
        tvSubmit.setOnClickListener {
            onBranchSelectConfirm(it)
        }
        tvCancel.setOnClickListener {
            onStatusCancel(it)
        }
        val tvTitle: TextView = v.findViewById(R.id.tv_title)
        tvTitle.text = getContext().getString(R.string.please_select_branch)
    }

    private fun onBranchSelectConfirm(v: View) {
        branchPicker?.returnData()
        branchPicker?.dismiss()
    }

    /**
     * Status picker's confirm action: returnData runs onStatusSelected before the picker closes.
     */
    private fun onBranchConfirm(v: View) {
        statusPicker?.returnData()
        statusPicker?.dismiss()
    }

    /**
     * Status picker's cancel action: it closes without returnData, so tvStatus keeps its earlier
     * choice.
     */
    private fun onStatusConfirm(v: View) {
        statusPicker?.dismiss()
    }

    private fun onStatusCancel(it: View) {
        branchPicker?.dismiss()
    }


    /**
     * Same build as showBranchPicker but over statusList with the status callbacks; both pickers
     * share llBranchBar as their container.
     */
    private fun showStatusPicker() {
        val onOptionsSelectListener = object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                onStatusSelected(options1, option2, options3, v)
            }
        }

        val layoutListener = object : CustomListener {
            override fun customLayout(v: View) {
                bindStatusPickerView(v)
            }
        }

        val builder: OptionsPickerBuilder = OptionsPickerBuilder(contentView?.context, onOptionsSelectListener)
            .setLayoutRes(R.layout.pickerview_custom_options, layoutListener)
            .setTextSize(16)
            .setSubmitColor(-0x1)
            .setBgColor(0x00000000)
            .setCancelColor(-0x1)
            .setTitleColor(-0x1)
            .setSelectedTextColor(-0x10000)
            .setTitleColor(-0x1)
            .setDividerColor(Color.parseColor("#FF17233D"))
            .setCyclic(true)
            .setOutsideCancelable(false)
            .setOptionsSelectListener(object : OnOptionsSelectChangeListener {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                    Logger.debug(logTag, "options1 :" + options1)
                }
            })
        statusPicker = builder.setDecorView(llBranchBar as ViewGroup)
            .build()
        statusPicker?.setPicker(statusList)
    }

    /**
     * Same index rule as onBranchSelected, applied to statusList; the itemValue stored in the tag
     * is what submit sends as status.
     */
    private fun onStatusSelected(options1: Int, option2: Int, options3: Int, v: View?) {
        val findTxt = statusList[options1].itemText
        Logger.debug(logTag, "OnOptionsSelectListener :" + findTxt)
        tvStatus?.setText(findTxt)
        tvStatus?.setTag(statusList[options1].itemValue)
    }


    /**
     * Confirm goes through onBranchConfirm, which applies and closes the status picker; cancel
     * goes through onStatusConfirm, which only closes it.
     */
    private fun bindStatusPickerView(v: View) {
        val tvSubmit: TextView = v.findViewById(R.id.tv_confirm)
        val tvCancel: TextView = v.findViewById(R.id.tv_cancel)
        tvSubmit.setOnClickListener {
            onBranchConfirm(it)
        }
        tvCancel.setOnClickListener {
            onStatusConfirm(it)
        }
        val tvTitle: TextView = v.findViewById(R.id.tv_title)
        tvTitle.text = "请选择状态"
    }


    /**
     * Requests the branch dictionary on the io scheduler and handles the result on the main
     * thread. A null data list leaves branchList empty and branchPicker null, which keeps
     * showAsDropDown's missing-picker check true.
     */
    fun loadBranches() {
        RetrofitFactory.getInstance().create(ApiService::class.java)
            .getSysDictBranch("branch")
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object : ResponseObserver<BranchCompany>() {
                override fun onSuccess(t: BranchCompany) {
                    val list = t.data
                    if (list != null) {

                        setBranchList(list)
                        showBranchPicker()

                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    setDisposable(d)
                }
            })
    }

    /**
     * The two requests run independently and may finish in either order; nothing here waits for
     * both.
     */
    fun loadData() {
        this.loadBranches()
        this.loadStatusList()

    }


    fun loadStatusList() {
        RetrofitFactory.getInstance().create(ApiService::class.java)
            .getSysDictBranch("facilitator_allot_order_status")
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object : ResponseObserver<BranchCompany>() {
                // Success also builds the date picker, so the date field depends on this request
                // and not on the branch one.
                override fun onSuccess(t: BranchCompany) {
                    val list = t.data
                    if (list != null) {
                        setStatusList(list)
                        showStatusPicker()
                        initDatePicker()

                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    setDisposable(d)
                }
            })

    }

    fun setStatusList(list: List<BranchCompany.Data>) {
        this.statusList = list
    }

    fun getContext(): Context {
        return mContext;
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss(), so an in-flight request is cut off when the popup closes;
        // showAsDropDown asks again.
        if (disposable != null && disposable?.isDisposed != true) {
            disposable?.dispose()
        }
    }

    fun setDisposable(d: Disposable?) {
        this.disposable = d;
    }

    fun setContext(context: Context) {
        this.mContext = context
    }

    fun setBranchList(list: List<BranchCompany.Data>) {
        this.branchList = list
    }


    /**
     * Clears every field and sets the branch, status and date tags to empty strings, so a later
     * submit reads "" for branch and status. It then posts an AccessoryEvent built with no
     * arguments and leaves the popup open.
     */
    fun reset() {
        etOrderNo?.setText("")
        etSerialNo?.setText("")
        tvOrderType?.setText("")
        tvBranch?.tag = ""
        tvBranch?.text = ""
        tvStatus?.tag = ""
        tvStatus?.text = ""
        tvDate?.tag = ""
        tvDate?.text = ""
        etRemark?.setText("")
        tvOrderType?.setText("")
        etCustomer?.setText("")
        EventBus2.getDefault().post(AccessoryEvent())
    }

    fun getDateView(): TextView? {
        return tvDate
    }

    /**
     * The picker branches use null-checked calls, so a tap before the matching request has
     * succeeded does nothing.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.etCustomerNameOptions -> {

            }

            R.id.inHospitalStatusOptions -> {
                branchPicker?.show()
            }


            R.id.btn_date_reset -> {
                reset()
            }

            R.id.architecture_spinner -> {
                statusPicker?.show()
            }

            R.id.btn_query_query -> {

                // submit reads the fields before dismiss runs. dismiss does not clear them, so
                // they are still filled on the next show.
                submit()
                dismiss()
            }

            // ll_branch_bar is also the container the pickers are attached to; a click on the
            // container itself closes the whole popup.
            R.id.ll_branch_bar -> {
                this.dismiss()
            }


            R.id.tv_date_query -> {
                datePicker?.show();
            }
        }
    }

    fun submit() {
        // The tag is null until something is picked and "" after reset; only a String tag is sent,
        // and anything else becomes "".
        val branch = if (tvBranch?.tag is String) tvBranch?.tag as String else ""
        val status = if (tvStatus?.tag is String) tvStatus?.tag as String else ""

        // AccessoryEvent receives its values by position, so the order of order number, status,
        // serial, remark, branch, date and customer must match its constructor.
        EventBus2.getDefault().post(
            AccessoryEvent(
                this.etOrderNo?.text.toString(),
                status,
                this.etSerialNo?.text.toString(),
                this.etRemark?.text.toString(),
                branch,
                this.tvDate?.text.toString(),
                this.etCustomer?.text.toString(),

                )
        )
    }


    /**
     * Runs the reload check first, then sizes and shows the popup. The check passes when a picker
     * is missing and disposable is null or disposed: null != false and true != false both hold. A
     * live request reports false, which blocks a second load.
     */
    override fun showAsDropDown(anchor: View) {
        // dismiss() disposes only the later request, so load again while either picker is missing.
        if ((branchPicker == null || statusPicker == null) && disposable?.isDisposed != false) loadData()
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            val rect1 = Rect()
            anchor.getWindowVisibleDisplayFrame(rect1)

            // E.g. a visible frame ending at 2000 px and an anchor ending at 400 px give a 1600 px
            // popup that fills the space below the anchor.
            setHeight(rect1.bottom-rect.bottom)        //控制popupWindow的高度。


            // Calls PopupWindow's three-argument overload, which this class does not override, so
            // there is no recursion into this method.
            showAsDropDown(anchor, 0, 0)
        } else {
            showAsDropDown(anchor, 0, 0)
        }
    }


}
