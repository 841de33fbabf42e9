/*
 * Shows a full-size filter panel for searching work orders and broadcasts the chosen filters as a
 * WorkOrderSearchEvent. Building the popup inflates the layout, wires every tappable view to
 * onClick and requests the search-init data; only when that request succeeds are the lists filled
 * and the company, ticket-type, priority and date pickers built. Each option picker writes its
 * chosen item's text into its TextView and the item's value into that view's tag, and submitSearch
 * later reads those tags back as ids. The pending request is held in disposable so that dismiss
 * can cancel it and showAsDropDown can start it again.
 */
package app.apply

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
import app.util.TimePickerFactory
import event.bus.EventBus2
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.workorder.bean.SearchDataBean
import com.solmeza.serviceengineer.workorder.bean.SearchInitBean
import com.solmeza.serviceengineer.workorder.bean.companyListBean
import com.solmeza.serviceengineer.workorder.event.WorkOrderSearchEvent
import network.RetrofitFactory
import io.reactivex.disposables.Disposable
import app.util.Logger
import net.bravelin.ResponseObserver
import rxutil.RxSchedulers
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener as d_2
import com.bigkoo.pickerview.listener.OnTimeSelectListener as g_2
import com.bigkoo.pickerview.view.OptionsPickerView as b_2
import com.bigkoo.pickerview.view.TimePickerView as c_2
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as its own click listener, so onClick tells the panel's views apart by view id.
 */
class WorkOrderSearchPopup(context: Context) : PopupWindow(context), View.OnClickListener {

    private var rootView: View? = null
    private var resetButton: TextView? = null
    private var confirmButton: TextView? = null
    /**
     * The three option pickers stay null until loadSearchData succeeds, so taps on their fields do
     * nothing before then.
     */
    private var companyPicker: b_2<companyListBean>? = null
    private var ticketTypePicker: b_2<companyListBean>? = null
    private var priorityPicker: b_2<companyListBean>? = null
    /**
     * Built from TimePickerFactory after the same successful load; its selection callback fills
     * dateView.
     */
    private var datePicker: c_2? = null
    private var companyView: TextView? = null
    private var ticketTypeView: TextView? = null
    private var identifierView: TextView? = null
    private var priorityView: TextView? = null
    private var assigneeView: TextView? = null
    private var dateView: TextView? = null
    private var keywordEdit: EditText? = null
    /**
     * Set first thing in initViews, so the header-binding methods can read it once the pickers
     * exist.
     */
    lateinit var mContext: Context
    private var identityLabel: TextView? = null
    private var codeView: TextView? = null
    /**
     * Holds the search-init request from onSubscribe; dismiss disposes it, and showAsDropDown
     * checks it to decide whether to reload.
     */
    var disposable: Disposable? = null
    private var pickerContainer: LinearLayout? = null
    private var logTag = "SearchPopUpWindow"
    /**
     * These lists are replaced wholesale by the search-init response; the option pickers index
     * into them with the selected position.
     */
    var companyList = ArrayList<companyListBean>()
    var priorityList = ArrayList<companyListBean>()
    var ticketTypeList = ArrayList<companyListBean>()
    var ticketStatusList = ArrayList<companyListBean>()
    /**
     * Copied into every posted search event and replaced only through setOrderStatus; resetFilters
     * leaves it unchanged.
     */
    private var orderStatus = "待接单"

    init {
        initViews(context)
    }

    /**
     * Requires the layout to contain picker_container, because every option picker later casts it
     * to a non-null ViewGroup and a null value would throw.
     */
    private fun initViews(context: Context) {
        mContext = context
        val inflater = LayoutInflater.from(context)
        rootView = inflater.inflate(R.layout.popup_search_work_order, null)
        contentView = rootView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(-0x50000000))
        pickerContainer = contentView.findViewById<LinearLayout>(R.id.picker_container)
        resetButton = contentView.findViewById<TextView>(R.id.reset_button)
        confirmButton = contentView.findViewById<TextView>(R.id.confirm_button)

        companyView = contentView.findViewById<TextView>(R.id.company_text)
        ticketTypeView = contentView.findViewById<TextView>(R.id.ticket_type_text)
        identifierView = contentView.findViewById<TextView>(R.id.input_text)
        priorityView = contentView.findViewById<TextView>(R.id.priority_text)
        assigneeView = contentView.findViewById<TextView>(R.id.assignee_text)
        dateView = contentView.findViewById<TextView>(R.id.bill_number_text)

        identityLabel = contentView.findViewById<TextView>(R.id.priority_title)
        codeView = contentView.findViewById<TextView>(R.id.code_text)
        keywordEdit = contentView.findViewById<EditText>(R.id.cancel_order_edit)

        // Every listener is this popup, so onClick must handle each of these view ids.
        resetButton?.setOnClickListener(this)
        confirmButton?.setOnClickListener(this)
        pickerContainer?.setOnClickListener(this)

        companyView?.setOnClickListener(this)
        ticketTypeView?.setOnClickListener(this)
        identifierView?.setOnClickListener(this)
        priorityView?.setOnClickListener(this)
        assigneeView?.setOnClickListener(this)
        dateView?.setOnClickListener(this)

        // Starts loading before the popup is shown; the pickers appear only when the response
        // arrives on the main thread.
        loadSearchData()
        updateIdentityLabels()
    }

    /**
     * Passes pickerContainer to i(...) and companyList to C(...); options1 from the selection
     * callback is an index into companyList.
     */
    private fun buildCompanyPicker() {
        companyPicker = OptionsPickerBuilder(rootView?.context
        ) { options1, options2, options3, v ->
            onCompanyOptionSelected(options1, options2, options3, v)
        }
            .k(R.layout.picker_options_top_bar) {
                v -> bindCompanyPickerHeader(this, v)
            }
            .h(16)
            .j(Color.WHITE)
            .n(0)
            .f(Color.WHITE)
            .q(Color.WHITE)
            .r(Color.RED)
            .q(Color.WHITE)
            .p(Color.parseColor("#FF17233D"))
            .e(true)
            .c(false)
            .m(object : d_2 {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                    Logger.log(logTag, "options1 :$options1")
                }
            })
            .i(pickerContainer as ViewGroup)
            .a()
        companyPicker?.C(companyList)
    }

    /**
     * Shares the picker_options_top_bar layout with the other option pickers; only the title
     * string resource and the target picker differ.
     */
    private fun bindCompanyPickerHeader(that: WorkOrderSearchPopup, view: View) {
        val confirmButton = view.findViewById<TextView>(R.id.picker_confirm_button)
        val cancelButton = view.findViewById<TextView>(R.id.cancel_button)
        confirmButton.setOnClickListener { view1 -> onCompanyPickerConfirm(view1) }
        cancelButton.setOnClickListener { view1 -> onCompanyPickerCancel(view1) }
        val titleView = view.findViewById<TextView>(R.id.title_text)
        titleView.text = that.mContext.getString(R.string.plas_sel_company)
    }

    /**
     * Confirm calls B() and then f(), whereas cancel calls only f(), so the two header buttons
     * differ only by the B() call.
     */
    private fun onCompanyPickerConfirm(view: View) {
        companyPicker?.B()
        companyPicker?.f()
    }

    private fun onCompanyPickerCancel(view1: View) {
        companyPicker?.f()
    }

    /**
     * Only the first-level index is used; for example, options1 = 2 puts companyList[2].itemText
     * into the view and companyList[2].itemValue into its tag.
     */
    private fun onCompanyOptionSelected(options1: Int, options2: Int, options3: Int, v: View?) {
        val companyCode: String = companyList[options1].itemText
        Logger.log(logTag, "OnOptionsSelectListener :$companyCode")
        companyView?.setText(companyCode)
        companyView?.setTag(companyList[options1].itemValue)
    }

    /**
     * Built the same way as the company picker, but it reads priorityList and uses the priority
     * title string.
     */
    private fun buildPriorityPicker() {
        priorityPicker = OptionsPickerBuilder(rootView?.context
        ) { options1, options2, options3, v ->
            onPriorityOptionSelected(options1, options2, options3, v)
        }
            .k(R.layout.picker_options_top_bar) {
                v -> bindPriorityPickerHeader(this, v)
            }
            .h(16)
            .j(Color.WHITE)
            .n(0)
            .f(Color.WHITE)
            .q(Color.WHITE)
            .r(Color.RED)
            .q(Color.WHITE)
            .p(Color.parseColor("#FF17233D"))
            .e(true)
            .c(false)
            .m(object : d_2 {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                    Logger.log(logTag, "options1 :$options1")
                }
            })
            .i(pickerContainer as ViewGroup)
            .a()
        priorityPicker?.C(priorityList)
    }

    private fun bindPriorityPickerHeader(that: WorkOrderSearchPopup, view: View) {
        val confirmButton = view.findViewById<TextView>(R.id.picker_confirm_button)
        val cancelButton = view.findViewById<TextView>(R.id.cancel_button)
        confirmButton.setOnClickListener { view1 -> onPriorityPickerConfirm(view1) }
        cancelButton.setOnClickListener { view1 -> onPriorityPickerCancel(view1) }
        val titleView = view.findViewById<TextView>(R.id.title_text)
        titleView.text = that.mContext.getString(R.string.plas_sel_priority)
    }

    private fun onPriorityPickerConfirm(view: View) {
        priorityPicker?.B()
        priorityPicker?.f()
    }

    private fun onPriorityPickerCancel(view: View) {
        priorityPicker?.f()
    }

    /**
     * Text and tag both come from priorityList[options1], so the tag that submitSearch reads is
     * the selected priority's itemValue.
     */
    private fun onPriorityOptionSelected(options1: Int, options2: Int, options3: Int, v: View?) {
        val priorityTag = priorityList[options1].itemText
        Logger.log(logTag, "OnOptionsSelectListener :$priorityTag")
        priorityView?.setText(priorityTag)
        priorityView?.setTag(priorityList[options1].itemValue)
    }

    /**
     * Unlike the option pickers, this one is created from TimePickerFactory and is neither given
     * pickerContainer nor filled with a list.
     */
    private fun buildDatePicker() {
        // Without an inflated root view there is no context to build the picker with
        val context = rootView?.context ?: return
        val builder = TimePickerFactory.createTimePicker(
            context,
            object : g_2 {
                override fun onTimeSelect(date: Date, v: View?) {
                    dateView?.setText(formatDate(date))
                }
            })
        datePicker = builder
    }

    /**
     * The pattern gives a four-digit year with zero-padded month and day, joined by hyphens,
     * formatted in the device's default time zone.
     */
    private fun formatDate(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(date)
    }

    /**
     * Follows the same steps as the company picker, but reads ticketTypeList and writes into
     * ticketTypeView.
     */
    private fun buildTicketTypePicker() {
        ticketTypePicker = OptionsPickerBuilder(rootView?.context
        ) { options1, options2, options3, v ->
            onTicketTypeOptionSelected(options1, options2, options3, v)
        }
            .k(R.layout.picker_options_top_bar) { v -> bindTicketTypePickerHeader(this, v) }
            .h(16)
            .j(Color.WHITE)
            .n(0)
            .f(Color.WHITE)
            .q(Color.WHITE)
            .r(Color.RED)
            .q(Color.WHITE)
            .p(Color.parseColor("#FF17233D"))
            .e(true)
            .c(false)
            .m(object : d_2 {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                    Logger.log(logTag, "options1 :$options1")
                }
            })
            .i(pickerContainer as ViewGroup)
            .a()
        ticketTypePicker?.C(ticketTypeList)
    }

    /**
     * Copies the selected item's text and value onto ticketTypeView, which submitSearch later
     * reads as the ticket type id.
     */
    private fun onTicketTypeOptionSelected(
        options1: Int,
        options2: Int,
        options3: Int,
        v: View?
    ) {
        val ticketTypeTag: String = ticketTypeList[options1].itemText
        Logger.log(logTag, "OnOptionsSelectListener :$ticketTypeTag")
        ticketTypeView?.setText(ticketTypeTag)
        ticketTypeView?.setTag(ticketTypeList[options1].itemValue)
    }

    private fun bindTicketTypePickerHeader(that: WorkOrderSearchPopup, view: View) {
        val confirmButton = view.findViewById<TextView>(R.id.picker_confirm_button)
        val cancelButton = view.findViewById<TextView>(R.id.cancel_button)
        confirmButton.setOnClickListener { view1 -> onTicketTypePickerConfirm(view1) }
        cancelButton.setOnClickListener { view1 -> onTicketTypePickerCancel(view1) }
        val titleView = view.findViewById<TextView>(R.id.title_text)
        titleView.text = that.mContext.getString(R.string.plas_sel_work_order_type)
    }

    private fun onTicketTypePickerConfirm(view: View) {
        ticketTypePicker?.B()
        ticketTypePicker?.f()
    }

    private fun onTicketTypePickerCancel(view: View) {
        ticketTypePicker?.f()
    }

    /**
     * Callers set this before confirming, because submitSearch sends the value as the first field
     * of the event.
     */
    fun setOrderStatus(columnType: String) {
        this.orderStatus = columnType
    }

    /**
     * Gives callers direct access to the date field, for example to read or preset the date text.
     */
    fun getDateView(): TextView? {
        return dateView
    }

    /**
     * Creates a fresh ApiService from RetrofitFactory on each call; the request runs on the IO
     * scheduler and is delivered on the main thread.
     */
    fun loadSearchData() {
        RetrofitFactory.instance().create(
            ApiService::class.java
        ).getTicketSearchInit()
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object : ResponseObserver<SearchInitBean>() {
                override fun onSuccess(t: SearchInitBean) {
                    val data: SearchDataBean? = t.data
                    // A response whose data is null leaves the lists and pickers as they were, so
                    // on first load the picker fields stay inert.
                    data?.let {
                        companyList = data.companyList
                        priorityList = data.priorityLevelList
                        ticketStatusList = data.ticketStatusList
                        ticketTypeList = data.ticketTypeList
                        // Pickers are rebuilt on every successful load, so each one captures the
                        // list that was just assigned.
                        buildCompanyPicker()
                        buildTicketTypePicker()
                        buildPriorityPicker()
                        buildDatePicker()
                    }
                }

                // Keeps the handle so that an in-flight request can be cancelled by dismiss.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }
            })
    }

    /**
     * Hides the window first and then cancels the search-init request if it is still pending, so
     * no picker is built for a closed popup.
     */
    override fun dismiss() {
        super.dismiss()
        if (disposable != null && !(disposable as Disposable).isDisposed) {
            (disposable as Disposable).dispose()
        }
    }

    /**
     * Taps on the dimmed picker_container area close the popup; the identifier and assignee fields
     * have no action of their own.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.reset_button -> {
                resetFilters()
            }

            // The event is posted before dismissing, so it carries the field values as they are at
            // the moment of the tap.
            R.id.confirm_button -> {
                submitSearch()
                this.dismiss()
            }

            R.id.picker_container -> {
                this.dismiss()
            }

            // Calls x() on the company picker; while the picker is null the safe call makes this
            // tap do nothing.
            R.id.company_text -> {
                companyPicker?.x()
            }

            R.id.ticket_type_text -> {
                ticketTypePicker?.x()
            }

            R.id.input_text, R.id.picker_container -> {
            }

            R.id.priority_text -> {
                priorityPicker?.x()
            }

            R.id.assignee_text -> {
            }

            R.id.bill_number_text -> {
                datePicker?.x()
            }
        }
    }


    /**
     * Uses empty strings for tags, which submitSearch's as? String ?: "" turns into the same ""
     * that a never-set null tag produces.
     */
    fun resetFilters() {
        companyView?.tag = ""
        companyView?.text = ""
        ticketTypeView?.tag = ""
        ticketTypeView?.text = ""
        identifierView?.text = ""
        priorityView?.tag = ""
        priorityView?.text = ""
        assigneeView?.text = ""
        dateView?.text = ""
        codeView?.text = ""
        keywordEdit?.setText("")
    }

    /**
     * Overrides only the single-argument form, and always shows at offset (0, 0).
     */
    override fun showAsDropDown(anchor: View) {
        // A dismiss before the search-init answer disposed it, so load again on reopen.
        if (companyPicker == null && disposable?.isDisposed != false) loadSearchData()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0及以上版本
            // 获取view在整个屏幕中的位置
            val location = Rect()
            anchor.getGlobalVisibleRect(location)
            // 获取窗口可见区域（不含虚拟按键区域）
            val rect = Rect()
            anchor.getWindowVisibleDisplayFrame(rect)
            // Sizes the popup from the anchor's bottom edge to the bottom of the visible frame,
            // e.g. 1920 − 400 = 1520 pixels.
            height = rect.bottom - location.bottom
            super.showAsDropDown(anchor, 0, 0)
        } else { // 老版本正常高度
            super.showAsDropDown(anchor, 0, 0)
        }
    }

    /**
     * The comparison is case-sensitive (ignoreCase is false); an identity matching none of the
     * three names leaves the label and visibility as the layout set them.
     */
    fun updateIdentityLabels() {
        // In this role the code field replaces the priority field, so submitSearch reads a
        // priority tag that the user cannot set here.
        if (AppConfig.currentIdentity().equals(RoleIdentity.SOLMEZA.name, false)) {
            identityLabel?.text = "服务商编码"
            priorityView?.visibility = View.GONE
            codeView?.visibility = View.VISIBLE
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.FACILITATOR.name, false)) {
            identityLabel?.text = "优先等级"
            priorityView?.visibility = View.VISIBLE
            codeView?.visibility = View.GONE
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.ENGINEER.name, false)) {
            identityLabel?.text = "优先等级"
            priorityView?.visibility = View.VISIBLE
            codeView?.visibility = View.GONE
        }
    }

    /**
     * Each tag id falls back to "" when it is unset or not a String.
     */
    fun submitSearch() {
        val companyId = companyView?.tag as? String ?: ""
        val ticketTypeId = ticketTypeView?.tag as? String ?: ""
        // Note that the string template renders a null view as the text "null", whereas
        // engineerCode falls back to "".
        val identifier = "${identifierView?.text}"
        val priorityId = priorityView?.tag as? String ?: ""
        val engineerName = "${assigneeView?.text}"
        val createTime = "${dateView?.text}"
        val engineerCode = codeView?.text?.toString() ?: ""
        val cancelReason = keywordEdit?.text.toString()
        // Posts through EventBus2; the argument order must match WorkOrderSearchEvent's
        // constructor, because all fields except orderStatus are plain Strings.
        EventBus2.getInstance().post(WorkOrderSearchEvent(
            orderStatus,
            companyId,
            ticketTypeId,
            identifier,
            priorityId,
            engineerName,
            createTime,
            engineerCode,
            cancelReason
            ));
    }

}
