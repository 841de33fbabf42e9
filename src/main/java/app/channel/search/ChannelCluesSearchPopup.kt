/*
 * Collects search filters for channel clues (a date range, industry, brand, business type, a
 * dispatch flag and a province/city/area) into one SearchBean, then hands that bean to a
 * caller-supplied callback. Construction inflates the layout, routes every field's taps to
 * onClick, builds the two date pickers and loads region data from a JSON asset into three
 * index-aligned lists. onClick opens a picker built with the OptionsPickerBuilder alias for each
 * field. Each picker's selection callback writes the chosen label into its TextView and the
 * matching value into searchBean. toggle shows or hides the popup below an anchor view.
 */
package app.channel.search

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import app.util.TimePickerFactory

import com.google.gson.Gson
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.mainwz.bean.AllDictBean
import com.solmeza.serviceengineer.mainwz.bean.DicType
import com.solmeza.serviceengineer.mainwz.bean.SearchBean
import com.solmeza.serviceengineer.quality.bean.AddressInfoPO
import com.solmeza.serviceengineer.quality.bean.PCACodePO

import app.util.Logger

import app.base.StreamUtils
import app.base.ToastUtils2

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import com.bigkoo.pickerview.builder.OptionsPickerBuilder as a

import com.bigkoo.pickerview.view.TimePickerView as c_2

class ChannelCluesSearchPopup(context: Activity) : PopupWindow(context), View.OnClickListener {

    /**
     * The hosting activity, assigned at the start of initView. The date pickers, the region asset
     * read and every options picker are built from it, so it must be set before those steps run.
     */
    lateinit var mContext: Activity

    private lateinit var rootView: View
    private var containerLayout: LinearLayout? = null
    private var btnConfirm: TextView? = null
    private var btnSearch: TextView? = null

    private var tvStartTime: TextView? = null
    private var tvEndTime: TextView? = null

    private var tvIndustry: TextView? = null
    private var tvBrand: TextView? = null
    private var tvBusinessType: TextView? = null
    private var tvDispatch: TextView? = null

    private var tvArea: TextView? = null

    private var tvClear: TextView? = null

    /**
     * Filled by setDictBean. While it is null, taps on industry, brand and business type open no
     * picker.
     */
    private var dictBean: AllDictBean? = null

    /**
     * Receives searchBean and the type 1 from the confirm and search buttons. Because it is
     * lateinit, setClickListener must be called before either button is tapped, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onAddClicItem: (pair: SearchBean, type: Int) -> Unit

    private var startTimePicker: c_2? = null
    private var endTimePicker: c_2? = null

    private var tag: String = "ChannelCluesSearchPPWindow"

    /**
     * One bean serves the popup's whole life. The pickers and clearFields change its fields in
     * place, and the callback receives this same instance every time.
     */
    private var searchBean = SearchBean()

    /**
     * Filled by loadRegionData. provinceList[i] is a province, cityList[i] holds its cities, and
     * areaList[i][j] holds the areas of city j in province i.
     */
    private lateinit var provinceList: MutableList<AddressInfoPO>
    private lateinit var cityList: MutableList<List<AddressInfoPO>>
    private lateinit var areaList: MutableList<List<List<AddressInfoPO>>>

    /**
     * The dispatch picker shows these labels, and the selected index chooses one. That label is
     * then mapped to the value stored in searchBean.dispatch.
     */
    private val dispatchOptions = listOf("是", "否")

    /**
     * Starting height in pixels. On API 24 and up, showAsDropDown replaces it with the space below
     * the anchor.
     */
    private var popupHeight = 300

    init {
        // The lists are created before initView runs, because initView calls loadRegionData, which
        // appends to them. Appending to an uninitialised lateinit list would throw.
        provinceList = mutableListOf()
        cityList = mutableListOf()
        areaList = mutableListOf()
        initView(context)
    }

    private fun formatDate(date: Date, pattern: String): String {
        val format = SimpleDateFormat(pattern)
        return format.format(date)
    }

    private fun initTimePickers() {
        // Each callback writes the picked date in two forms. The label shows only the day, while
        // searchBean also gets the time of day.
        startTimePicker = TimePickerFactory.buildTimePicker(mContext) { date, v ->
            tvStartTime?.text = formatDate(date, "yyyy-MM-dd")
            searchBean.startTime = formatDate(date, "yyyy-MM-dd HH:mm:ss")
        }

        endTimePicker = TimePickerFactory.buildTimePicker(mContext) { date, v ->
            tvEndTime?.text = formatDate(date, "yyyy-MM-dd")
            searchBean.endTime = formatDate(date, "yyyy-MM-dd HH:mm:ss")
        }
    }

    private fun initView(context: Activity) {
        // This is assigned first because initTimePickers and loadRegionData, called below, both
        // read mContext.
        this.mContext = context

        rootView =
            LayoutInflater.from(context).inflate(R.layout.popup_channel_clues_search, null)
        setContentView(rootView)

        width = WindowManager.LayoutParams.MATCH_PARENT
        height = popupHeight
        isFocusable = true
        isOutsideTouchable = true
        // -0x50000000 is the ARGB value 0xB0000000, a translucent black drawn behind the popup
        // content.
        setBackgroundDrawable(ColorDrawable(-0x50000000))
        containerLayout = contentView.findViewById(R.id.line_container)
        btnConfirm = contentView.findViewById(R.id.tv_confirm)
        btnSearch = contentView.findViewById(R.id.btn_search)

        tvStartTime = contentView.findViewById(R.id.tv_start_time)
        tvEndTime = contentView.findViewById(R.id.tv_end_time)
        tvIndustry = contentView.findViewById(R.id.tv_industry)
        tvBrand = contentView.findViewById(R.id.tv_brand)
        tvBusinessType = contentView.findViewById(R.id.tv_business_type)
        tvDispatch = contentView.findViewById(R.id.tv_dispatch)
        tvArea = contentView.findViewById(R.id.tv_area)
        tvClear = contentView.findViewById(R.id.tv_clear)

        tvStartTime?.setOnClickListener(this)
        tvEndTime?.setOnClickListener(this)
        tvIndustry?.setOnClickListener(this)
        tvBrand?.setOnClickListener(this)
        tvBusinessType?.setOnClickListener(this)
        tvDispatch?.setOnClickListener(this)
        tvArea?.setOnClickListener(this)
        btnConfirm?.setOnClickListener(this)
        btnSearch?.setOnClickListener(this)
        // containerLayout is registered as well, but onClick has no branch for its id, so a tap on
        // it has no effect.
        containerLayout?.setOnClickListener(this)
        tvClear?.setOnClickListener(this)
        initTimePickers()
        loadRegionData()
    }

    /**
     * Sets every label, and every bean field the pickers fill, to an empty string. The bean
     * instance is kept, so anything already holding it sees the cleared values.
     */
    fun clearFields() {
        tvStartTime?.text = ""
        tvEndTime?.text = ""
        tvIndustry?.text = ""
        tvBrand?.text = ""
        tvBusinessType?.text = ""
        tvDispatch?.text = ""
        tvArea?.text = ""

        searchBean.industry = ""
        searchBean.city = ""
        searchBean.endTime = ""
        searchBean.dispatch = ""
        searchBean.district = ""
        searchBean.businessType = ""
        searchBean.intention = ""
        searchBean.province = ""
        searchBean.startTime = ""
    }

    /**
     * Reads region.json from assets and flattens the province, city and area tree into the three
     * parallel lists. Each call appends to the lists; initView runs it once.
     */
    fun loadRegionData() {
        val jsonObject = StreamUtils.toString(mContext.assets.open("region.json"))
        val typeToken = PcaCodeListTypeToken().type
        val pcaList: List<PCACodePO> = Gson().fromJson(jsonObject, typeToken)
        pcaList.forEach { po ->
            val options1Items = ArrayList<AddressInfoPO>()
            val options2Items = ArrayList<List<AddressInfoPO>>()
            po.children.forEach { cCode ->
                options1Items.add(AddressInfoPO(cCode.code, cCode.name))
                val options2Items_01 = ArrayList<AddressInfoPO>()

                cCode.children.forEach { clildCCode ->
                    options2Items_01.add(clildCCode)
                }
                options2Items.add(options2Items_01)
            }
            // Example: if the first province has cities X and Y, and Y has areas P and Q, then
            // provinceList[0] is that province, cityList[0] is [X, Y] and areaList[0][1] is [P,
            // Q].
            provinceList.add(AddressInfoPO(po.code, po.name))
            cityList.add(options1Items)
            areaList.add(options2Items)
        }
    }

    /**
     * Opens a one-column picker over dispatchOptions. The chosen label goes into tvDispatch, and
     * its text colour is darkened.
     */
    fun showDispatchPicker() {
        val picker = a(mContext) { i, i2, i3, view ->
            tvDispatch?.setTextColor(Color.parseColor("#ff17233d"))
            tvDispatch?.text = dispatchOptions[i]
            // "是" is sent as "2", anything else as "1"
            if (dispatchOptions[i] == "是") {
                searchBean.dispatch = "2"
            } else {
                searchBean.dispatch = "1"
            }
        }.g(mContext.resources.getColor(R.color.color_D3D6DF))
            .o(mContext.resources.getColor(R.color.color_4F4ed8))
            .j(mContext.resources.getColor(R.color.color_4F4ed8))
            .p(mContext.resources.getColor(R.color.color_4F4ed8))
            .h(15)
            .b(true)
            .l(2.0f)
            .d(true)
            .a<String>()

        if (picker != null) {
            picker.D(dispatchOptions, null, null)
        }
        val dialog = picker?.j()!!
        // The dialog window is stretched edge to edge at the bottom of the screen, with a 0.3 dim
        // and no padding or side margins. showDictPicker and showAreaPicker repeat the same setup.
        dialog?.let { dialog ->
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            picker?.k()?.layoutParams = params
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(.3f)
                dialogWindow.decorView.setPadding(0, 0, 0, 0)

                val lp = dialogWindow.attributes
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.horizontalMargin = 0f
                dialogWindow.attributes = lp
            }
        }
        picker?.x()
    }

    /**
     * Only the confirm and search buttons call back. The other fields update searchBean through
     * their picker callbacks, and the clear field resets it without dismissing the popup.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                R.id.tv_confirm -> {
                    // Confirm clears every field before calling back, so the callback receives a
                    // bean whose criteria are all empty strings. Search passes the bean as it is
                    // currently filled.
                    clearFields()
                    onAddClicItem.invoke(searchBean, 1)
                    dismiss()
                }

                R.id.btn_search -> {
                    onAddClicItem.invoke(searchBean, 1)
                    dismiss()
                }
                R.id.tv_clear -> clearFields()
                R.id.tv_start_time -> {
                    startTimePicker?.x()
                }
                R.id.tv_end_time -> {
                    endTimePicker?.x()
                }
                R.id.tv_brand -> {
                    // The brand options depend on the chosen industry, so the industry label is
                    // checked first. If it is empty, a toast is shown and no picker opens.
                    if (TextUtils.isEmpty(tvIndustry?.text.toString())) {
                        ToastUtils2.showToast("请先选择产业")
                        return
                    }
                    dictBean?.let {
                        showDictPicker(it, "brand")
                    }
                }
                R.id.tv_industry -> {
                    dictBean?.let {
                        showDictPicker(it, "industry")
                    }
                }

                R.id.tv_area -> {
                    showAreaPicker(provinceList, cityList, areaList)
                }

                R.id.tv_business_type -> {

                    dictBean?.let {
                        showDictPicker(it, "business_type")
                    }
                }

                R.id.tv_dispatch -> {
                    showDispatchPicker()
                }

            }
        }
    }

    /**
     * name chooses both the dictionary list that fills the picker and the branch of the selection
     * callback that runs.
     */
    fun showDictPicker(data: AllDictBean, name: String) {

        // Declared outside the builder so the selection callback, which runs only after the user
        // picks, can read the industry index found in the brand branch below.
        var position: Int = 0

        val picker = a(mContext) { i, i2, i3, view ->
            when (name) {
                "industry" -> {
                    tvIndustry?.setTextColor(Color.parseColor("#ff17233d"))
                    tvIndustry?.text = data.industry?.get(i)?.dictValue
                    searchBean.industry = data.industry?.get(i)?.dictKey
                    tvBrand?.text = ""
                    // Picking an industry empties the brand label and searchBean.intention, so a
                    // brand chosen under the previous industry is not kept.
                    searchBean.intention = ""
                }

                "brand" -> {
                    // The brand's key is stored in searchBean.intention. It is read from the crm
                    // list of the industry at position.
                    tvBrand?.text =
                        data.industry?.get(position)?.crmDictList?.get(i)?.dictValue
                    searchBean.intention =
                        data.industry?.get(position)?.crmDictList?.get(i)?.dictKey
                    tvBrand?.setTextColor(Color.parseColor("#ff17233d"))
                }
                "business_type" -> {
                    tvBusinessType?.text = data.yxjylx?.get(i)?.dictValue
                    searchBean.businessType = data.yxjylx?.get(i)?.dictKey
                    tvBusinessType?.setTextColor(Color.parseColor("#ff17233d"))
                }
            }
        }.g(mContext.resources.getColor(R.color.color_D3D6DF))
            .o(mContext.resources.getColor(R.color.color_4F4ed8))
            .j(mContext.resources.getColor(R.color.color_4F4ed8))
            .p(mContext.resources.getColor(R.color.color_4F4ed8))
            .h(15)
            .b(true)
            .l(2.0f)
            .d(true)
            .a<DicType>()
        when (name) {
            "level" -> {
                picker?.D(data.dl_level, null, null)
            }

            "industry" -> {
                picker?.D(data.industry, null, null)
            }

            "brand" -> {
                // brand options are the crm list of the industry chosen before
                for (i in 0..dictBean?.industry?.size!! - 1) {
                    // The match is exact and case-sensitive. Example: with industry keys A, B and
                    // C and searchBean.industry equal to B, position becomes 1 and the picker
                    // lists industry[1].crmDictList. If no key matches, no options are set and
                    // position stays 0.
                    if (searchBean.industry.equals(data.industry?.get(i)?.dictKey, false)) {
                        position = i
                        picker?.D(data.industry?.get(i)?.crmDictList, null, null)
                    }
                }
            }
            "subsidy" -> {
                picker?.D(data.subsidy, null, null)
            }
            "business_type" -> {
                picker?.D(data.yxjylx, null, null)
            }
        }

        val dialog = picker?.j()!!
        dialog?.let { dialog ->
            val dialogWindow = dialog.window
            dialogWindow?.decorView?.setBackground(null)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            dialog.window?.decorView?.setPadding(0, 0, 0, 0)
            picker?.k()?.layoutParams = params
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.decorView.setBackground(null)
                dialogWindow.setDimAmount(.3f)
                dialogWindow.decorView.setPadding(0, 0, 0, 0)

                val lp = dialogWindow.attributes
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.horizontalMargin = 0f
                dialogWindow.attributes = lp
            }
        }
        picker?.x()
    }

    /**
     * Overrides the one-argument form so the popup can fill the visible space under the anchor.
     * The inner calls use the three-argument overload, so this method does not call itself.
     */
    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val location = Rect()

            anchor.getGlobalVisibleRect(location)

            val rect = Rect()
            anchor.getWindowVisibleDisplayFrame(rect)

            // 设置弹出窗口可用高度
            val adjustedHeight = rect.bottom - location.bottom
            // Example: a visible-frame bottom of 2000 and an anchor bottom of 400 give a height of
            // 1600 pixels. Below API 24, the height set in initView is kept.
            setHeight(adjustedHeight)
            showAsDropDown(anchor, 0, 0)
        } else {
            showAsDropDown(anchor, 0, 0)
        }
    }

    fun setDictBean(data: AllDictBean) {
        dictBean = data
    }

    /**
     * Opens a three-column picker over the lists built by loadRegionData. The callback indexes
     * them as [province][city][area], which works only because the three lists stay aligned.
     */
    fun showAreaPicker(
        provinceItems: MutableList<AddressInfoPO>,
        cityItems: MutableList<List<AddressInfoPO>>,
        areaItems: MutableList<List<List<AddressInfoPO>>>
    ) {
        val picker = a(
            mContext
        ) { options1, option2, options3, v ->
            tvArea?.setTextColor(Color.parseColor("#ff17233d"))
            // The three names are joined with no separator, so province A, city B and area C show
            // as ABC.
            tvArea?.text =
                provinceItems[options1]?.pickerViewText + cityItems[options1]?.get(option2)?.pickerViewText + areaItems[options1]?.get(
                    option2
                )!![options3].pickerViewText
            // The bean receives the pickerViewText of each level.
            searchBean.district = areaItems[options1]?.get(option2)!![options3]?.pickerViewText
            searchBean.city = cityItems[options1]?.get(option2)?.pickerViewText
            searchBean.province = provinceItems[options1]?.pickerViewText
        }
            .g(mContext.resources.getColor(R.color.color_D3D6DF))
            .o(mContext.resources.getColor(R.color.color_4F4ed8))
            .j(mContext.resources.getColor(R.color.color_4F4ed8))
            .p(mContext.resources.getColor(R.color.color_4F4ed8))
            .h(15)
            .d(true)
            .a<AddressInfoPO>()


        picker?.D(
            provinceItems, cityItems, areaItems
        )//三级选择器

        val dialog = picker?.j()!!

        dialog?.let { dialog ->
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0

            picker.k()?.layoutParams = params

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(.3f)
                dialogWindow.decorView.setPadding(0, 0, 0, 0)

                val lp = dialogWindow.attributes
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.horizontalMargin = 0f
                dialogWindow.attributes = lp
            }
        }
        picker?.x()
    }

    /**
     * Shows the popup under view when it is hidden and dismisses it when it is showing, so
     * repeated taps on the same anchor alternate between the two.
     */
    fun toggle(view: View) {
        Logger.log(
            "TAG",
                "showPopupWindow"
                )

        Logger.log(
            "TAG",
                "showPopupWindow"
                )

        if (!isShowing) {
            showAsDropDown(view)
        } else {
            dismiss()
        }
    }

    fun setClickListener(click: (pair: SearchBean, type: Int) -> Unit) {
        onAddClicItem = click
    }
}
