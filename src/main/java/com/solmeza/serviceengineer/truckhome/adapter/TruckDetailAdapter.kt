/*
 * Backs a truck sales lead detail screen as a RecyclerView list of three row kinds: an editable
 * lead form, a paged follow-up list and a closing result card, chosen by each row's contentType.
 * Binding the form row stores its bean in truckDetail and keeps references to its views. The
 * option dialogs, the date picker, the address picker and the switch clicks all write into that
 * same bean, and collectTruckDetail then checks it and fills it from the text fields. The host
 * feeds lookup data in through bindIndustryBrands, setCustomerNatureList, loadAddressData and
 * setFollowList, and gets add, load-more and refresh requests through the callback set by
 * setSelectItemCallback. The follow row reads followList and the form row's bean, so the form row
 * must bind first and setFollowList must be called before the follow row binds.
 */
package com.solmeza.serviceengineer.truckhome.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.mainwz.bean.DicType
import com.solmeza.serviceengineer.quality.bean.AddressInfoPO
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBean
import com.solmeza.serviceengineer.truckhome.bean.ProvinceCityBean
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailWithTabBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFollowListBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.base.DateUtils
import app.base.ToastUtils2
import app.base.UserSession
import app.util.Logger
import paging.PagedResult
import app.util.TimePickerFactory
import app.nav.AppUtils
import java.util.Date

/**
 * The adapter is its own View.OnClickListener, so every selector in the form row goes through the
 * single onClick dispatcher, keyed by view id.
 */
class TruckDetailAdapter(list: MutableList<TruckDetailWithTabBean>) :
    BaseDelegateMultiAdapter<TruckDetailWithTabBean, BaseViewHolder>(list),
    View.OnClickListener {
    /**
     * Row view-type ids for the multi-type delegate: contentType 1 maps to the follow row, 2 to
     * the result card, and any other value, including 0, to the form row.
     */
    private val detailItemType = 0
    private val followItemType = 1
    private val clueItemType = 2

    /**
     * View references captured from the form row each time it binds. They stay null until then, so
     * dialog listeners reach nothing, and collectTruckDetail reads the text "null" from them
     * before the first bind.
     */
    private var customerNatureView: TextView? = null
    private var depositView: TextView? = null
    private var addressView: TextView? = null
    private var addressDetailEdit: EditText? = null
    private var consultInfoEdit: EditText? = null
    private var brandView: TextView? = null
    private var seriesView: TextView? = null
    private var subSeriesEdit: EditText? = null
    private var planBuyTimeView: TextView? = null
    private var numEdit: EditText? = null
    private var budgetEdit: EditText? = null
    private var photoRecycler: RecyclerView? = null
    private var photoLayout: LinearLayout? = null
    private var depositIcon: ImageView? = null
    private var newMajorIcon: ImageView? = null
    private var customerNameEdit:EditText? = null
    private var phoneEdit:EditText? = null
    /**
     * A single instance shared across binds; convert replaces its contents with the lead's photos
     * each time the form row binds.
     */
    private val photoAdapter: SaleLeadsPhotoAdapter by lazy {  SaleLeadsPhotoAdapter()}
    /**
     * Created on first use and then reused. The confirmed date is written as yyyy-MM-dd into the
     * time view's text and tag, and into planBuyTime of whichever bean truckDetail holds at the
     * moment of confirming.
     */
    private val picker:TimePickerView? by lazy { TimePickerFactory.createTimePicker(context,object:
        OnTimeSelectListener{
            override fun onTimeSelect(date: Date?, v: View?) {
                date?.let {
                    planBuyTimeView?.setText(DateUtils.formatDate(it,"yyyy-MM-dd"))
                    planBuyTimeView?.tag = DateUtils.formatDate(it,"yyyy-MM-dd")
                    truckDetail?.planBuyTime = DateUtils.formatDate(it,"yyyy-MM-dd")
                }
            }
        })}
    /**
     * Host callback for follow actions, set through setSelectItemCallback. Every call here passes
     * "" as the first argument; the second is 0 from the add-follow layout, 1 for load more and 2
     * for pull-to-refresh. Being lateinit, it throws UninitializedPropertyAccessException if any
     * of these fire before it is set.
     */
    lateinit var selectItem:(index:String,type:Int)->Unit

    /**
     * Option sources for the brand and series dialogs. bindIndustryBrands narrows them to the
     * current business unit and brand, and a brand change replaces seriesList with the new brand's
     * children.
     */
    private var brandList:MutableList<IndustryBrandBean>? = mutableListOf()
    private var seriesList:MutableList<IndustryBrandBean>? = mutableListOf()
    private var customerNatureList:MutableList<DicType> = mutableListOf()
    /**
     * The bean the form edits. It starts as an empty TruckDetailBean and is then set to the bound
     * row's bean by reference, so selections change the item object held in the adapter's list
     * directly.
     */
    private var truckDetail:TruckDetailBean? = TruckDetailBean()


    init {
        // Maps each row's contentType to a view type and logs every lookup with its position.
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<TruckDetailWithTabBean>() {
            override fun getItemType(data: List<TruckDetailWithTabBean>, position: Int): Int {
                Logger.log("getItemType position:$position, type:${data[position].contentType}")
                return when (data[position].contentType) {
                    1 -> {
                        followItemType
                    }

                    2 -> {
                        clueItemType
                    }

                    else -> {
                        detailItemType
                    }
                }
            }
        })


        // Registers one layout per row type; these ids must match the values returned by
        // getItemType above.
        getMultiTypeDelegate()?.apply {
            addItemType(detailItemType, R.layout.item_truck_home_info)
            addItemType(followItemType, R.layout.item_truck_home_follow_card)
            addItemType(clueItemType, R.layout.item_truck_home_clue_card)
        }
    }
    /**
     * Built by the init and show functions below and opened from onClick. Until a dialog is built,
     * its selector click does nothing, because onClick reaches it through a safe call.
     */
    private var depositDialog: OptionSelectDialog? = null
    private var brandDialog: OptionSelectDialog? = null
    private var seriesDialog: OptionSelectDialog? = null
    private  var customerNatureDialog : OptionSelectDialog? = null
    /**
     * Builds the deposit dialog only once; later calls keep the first one. Confirming "是" sets
     * hasDeposit to 1 and "否" sets it to 0, while any other label only changes the text. The
     * switch icon is not updated here.
     */
    private fun initDepositDialog(list: MutableList<String> = mutableListOf("是", "否")) {
        if (depositDialog == null) {
            depositDialog = OptionSelectDialog(context as Activity, "是否缴纳定金",list,null)
            depositDialog?.apply {
                setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                    override fun onConfirm(result1: Any?, result2: Any?) {
                        result1?.let {
                            if (it is String) {
                                depositView?.setText(it)
                                when(it){
                                    "是"->{
                                        truckDetail?.hasDeposit = 1
                                    }
                                    "否"->{
                                        truckDetail?.hasDeposit = 0
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
    }
    /**
     * Flattens each brand to its value label, with !! on value. The dialog is built only on the
     * first call, so a later call keeps the first dialog, whose listener still holds the first b
     * and list. A picked label is mapped back through list.indexOf, so when labels are duplicated
     * the first matching brand wins.
     */
    fun showBrandDialog(b: MutableList<IndustryBrandBean>) {
        val list = mutableListOf<String>()
        b.forEach {
            list.add(it.value!!)
        }
        if (brandDialog == null) {
            brandDialog = OptionSelectDialog(context as Activity, "请选择品牌",list,null)
            brandDialog?.apply {
                setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                    override fun onConfirm(result1: Any?, result2: Any?) {
                        result1?.let {
                            if (it is String) {
                                brandView?.setText(it)
                                //如果两次选择的品牌不同，则清空下级车系
                                if(truckDetail?.intention != b[list.indexOf(it)].value){
                                    seriesView?.text = ""
                                    truckDetail?.intendeSeries = ""
                                    truckDetail?.intendeSeriesId = ""
                                    //重新配置下级车系
                                    seriesList = b[list.indexOf(it)].child?:mutableListOf()
                                    seriesList?.let { series -> showSeriesDialog(series) }
                                }
                                // The brand name and key are stored after the comparison above, so
                                // that check always sees the previous brand.
                                truckDetail?.intention = b[list.indexOf(it)].value
                                truckDetail?.intentionId = b[list.indexOf(it)].key
                            }
                        }
                    }
                })
            }
        }
    }
    /**
     * Built once, like the brand dialog. Confirming stores both dictKey and dictValue of the first
     * entry whose dictValue equals the picked label.
     */
    fun showCustomerNatureDialog(b: MutableList<DicType>) {
        val list = mutableListOf<String>()
        b.forEach {
            list.add(it.dictValue!!)
        }
        if (customerNatureDialog == null) {
            customerNatureDialog = OptionSelectDialog(context as Activity, "请选择客户性质",list,null)
            customerNatureDialog?.apply {
                setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                    override fun onConfirm(result1: Any?, result2: Any?) {
                        result1?.let {
                            if (it is String) {
                                customerNatureView?.setText(it)
                                truckDetail?.customerNature = b[list.indexOf(it)].dictKey
                                truckDetail?.customerNatureName = b[list.indexOf(it)].dictValue
                            }
                        }
                    }
                })
            }
        }
    }
    /**
     * Unlike the brand and nature dialogs, this one is rebuilt on every call, so each brand change
     * gets a fresh option list. Confirming stores the value and key of the picked series.
     */
    fun showSeriesDialog(b: MutableList<IndustryBrandBean>) {
        val list = mutableListOf<String>()
        b.forEach {
            list.add(it.value!!)
        }
        seriesDialog = OptionSelectDialog(context as Activity, "请选择车系",list,null)
        seriesDialog?.apply {
            setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(result1: Any?, result2: Any?) {
                    result1?.let {
                        if (it is String) {
                            seriesView?.setText(it)
                            truckDetail?.intendeSeries = b[list.indexOf(it)].value
                            truckDetail?.intendeSeriesId = b[list.indexOf(it)].key
                        }
                    }
                }
            })
        }
    }
    /**
     * Uses the passed bean, not the truckDetail field. It finds the business unit whose value
     * equals businessUnitName, takes that unit's children as brands, and within them takes the
     * children of the brand matching intention as series. If nothing matches, the lists keep their
     * earlier values, which start empty. Both dialogs are then built from those lists.
     */
    fun bindIndustryBrands(data: MutableList<IndustryBrandBean>, truckDetail: TruckDetailBean) {
        data.forEach {
            if (truckDetail.businessUnitName == it.value) {
               brandList = it.child?:mutableListOf()
                brandList!!.forEach {b->
                    if (truckDetail.intention == b.value) {
                        seriesList = b.child?:mutableListOf()
                    }
                }
            }
        }
        brandList?.let { showBrandDialog(it) }
        seriesList?.let { showSeriesDialog(it) }
    }
    /**
     * Also builds the deposit dialog with its default options, so the deposit selector responds
     * only after this has been called.
     */
    fun setCustomerNatureList(data: MutableList<DicType>) {
        initDepositDialog()
        customerNatureList = data
        showCustomerNatureDialog(data)
    }


    /**
     * One follow adapter reused across binds of the follow row, so setFollowList can refill it
     * without a rebind.
     */
    private val followAdapter: TruckFollowAdapter by lazy { TruckFollowAdapter() }
    /**
     * Parallel address tables filled by loadAddressData: cityItems[p] holds the cities of province
     * p, and areaItems[p][c] holds the districts of city c within it. This is the three-level,
     * index-aligned shape passed to the options picker.
     */
    private val provinceItems = mutableListOf<AddressInfoPO>()
    private val cityItems = mutableListOf<MutableList<AddressInfoPO>>()
    private val areaItems =
        mutableListOf<MutableList<MutableList<AddressInfoPO>>>()

    private var followRecycler: SwipeRecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    /**
     * Stores the page and fills the list at once if the follow row is already bound. Otherwise the
     * page is applied when convert binds that row.
     */
    private lateinit var followList:PagedResult<TruckHomeFollowListBean>
    fun setFollowList(data:PagedResult<TruckHomeFollowListBean>){
        followList  = data
        followRecycler?.let { recycler ->
            refreshLayout?.let { refresh ->
                AppUtils.fillPagedList(followList,followAdapter,recycler,refresh)
            }
        }
    }

    /**
     * Appends rather than replaces, so a second call adds duplicate entries. Example: a province P
     * whose cities are C1, with districts D1 and D2, and C2, with none, gives provinceItems [P],
     * cityItems [[C1, C2]] and areaItems [[[D1, D2], []]]. A province with no city list still gets
     * an empty entry at each level, which keeps the indexes aligned.
     */
    fun loadAddressData(data:MutableList<ProvinceCityBean>) {
        data.forEach {
            val cities = mutableListOf<AddressInfoPO>()
            val areas = mutableListOf<MutableList<AddressInfoPO>>()
            it.childrenList?.let { citys ->
                for (city in citys) {
                    cities.add(AddressInfoPO(city.code, city.name))
                    val districts = mutableListOf<AddressInfoPO>()
                    city.childrenList?.let { dis ->
                        for (district in dis) {
                            districts.add(AddressInfoPO(district.code, district.name))
                        }
                    }
                    areas.add(districts)
                }
            }
            provinceItems.add(AddressInfoPO(it.code, it.name))
            cityItems.add(cities)
            areaItems.add(areas)
        }
    }

    /**
     * The selection callback gets one index per level and writes the code and name of the
     * province, the city and, only when the city has districts, the district. With the example
     * above, picking P then C2 sets district and districtName to "" and shows "PC2". Picking P, C1
     * and D2 shows "PC1D2".
     */
    fun showAddressPicker(provinceItems:MutableList<AddressInfoPO>,cityItems:MutableList<MutableList<AddressInfoPO>>,areaItems:MutableList<MutableList<MutableList<AddressInfoPO>>>){
        val selectorView = OptionsPickerBuilder(context) { options1, option2, options3, v ->
            truckDetail!!.province = provinceItems[options1]?.code
            truckDetail!!.city = cityItems[options1]?.get(option2)?.code
            truckDetail!!.district = if (areaItems[options1]?.get(option2)?.size != null && areaItems[options1]?.get(option2)?.size!! > 0) areaItems[options1]?.get(option2)?.get(options3)?.code else ""
            truckDetail?.provinceName = provinceItems[options1]?.name
            truckDetail?.cityName = cityItems[options1]?.get(option2)?.name
            truckDetail?.districtName = if (areaItems[options1]?.get(option2)?.size != null && areaItems[options1]?.get(option2)?.size!! > 0) areaItems[options1]?.get(option2)?.get(options3)?.name else ""

            // Labels are joined with no separator, and a null label adds "".
            if (areaItems[options1]?.get(option2)?.size != null && areaItems[options1]?.get(option2)?.size!! > 0){
                addressView?.setText((provinceItems[options1]?.pickerViewText ?: "")+(cityItems[options1]?.get(option2)?.pickerViewText ?: "")+(areaItems[options1]?.get(option2)?.get(options3)?.pickerViewText ?: ""))
            } else {
                addressView?.setText((provinceItems[options1]?.pickerViewText ?: "")+(cityItems[options1]?.get(option2)?.pickerViewText?:""))
            }
        }
            .g(context.resources.getColor(R.color.white))
            .o(context.resources.getColor(R.color.black))
            .j(context.resources.getColor(R.color.black))
            .p(context.resources.getColor(R.color.black))
            .h(15)
            .a<AddressInfoPO>()
        selectorView.D(provinceItems, cityItems, areaItems)
        selectorView.x()
    }

    /**
     * Dispatches by view id. These handlers are attached in convert only when the form is
     * editable.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.layout_customer_nature_select->{
                customerNatureDialog?.show()
            }
            R.id.layout_address_select->{
                // The address picker opens only once loadAddressData has filled provinces; before
                // that, a toast is shown instead.
                if(provinceItems.size > 0){
                    showAddressPicker(provinceItems,cityItems,areaItems)
                }else{
                    ToastUtils2.showToast("请稍等")
                }
            }
            // The brand and series dialogs open only when their lists have items; an empty list
            // shows a toast instead.
            R.id.layout_brand_select->{
                brandDialog?.let {
                    if (brandList?.size!! > 0){
                        it.show()
                    }else{
                        ToastUtils2.showToast("没有可选品牌")
                    }
                }
            }
            R.id.layout_series_select->{
                seriesDialog?.let {
                    if (seriesList?.size!! > 0){
                        it.show()
                    }else{
                        ToastUtils2.showToast("没有可选车系")
                    }
                }
            }
            R.id.tv_plan_buy_time_select->{
                picker?.x()
            }
            R.id.layout_deposit_select->{
                depositDialog?.show()
            }
            // A null hasDeposit counts as 0, so the first tap on an unset value turns it on (null
            // to 0 to 1, with the on icon). Only the icon changes here; the deposit text set
            // through the dialog stays as it was.
            R.id.icon_deposit_btn->{
                if(truckDetail?.hasDeposit == null){
                    truckDetail?.hasDeposit = 0
                }
                if(truckDetail?.hasDeposit == 1){
                    depositIcon?.setImageResource(R.drawable.icon_switch_off)
                    truckDetail?.hasDeposit = 0
                }else{
                    depositIcon?.setImageResource(R.drawable.icon_switch_on)
                    truckDetail?.hasDeposit = 1
                }
            }
            // Same toggle as the deposit switch, applied to newMajorCustomer: a null value counts
            // as 0, and each tap flips it between 0 and 1.
            R.id.icon_newmajor_btn->{
                if(truckDetail?.newMajorCustomer == null){
                    truckDetail?.newMajorCustomer = 0
                }
                if(truckDetail?.newMajorCustomer == 1){
                    newMajorIcon?.setImageResource(R.drawable.icon_switch_off)
                    truckDetail?.newMajorCustomer = 0
                }else{
                    newMajorIcon?.setImageResource(R.drawable.icon_switch_on)
                    truckDetail?.newMajorCustomer = 1
                }
            }
        }
    }

    /**
     * Binds by row type. The form branch must run before the follow branch, because the follow
     * branch's ownership check reads the truckDetail field rather than its own item.
     */
    override fun convert(holder: BaseViewHolder, item: TruckDetailWithTabBean) {
        if (holder.itemViewType == detailItemType) {
            //处理图片
            val photos = mutableListOf<UploadPhoneBean>()
            // Maps each attached file to a photo entry by URL and file name. A null file list
            // gives no photos and hides the photo section below.
            item.truckDetailBean.files?.forEach {
                photos.add(
                    UploadPhoneBean(
                        url = it.fileUrl,
                        key = it.fileName
                    )
                )
            }
            // Refreshes the shared bean and the view fields on every bind of this row, so dialogs
            // and collectTruckDetail act on the most recently bound form.
            truckDetail  = item.truckDetailBean
            customerNatureView = holder.getView(R.id.layout_customer_nature_select)
            addressView = holder.getView(R.id.layout_address_select)
            addressDetailEdit = holder.getView(R.id.address_detail_edit)
            brandView = holder.getView(R.id.layout_brand_select)
            seriesView = holder.getView(R.id.layout_series_select)
            subSeriesEdit = holder.getView(R.id.sub_series_edit)
            depositView = holder.getView(R.id.layout_deposit_select)
            depositIcon = holder.getView(R.id.icon_deposit_btn)
            newMajorIcon = holder.getView(R.id.icon_newmajor_btn)
            planBuyTimeView = holder.getView(R.id.tv_plan_buy_time_select)
            numEdit = holder.getView(R.id.truck_info_num_edit)
            budgetEdit = holder.getView(R.id.truck_info_customer_budget_edit)
            photoRecycler = holder.getView(R.id.truck_info_photo_recycler)
            consultInfoEdit = holder.getView(R.id.edit_consult_info)
            photoLayout = holder.getView(R.id.layout_sale_leads_photo)

            customerNameEdit = holder.getView(R.id.customer_name_edit)
            phoneEdit = holder.getView(R.id.phone_number_edit)

            if (photos.size > 0) {
                photoLayout?.visibility = View.VISIBLE
            } else {
                photoLayout?.visibility = View.GONE
            }

            photoRecycler?.apply {
                adapter = photoAdapter
            }

            // With u as the username: if u has 6 characters, only accountCode must equal u;
            // otherwise only person must equal u. For example, an 8-character u equal to person
            // passes even when accountCode differs.
            if ((item.truckDetailBean.accountCode == UserSession.instance.getUsername() || UserSession.instance.getUsername().length != 6)
                   && (item.truckDetailBean.person == UserSession.instance.getUsername() || UserSession.instance.getUsername().length == 6)) {//当前用户自己的线索
                // Only status "0" or "1" enables the fields and attaches click handlers. The other
                // branches disable the text fields and leave click listeners as they are.
                if (item.truckDetailBean.status == "0" || item.truckDetailBean.status == "1") {//状态为0或1时可编辑
                    addressDetailEdit?.isFocusable = true
                    addressDetailEdit?.isEnabled = true

                    subSeriesEdit?.isFocusable = true
                    subSeriesEdit?.isEnabled = true
                    numEdit?.isFocusable = true
                    numEdit?.isEnabled = true
                    budgetEdit?.isFocusable = true
                    budgetEdit?.isEnabled = true

                    consultInfoEdit?.isEnabled = true
                    consultInfoEdit?.isFocusable = true

                    customerNameEdit?.isEnabled = true
                    customerNameEdit?.isFocusable = true
                    phoneEdit?.isEnabled = true
                    phoneEdit?.isFocusable = true

                    customerNatureView?.setOnClickListener(this)
                    addressView?.setOnClickListener(this)
                    seriesView?.setOnClickListener(this)
                    brandView?.setOnClickListener(this)
                    planBuyTimeView?.setOnClickListener(this)
                    depositView?.setOnClickListener(this)
                    depositIcon?.setOnClickListener(this)
                    newMajorIcon?.setOnClickListener(this)

                    // Photo delete buttons are hidden in every branch; only the photo set is
                    // replaced.
                    photoAdapter.deleteVisible = false
                    photoAdapter.setNewInstance(photos)
                } else {
                    addressDetailEdit?.isFocusable = false
                    addressDetailEdit?.isEnabled = false

                    subSeriesEdit?.isFocusable = false
                    subSeriesEdit?.isEnabled = false
                    numEdit?.isFocusable = false
                    numEdit?.isEnabled = false
                    budgetEdit?.isFocusable = false
                    budgetEdit?.isEnabled = false

                    consultInfoEdit?.isEnabled = false
                    consultInfoEdit?.isFocusable = false
                    customerNameEdit?.isEnabled = false
                    customerNameEdit?.isFocusable = false
                    phoneEdit?.isEnabled = false
                    phoneEdit?.isFocusable = false

                    photoAdapter.deleteVisible = false
                    photoAdapter.setNewInstance(photos)
                }
            } else {//非当前用户的线索不可编辑
                addressDetailEdit?.isFocusable = false
                addressDetailEdit?.isEnabled = false

                subSeriesEdit?.isFocusable = false
                subSeriesEdit?.isEnabled = false
                numEdit?.isFocusable = false
                numEdit?.isEnabled = false
                budgetEdit?.isFocusable = false
                budgetEdit?.isEnabled = false

                consultInfoEdit?.isEnabled = false
                consultInfoEdit?.isFocusable = false
                customerNameEdit?.isEnabled = false
                customerNameEdit?.isFocusable = false
                phoneEdit?.isEnabled = false
                phoneEdit?.isFocusable = false

                photoAdapter.deleteVisible = false
                photoAdapter.setNewInstance(photos)
            }

            // Field values are written from the bean after the editability setup, so any unsaved
            // text in these fields is replaced whenever the form rebinds.
            customerNameEdit?.setText(item.truckDetailBean.customerName)
            phoneEdit?.setText(item.truckDetailBean.phone)

            holder.getView<TextView>(R.id.tv_business).text =
                item.truckDetailBean.businessUnitName
            holder.getView<TextView>(R.id.tv_sale_org).text = item.truckDetailBean.saleOrgName
            holder.getView<TextView>(R.id.layout_customer_nature_select).text =
                item.truckDetailBean.customerNatureName
            holder.getView<TextView>(R.id.tv_clue_col_one).text =
                item.truckDetailBean.sourceCategoriesName
            holder.getView<TextView>(R.id.tv_clue_col_two).text =
                item.truckDetailBean.sourceSubcategoryName
            holder.getView<TextView>(R.id.layout_address_select).text =
                (item.truckDetailBean.provinceName ?: "") +
                        (item.truckDetailBean.cityName ?: "") +
                        (item.truckDetailBean.districtName ?: "")

            holder.getView<EditText>(R.id.address_detail_edit).setText(item.truckDetailBean.address)
            holder.getView<TextView>(R.id.layout_brand_select).text =
                item.truckDetailBean.intention
            holder.getView<TextView>(R.id.layout_series_select).text =
                item.truckDetailBean.intendeSeries
            holder.getView<EditText>(R.id.sub_series_edit).setText(item.truckDetailBean.intendeSubSeries)
            // num is shown through toString, so a null num shows as empty and 3 shows as "3".
            holder.getView<TextView>(R.id.truck_info_num_edit).text =
                (item.truckDetailBean.num ?: "").toString()
            holder.getView<TextView>(R.id.tv_plan_buy_time_select).text =
                item.truckDetailBean.planBuyTime ?: ""

            holder.getView<EditText>(R.id.truck_info_customer_budget_edit).setText(
                item.truckDetailBean.carPurchaseBudget ?: ""
            )
            holder.getView<EditText>(R.id.edit_consult_info).setText(
                item.truckDetailBean.consultInfo ?: ""
            )
            // Any hasDeposit other than 1, including null, shows the off icon and "否".
            if(item.truckDetailBean.hasDeposit == 1){
                depositIcon?.setImageResource(R.drawable.icon_switch_on)
                depositView?.setText("是")
            }else{
                depositIcon?.setImageResource(R.drawable.icon_switch_off)
                depositView?.setText("否")
            }
            //判断是不是新媒体账号
            if(item.truckDetailBean?.sourceCategoriesName == "新媒体矩阵"){
                // The matrix id row is shown only for one fixed source category name; every other
                // source hides it.
                holder.getView<RelativeLayout>(R.id.layout_matrix_id).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.matrix_id).text = item.truckDetailBean.matrixAccountId
            }else{
                holder.getView<RelativeLayout>(R.id.layout_matrix_id).visibility = View.GONE
            }
            if(item.truckDetailBean.newMajorCustomer == 1){
                newMajorIcon?.setImageResource(R.drawable.icon_switch_on)
            }else{
                newMajorIcon?.setImageResource(R.drawable.icon_switch_off)
            }
            holder.getView<TextView>(R.id.tv_account_name).text =
                item.truckDetailBean.accountName
            holder.getView<TextView>(R.id.tv_sale).text = item.truckDetailBean.empName
        } else if(holder.itemViewType == followItemType){
            // Uses the same ownership rule as the form row, but on the truckDetail field (the last
            // form row bound), while status is read from this row's own bean.
            if((truckDetail?.accountCode == UserSession.instance.getUsername() || UserSession.instance.getUsername().length != 6) &&
                    (truckDetail?.person == UserSession.instance.getUsername() || UserSession.instance.getUsername().length == 6)) {
                if (item.truckDetailBean.status == "0" || item.truckDetailBean.status == "1") {//状态为0或1时可添加跟进
                    holder.getView<RelativeLayout>(R.id.layout_add_follow).visibility = View.VISIBLE
                    holder.getView<RelativeLayout>(R.id.layout_add_follow)
                        .setOnClickListener { selectItem("",0) }
                }else{
                    holder.getView<RelativeLayout>(R.id.layout_add_follow).visibility = View.GONE
                }
            }else{
                holder.getView<RelativeLayout>(R.id.layout_add_follow).visibility = View.GONE
            }
            // Captured so that setFollowList can fill the list when data arrives after this row
            // has bound.
            followRecycler = holder.getView(R.id.truck_follow_recycler)
            refreshLayout = holder.getView(R.id.truck_fellow_refresh)

            followRecycler?.let {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = followAdapter
            }
            // Load more asks the host for the next page with type 1. Pull-to-refresh stops the
            // spinner at once and asks with type 2.
            followAdapter.loadMoreModule?.let {
                it.setOnLoadMoreListener {
                    selectItem("",1)
                }
            }
            refreshLayout?.let {
                it.setOnRefreshListener {
                    refreshLayout?.isRefreshing = false
                    selectItem("",2)
                }
            }
            // followList is lateinit, so binding this row before setFollowList has been called
            // throws.
            followRecycler?.let { recycler ->
                refreshLayout?.let { refresh ->
                    AppUtils.fillPagedList(followList, followAdapter, recycler, refresh)
                }
            }
        }else if(holder.itemViewType == clueItemType){
            // The time is set first for every status. Only status "2" or "3" changes the rest of
            // the card; other statuses leave the layout as inflated.
            holder.getView<TextView>(R.id.tv_time).text = item.truckDetailBean.crmSaleClueLog?.resultTime
            if(item.truckDetailBean.status == "2"){
                holder.getView<TextView>(R.id.tv_car_col_one).text = "线索状态"
                holder.getView<TextView>(R.id.tv_car_col_two).text = "战胜"
                holder.getView<LinearLayout>(R.id.lay_plan_buy_time).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.lay_lose_reason).visibility = View.GONE
                holder.getView<TextView>(R.id.tv_clue_detail_tip).text = "战胜时间"
                holder.getView<TextView>(R.id.tv_time).text = item.truckDetailBean.crmSaleClueLog?.resultTime

                // Under status "2", the plan-time and truck-number rows show the log's vinCode and
                // unifiedCode.
                holder.getView<TextView>(R.id.tv_plan_buy_time).text = item.truckDetailBean.crmSaleClueLog?.vinCode
                holder.getView<TextView>(R.id.tv_truck_num).text = item.truckDetailBean.crmSaleClueLog?.unifiedCode
            }else if(item.truckDetailBean.status == "3"){
                // isCompetitive 1 shows the competitor brand row and 0 hides it. Any other value,
                // including null, leaves both views as they were.
                var hasCompetitor = false
                if(item.truckDetailBean.crmSaleClueLog?.isCompetitive == 1){
                    hasCompetitor = true
                }else  if(item.truckDetailBean.crmSaleClueLog?.isCompetitive == 0){
                    holder.getView<TextView>(R.id.tv_has_competitor).text = "否"
                    holder.getView<RelativeLayout>(R.id.layout_competitor_brand).visibility = View.GONE
                }
                if(hasCompetitor){
                    holder.getView<RelativeLayout>(R.id.layout_competitor_brand).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tv_has_competitor).text = "是"
                    holder.getView<TextView>(R.id.competitor_brand).text = item.truckDetailBean.crmSaleClueLog?.competitiveBrand

                }

                holder.getView<TextView>(R.id.tv_car_col_two).text = "战败"
                holder.getView<TextView>(R.id.tv_car_col_one).text = "线索状态"
                // Status "3" sets a fixed text color on the result label and the time.
                holder.getView<TextView>(R.id.tv_car_col_two).setTextColor(Color.parseColor("#ffff4859"))
                holder.getView<TextView>(R.id.tv_time).setTextColor(Color.parseColor("#ffff4859"))
                holder.getView<TextView>(R.id.tv_time).text =
                    item.truckDetailBean.crmSaleClueLog?.resultTime
                holder.getView<LinearLayout>(R.id.lay_plan_buy_time).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.lay_lose_reason).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_clue_detail_tip).text = "战败时间"
                holder.getView<TextView>(R.id.tv_lose_reason).text = item.truckDetailBean.crmSaleClueLog?.failReason
                holder.getView<TextView>(R.id.tv_lose_reason_info).text = item.truckDetailBean.crmSaleClueLog?.failInfo
            }
        }

    }

    /**
     * Must be called before any follow-row action fires, since selectItem is lateinit.
     */
    fun setSelectItemCallback(data:(index:String,type:Int)->Unit){
        selectItem = data
    }

    /**
     * Runs the checks in a fixed order; the first failure shows a toast and returns null. Passing
     * fields are written into the shared bean as it goes, so a failure after the quantity check
     * leaves num already updated. For example, num "12" with an empty name sets num to 12 and then
     * returns null.
     */
    fun collectTruckDetail():TruckDetailBean?{
        // A null or empty intention or planBuyTime fails these checks.
        if(truckDetail?.intention.isNullOrEmpty()){
            ToastUtils2.showToast("请选择品牌")
            return null
        }
        if(truckDetail?.planBuyTime.isNullOrEmpty()){
            ToastUtils2.showToast("请选择购车时间")
            return null
        }
        // If the view is null, text.toString() gives "null", which is not empty. A quantity that
        // is not a whole number in Int range is refused with a toast.
        if(numEdit?.text.toString().isEmpty()){
            ToastUtils2.showToast("请输入购车数量")
            return null
        }else{
            truckDetail!!.num  = numEdit?.text.toString().toIntOrNull() ?: run {
                ToastUtils2.showToast("请输入正确的购车数量")
                return null
            }
        }

        // Name and phone are required, checked after the quantity.
        if (customerNameEdit?.text.toString().length > 0){
            truckDetail?.customerName = customerNameEdit?.text.toString()
        }else{
            ToastUtils2.showToast("请输入客户名称")
            return null
        }

        if (phoneEdit?.text.toString().length > 0){
            truckDetail?.phone = phoneEdit?.text.toString()
        }else{
            ToastUtils2.showToast("请输入联系电话")
            return null
        }

        // Optional fields are copied only when non-empty, so clearing one keeps the bean's earlier
        // value rather than erasing it.
        if (budgetEdit?.text.toString().length > 0){
            truckDetail?.carPurchaseBudget = budgetEdit?.text.toString()
        }
        if (addressDetailEdit?.text.toString().length > 0){
            truckDetail!!.address = addressDetailEdit?.text.toString()
        }
        // Copies the series label from the view. intendeSeriesId is left as the series dialog set
        // it.
        if (seriesView?.text.toString().length > 0){
            truckDetail!!.intendeSeries = seriesView?.text.toString()
        }
        if (subSeriesEdit?.text.toString().length > 0){
            truckDetail!!.intendeSubSeries = subSeriesEdit?.text.toString()
        }
        if (consultInfoEdit?.text.toString().length > 0){
            truckDetail!!.consultInfo = consultInfoEdit?.text.toString()
        }
        // Returns the truckDetail field itself, which after a form bind is the bound item's bean.
        return truckDetail
    }

}
