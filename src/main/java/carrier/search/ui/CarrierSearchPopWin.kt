/*
 * Builds a full-screen filter popup for searching carrier tasks. Text fields, four groups of
 * selectable labels (sort order, order status, ship via and branch) and a start/end date pair all
 * fill one CarrierTaskListRequest that lives as long as the popup. Label listeners write status,
 * ship via, branch and sort direction into that request as soon as a label is selected. Text
 * fields and dates are copied in only when search is pressed. Search and reset both pass the
 * request and the type string to the callback set through setCallback and then dismiss the popup.
 */
package carrier.search.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solmeza.serviceengineer.R

import app.apply.BasePopup
import app.util.Logger
import app.util.TimeUtil

import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskInitBean
import com.solmeza.serviceengineer.transportation.bean.DeliveryOrderStatus
import com.solmeza.serviceengineer.transportation.bean.LoadMode
import com.solmeza.serviceengineer.transportation.bean.ShipVia
import com.solmeza.serviceengineer.transportation.bean.SortFields
import com.solmeza.serviceengineer.transportation.requestbean.CarrierTaskListRequest
import com.solmeza.serviceengineer.transportation.requestbean.SortField
import com.solmeza.serviceengineer.widget.LabelsView

import java.util.Date
import java.util.Locale

/**
 * The popup never reads type itself; it is passed back unchanged as the second callback argument
 * on search and on reset.
 */
class CarrierSearchPopWin(
    context: Context,
    data: CarrierTaskInitBean,
    type: String
) : BasePopup(createContentView(context)) {
    private var context: Context? = context
    private var sortLabels: LabelsView? = null // 排序标签
    private var statusLabels: LabelsView? = null // 订单状态标签
    private var viaLabels: LabelsView? = null // 运送方式标签
    private var filterContainer: LinearLayout? = null
    private var branchLabels: LabelsView? = null // 分部标签
    private var startDateView: TextView? = null // 开始时间选择
    private var endDateView: TextView? = null // 结束时间选择

    private var tag = "CarrierSearchPopWin"

    /**
     * Starts as a no-op object, so invoking the callback before setCallback has been called does
     * nothing.
     */
    private var callback: ((CarrierTaskListRequest, String) -> Unit)? =
        EmptyRequestCallback

    /**
     * Milliseconds since the epoch; 0 in both fields means no range has been picked yet, and
     * showDatePicker then replaces it with a default range.
     */
    private var startTime: Long = 0 // 开始时间
    private var endTime: Long = 0 // 结束时间

    companion object {
        fun createContentView(context: Context): View {
            return LayoutInflater.from(context).inflate(R.layout.popwin_carrier_search_win, null, false)
        }

        /**
         * Clears the four text fields and both date labels, empties every string filter in the
         * request, and reports the cleared request through the callback before closing.
         */
        private fun resetFilters(
            arriveNumEt: EditText,
            carrierCodeEt: EditText,
            carCodeEt: EditText,
            driverNameEt: EditText,
            popWin: CarrierSearchPopWin,
            deliveryTaskRequest: CarrierTaskListRequest,
            searchType: String,
            view: View
        ) {
            arriveNumEt.setText("")
            carrierCodeEt.setText("")
            carCodeEt.setText("")
            driverNameEt.setText("")

            popWin.startDateView?.text = ""
            popWin.endDateView?.text = ""

            // These empty strings equal the value of the "全部" entry inserted at the head of each
            // label list, so the request agrees with the labels that resetSelections selects.
            deliveryTaskRequest.bizDivision = ""
            deliveryTaskRequest.shipToParty = ""
            deliveryTaskRequest.carrier = ""
            deliveryTaskRequest.carrierVehicleNo = ""
            deliveryTaskRequest.driverName = ""
            deliveryTaskRequest.receivingDateFrom = ""
            deliveryTaskRequest.receivingDateTo = ""
            deliveryTaskRequest.orderStatus =
                ""
            deliveryTaskRequest.shipVia =
                ""
            // Index 0 exists because init adds one SortField before any listener can run; false
            // matches the descending label at position 0.
            deliveryTaskRequest.sortFields[0].asc = false
            popWin.resetSelections()
            // Unlike close, reset also fires the callback, so the caller receives the cleared
            // filters at once.
            popWin.callback?.invoke(deliveryTaskRequest, searchType)
            popWin.dismiss()
        }

        /**
         * Copies the text fields and date labels into the request. Status, ship via, branch and
         * sort are already in it from the label listeners, so they are sent as last selected.
         */
        private fun onSearchClick(
            deliveryTaskRequest: CarrierTaskListRequest,
            arriveNumEt: EditText,
            carrierCodeEt: EditText,
            carCodeEt: EditText,
            driverNameEt: EditText,
            popWin: CarrierSearchPopWin,
            searchType: String,
            it: View?
        ) {
            // A null text becomes an empty string, so each copied field is non-null.
            deliveryTaskRequest.shipToParty = arriveNumEt.text?.toString() ?: ""
            deliveryTaskRequest.carrier = carrierCodeEt.text?.toString() ?: ""
            deliveryTaskRequest.carrierVehicleNo = carCodeEt.text?.toString() ?: ""
            deliveryTaskRequest.driverName = driverNameEt.text?.toString() ?: ""
            // The dates are sent as the yyyy-MM-dd text shown on the labels, or as empty strings
            // when no range was picked or after a reset.
            deliveryTaskRequest.receivingDateFrom = popWin.startDateView?.text?.toString() ?: ""
            deliveryTaskRequest.receivingDateTo = popWin.endDateView?.text?.toString() ?: ""
            popWin.callback?.let { it(deliveryTaskRequest, searchType) }
            popWin.dismiss()
        }
    }

    init {
        setContentView(createContentView(context))

        // 设置 弹框宽高
        width = -1
        // -1 for both sizes is the value of MATCH_PARENT, so the popup fills its parent.
        height = -1
        val cv: View? = contentView
        if (cv != null) {
            sortLabels = cv.findViewById<LabelsView>(R.id.sort_labels)
            statusLabels = cv.findViewById<LabelsView>(R.id.status_labels)
            viaLabels = cv.findViewById<LabelsView>(R.id.via_labels)
            filterContainer = cv.findViewById<LinearLayout>(R.id.trans_filter_container)
            branchLabels = cv.findViewById<LabelsView>(R.id.branch_labels)

            val closeIv = cv.findViewById<ImageView>(R.id.iv_search_pop_close)
            val arriveNumEt = cv.findViewById<EditText>(R.id.tv_arrive_num)
            val carrierCodeEt = cv.findViewById<EditText>(R.id.tv_carrier_code)
            val carCodeEt = cv.findViewById<EditText>(R.id.tv_car_code)
            val driverNameEt = cv.findViewById<EditText>(R.id.tv_driver_name)
            startDateView = cv.findViewById<TextView>(R.id.tv_start_date)
            endDateView = cv.findViewById<TextView>(R.id.tv_end_date)
            val searchBtn = cv.findViewById<TextView>(R.id.tv_search)
            val resetBtn = cv.findViewById<TextView>(R.id.tv_reset)

            // Created once per popup and captured by every listener below. Filter choices
            // therefore persist between openings of the same popup and are lost when a new popup
            // is built.
            val deliveryTaskRequest = CarrierTaskListRequest()
            // onSortSelected and resetFilters both write sortFields[0], so this single entry must
            // exist before the sort labels are set up.
            deliveryTaskRequest.sortFields.add(SortField())

            val carrier_layout = cv.findViewById<LinearLayout>(R.id.carrier_layout)
            // The carrier section is always hidden in this popup, whatever the data contains.
            carrier_layout.visibility = View.GONE

            val orderStatusList = data.deliveryOrderStatusList

            if (orderStatusList != null) {
                // Inserts into the list held by data, placing an entry with an empty value at
                // position 0 so that selecting it clears the status filter.
                orderStatusList.add(0, DeliveryOrderStatus("全部", ""))
                statusLabels?.setLabels<DeliveryOrderStatus>(orderStatusList) { _, _, status ->
                    statusLabelText(null, 0, status)
                }


                // The listener receives the chosen item as data, and onOrderStatusSelected writes
                // its value into the shared request.
                statusLabels?.setOnLabelSelectChangeListener { labels, data, isSelect, position ->
                    onOrderStatusSelected(deliveryTaskRequest, labels, data, isSelect, position)
                }
            }
            val branchList = data.branchList
            if (branchList != null) {
                branchList.add(0, LoadMode("全部", ""))
                branchLabels?.setLabels<LoadMode>(branchList) { _, _, status ->
                    branchLabelText(null, 0, status)
                }


                branchLabels?.setOnLabelSelectChangeListener { labels, data, isSelect, position ->
                    onBranchSelected(deliveryTaskRequest, labels, data, isSelect, position)
                }
            }

            val shipViaList = data.shipViaList

            if (shipViaList != null) {
                shipViaList.add(0, ShipVia("全部", ""))
                viaLabels?.setLabels<ShipVia>(shipViaList) { _, _, status ->
                    viaLabelText(null, 0, status)
                }


                viaLabels?.setOnLabelSelectChangeListener { labels, data, isSelect, position ->
                    onShipViaSelected(deliveryTaskRequest, labels, data, isSelect, position)
                }
            }

            // Two fixed sort choices whose boolean becomes sortFields[0].asc: false at position 0
            // and true at position 1.
            val orderFields = mutableListOf<SortFields>()
            orderFields.add(0, SortFields("倒序", false))
            orderFields.add(1, SortFields("正序", true))

            sortLabels?.setLabels<SortFields>(orderFields) { _, _, orderSortFields ->
                sortLabelText(null, 0, orderSortFields)
            }

            sortLabels?.setOnLabelSelectChangeListener { labels, data, isSelect, position ->
                onSortSelected(deliveryTaskRequest, labels, data, isSelect, position)
            }

            // Both date labels open the same range picker, which sets start and end together
            // through setDateRange.
            startDateView?.setOnClickListener { v: View? ->
                run {
                    showDatePicker()
                }
            }

            endDateView?.setOnClickListener { v: View? ->
                run {
                    showDatePicker()
                }
            }

            resetBtn.setOnClickListener {
                // 重置筛选条件
                resetFilters(
                    arriveNumEt,
                    carrierCodeEt,
                    carCodeEt,
                    driverNameEt,
                    this@CarrierSearchPopWin,
                    deliveryTaskRequest,
                    type,
                    it
                )
            }

            searchBtn.setOnClickListener {
                onSearchClick(
                    deliveryTaskRequest,
                    arriveNumEt,
                    carrierCodeEt,
                    carCodeEt,
                    driverNameEt,
                    this@CarrierSearchPopWin,
                    type,
                    it
                )
            }

            closeIv.setOnClickListener {
                onCloseClick(this@CarrierSearchPopWin, it)
            }
        }
    }

    /**
     * Switches the context's resources to simplified Chinese and opens a range calendar around the
     * remembered range. When a range is confirmed, it stores the range in startTime and endTime
     * and shows it on both date labels.
     */
    fun showDatePicker() {
        //设置语言
        val config = context?.resources?.configuration
        val dm = context?.resources?.displayMetrics
        // This updates the configuration of the context's resources, so the locale change reaches
        // beyond the picker.
        config?.locale = Locale.SIMPLIFIED_CHINESE
        context?.resources?.updateConfiguration(config, dm)
        //设置日期范围，用于返回结果
        val act = context as Activity?
        val datePicker = CalendarPicker(act)
        val currentDate = Date(System.currentTimeMillis())
        if (startTime == 0L && endTime == 0L) {
            // 3 * 24 * 3600 * 1000 is 259,200,000 ms, or three days, which still fits in an Int.
            // The first opening therefore offers the span from three days ago to three days ahead.
            startTime = currentDate.time - 3 * 24 * 3600 * 1000
            endTime = currentDate.time + 3 * 24 * 3600 * 1000
        }

        datePicker.R(startTime, endTime)
        datePicker.E().text = "取消"
        datePicker.F().text = "确定"
        // pickerStyle stays null when the context or its resources are null.
        var pickerStyle: ColorScheme? = null
        val res = context?.resources
        if (res != null) {
            val bgColor = res.getColor(R.color.white)
            // 0xFF00AA00 exceeds Int.MAX_VALUE, so Kotlin types the literal as Long, and toInt
            // keeps the same 32 bits as an ARGB colour.
            pickerStyle = ColorScheme()
                .f(bgColor)
                .i(0xFF00AA00.toInt())
        }
        datePicker.P(pickerStyle)

        datePicker.M().getAdapter().h(false).q(false).f("开始", "结束").n()
        datePicker.Q { startDate: Date, endDate: Date ->
            run {
                // Storing the picked times makes the next opening start from this range instead of
                // the three-day default.
                startTime = startDate.time
                endTime = endDate.time
                val start = TimeUtil.formatDate(startDate, "yyyy-MM-dd")
                val end = TimeUtil.formatDate(endDate, "yyyy-MM-dd")
                // When TimeUtil.formatDate returns null, the label is set to an empty string.
                setDateRange(start?:"", end?:"")
            }
        }
        datePicker.show()
    }

    // 选中各标签组中指定位置的标签
    fun selectLabels(position: Int) {
        // Does nothing when the content view is missing. Otherwise it selects the same index in
        // all four groups, so the index must be valid for each of them.
        val tv = contentView
        if (tv != null) {
            Logger.logDebug(tag, "selectLabs")
            sortLabels?.setSelects(position)
            statusLabels?.setSelects(position)
            viaLabels?.setSelects(position)
            branchLabels?.setSelects(position)
        }
    }

    // 隐藏筛选容器
    fun setContainerVisible(isHidden: Boolean) {
        if (isHidden) {
            filterContainer?.visibility = View.GONE
        } else {
            filterContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * 设置日期范围
     *
     * @param start 开始日期
     * @param end 结束日期
     */
    fun setDateRange(start: String, end: String) {
        // The parsed results are discarded; the labels receive the strings exactly as passed.
        TimeUtil.parseDate(start, "yyyy-MM-dd")
        TimeUtil.parseDate(end, "yyyy-MM-dd")
        startDateView?.text = start
        endDateView?.text = end
    }

    fun resetSelections() {
        // Position 0 is the "全部" entry in the status, ship via and branch groups, and descending
        // order in the sort group.
        selectLabels(0)
    }

    /**
     * Replaces the no-op default; only the latest callback is kept.
     */
    fun setCallback(item: (CarrierTaskListRequest, String) -> Unit) {
        this.callback = item
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Singleton no-op callback used until setCallback supplies a real one.
     */
    private object EmptyRequestCallback : (CarrierTaskListRequest, String) -> Unit {
        override fun invoke(p1: CarrierTaskListRequest, p2: String) {
        }
    }
}
/**
 * Ignores the view and position and yields the item's text, or an empty string for a null item;
 * the branch, via and sort variants below work the same way.
 */
private fun statusLabelText(
    view: TextView?,
    position: Int,
    status: DeliveryOrderStatus?
): CharSequence {
    return status?.itemText?:""
}

private fun branchLabelText(
    view: TextView?,
    position: Int,
    status: LoadMode?
): CharSequence {
    return status?.itemText?:""
}

private fun viaLabelText(
    view: TextView?,
    position: Int,
    status: ShipVia?
): CharSequence {
    return status?.itemText?:""
}


/**
 * Close only dismisses and never invokes the callback. Label choices already written to the
 * request stay there for the next search.
 */
private fun onCloseClick(
    popWin: CarrierSearchPopWin,
    it: View?
) {
    popWin.dismiss()
}

private fun sortLabelText(
    view:TextView?,
    position: Int,
    sort: SortFields?
): CharSequence {
    return sort?.itemText?:""
}

/**
 * Runs for both select and deselect events but acts only on selection, so deselecting leaves the
 * previous value in the request. The cast assumes the group holds ShipVia items and throws
 * otherwise.
 */
private fun onShipViaSelected(
    deliveryTaskRequest: CarrierTaskListRequest,
    labels: TextView?,
    data: Any?,
    isSelect: Boolean,
    position: Int
) {
    if (isSelect) {
        val shipVia = data as ShipVia
        deliveryTaskRequest.shipVia = shipVia.itemValue.toString()
    }
}

/**
 * Same pattern for the branch group: the selected LoadMode's value becomes bizDivision.
 */
private fun onBranchSelected(
    deliveryTaskRequest: CarrierTaskListRequest,
    labels: TextView?,
    data: Any?,
    isSelect: Boolean,
    position: Int
) {
    if (isSelect) {
        val shipVia = data as LoadMode
        deliveryTaskRequest.bizDivision = shipVia.itemValue.toString()
    }
}

/**
 * Same pattern for order status; picking the "全部" entry sets orderStatus to an empty string.
 */
private fun onOrderStatusSelected(
    deliveryTaskRequest: CarrierTaskListRequest,
    labels: TextView?,
    data: Any?,
    isSelect: Boolean,
    position: Int
) {
    if (isSelect) {
        deliveryTaskRequest.orderStatus = (data as DeliveryOrderStatus).itemValue.toString()
    }
}

private fun onSortSelected(
    deliveryTaskRequest: CarrierTaskListRequest,
    labels: TextView?,
    data: Any?,
    isSelect: Boolean,
    position: Int
) {
    if (isSelect) {
        val sortFields = data as SortFields
        // Relies on the single SortField added in init; choosing "正序" sets asc to true, and "倒序"
        // sets it to false.
        deliveryTaskRequest.sortFields[0].asc = sortFields.itemValue
    }
}
