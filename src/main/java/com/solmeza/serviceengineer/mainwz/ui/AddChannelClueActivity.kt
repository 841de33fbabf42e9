/*
 * Drives a form screen that creates or edits a channel clue, held as an EditChannelRequest with
 * two DTOs: crmChannelClueInfoDTO and crmCustomerFollowDTO. The "type" intent extra picks the
 * mode: 0 starts from empty DTOs, any other value takes the request passed in the intent.
 * Dictionaries and source categories come back from NewChannelCluePresenter into fields, and
 * picker clicks are ignored until they arrive. Pickers and dialogs write their choices straight
 * into the DTOs, while plain text fields are copied in only by collectFormData at submit time. The
 * presenter's success callbacks post a BusEvent, show a toast and close the screen.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.base.StatusBarUtils as StatusBarHelper
import app.base.StreamUtils
import app.base.UserSession
import bus.BusEvent
import app.channel.view.AssignPersonView
import paging.PagedResult
import event.bus.EventBus2
import app.nav.AppUtils
import app.util.IdValidator
import app.base.StatusBarUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.mainwz.bean.AllDictBean
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBean
import com.solmeza.serviceengineer.mainwz.bean.CrmChannelClueInfo
import com.solmeza.serviceengineer.mainwz.bean.CrmCustomerFollow
import com.solmeza.serviceengineer.mainwz.bean.DicType
import com.solmeza.serviceengineer.mainwz.bean.EditChannelRequest
import com.solmeza.serviceengineer.mainwz.bean.NewChannelRequest
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieBean
import com.solmeza.serviceengineer.mainwz.present.NewChannelCluePresenter
import com.solmeza.serviceengineer.mainwz.ui.dialog.AssignmentPersonDialog
import com.solmeza.serviceengineer.mainwz.ui.dialog.ChannelBusinessTypeDialog
import com.solmeza.serviceengineer.quality.bean.AddressInfoPO
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.solmeza.serviceengineer.quality.bean.PCACodePO

import java.lang.reflect.Type
import java.util.ArrayList

/**
 * Serves as both the presenter's view and the click listener for every tappable field. editRequest
 * is the shared state: initViews creates or receives it, initData renders it, picker and dialog
 * callbacks change it, and submit wraps its two DTOs into a NewChannelRequest.
 */
class AddChannelClueActivity:BaseMvpActivity<AssignPersonView,NewChannelCluePresenter>(),AssignPersonView,View.OnClickListener {

    /**
     * Assigned in initViews in both modes, and stays null only before that. All later changes are
     * made in place on its DTOs, so in edit mode the object read from the intent is itself what
     * gets sent.
     */
    var editRequest: EditChannelRequest?=null
    /**
     * Besides the title, this value decides whether brand, industry, business type and source
     * pickers get click listeners (only when it is 0) and whether submit adds or updates.
     */
    private var editMode = 0//0新增  1编辑
    /**
     * Parallel lists built by loadRegionData: provinceItems[i] is a province, cityItems[i][j] is a
     * city in it, and areaItems[i][j][k] is a district of that city. The address picker callback
     * indexes all three with the same option indexes, so they must stay aligned.
     */
    private val  provinceItems: MutableList<AddressInfoPO>  = ArrayList() // 省
    private  val cityItems:MutableList<MutableList<AddressInfoPO>>  = ArrayList() //市
    private  val areaItems:MutableList<MutableList<MutableList<AddressInfoPO>>>  = ArrayList() // 区

    /**
     * Set only by showAllDict. While it is null, the industry, brand, level, subsidy and business
     * type clicks do nothing.
     */
    private var allDict : AllDictBean?=null//所有字典
    /**
     * Top-level source categories; each one's children list holds its subcategories. Null until
     * showSourceCategories runs.
     */
    private var sourceCategories:MutableList<SourceCategorieBean>?=null

    /**
     * The last search text typed in the assignment dialog, reused when the dialog asks for more
     * results or the area manager field is reopened.
     */
    var keyword:String=""

    /**
     * Region names, not codes. initData seeds them from the DTO, the address picker overwrites
     * them, and collectFormData copies them back, so an untouched area is still sent unchanged.
     */
    private var province:String?=""
    private var city:String?=""
    private var district:String?=""
    /**
     * Holds the list from the latest business type dialog selection. The DTO fields are derived
     * from it in the collect callback.
     */
    var businessTypes:List<DicType> = mutableListOf()
    /**
     * Both dialogs are built on first access with this activity as their context.
     */
    val assignmentDialog: AssignmentPersonDialog by lazy { AssignmentPersonDialog(this) }
    val businessTypeDialog: ChannelBusinessTypeDialog by lazy { ChannelBusinessTypeDialog(this) }

    /**
     * Wires up views and dialog callbacks, and loads region data from assets on the calling thread
     * before the area row becomes clickable.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The toolbar gets top padding equal to the status bar height because initStatusBar makes
        // the status bar translucent over the content.
        val sysbarH = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, sysbarH, 0, 0)

        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(this)
        loadRegionData()
        findViewById<RelativeLayout>(R.id.rl_area).setOnClickListener(this)

        editMode = intent.getIntExtra("type",0)
        if (editMode==0){
            findViewById<TextView>(R.id.tv_title).setText("新增渠道线索")
            val crmCustomerFollow= CrmCustomerFollow()
            val crmChannelClueInfo = CrmChannelClueInfo()
            editRequest = EditChannelRequest(crmCustomerFollow,crmChannelClueInfo)
            findViewById<TextView>(R.id.brand).setOnClickListener(this)
            findViewById<TextView>(R.id.industry).setOnClickListener(this)
            findViewById<TextView>(R.id.business_type).setOnClickListener(this)
            findViewById<TextView>(R.id.source_categories).setOnClickListener(this)
            findViewById<TextView>(R.id.source_subcategory).setOnClickListener(this)
        }else{
            findViewById<TextView>(R.id.tv_title).setText("编辑渠道线索")
            // In edit mode the "newChannelRequest" extra must hold an EditChannelRequest; if it is
            // missing or of another type, the non-null cast throws.
            editRequest = intent.getSerializableExtra("newChannelRequest") as EditChannelRequest

        }

        // These fields stay editable in both modes, unlike the pickers registered only in add
        // mode.
        findViewById<TextView>(R.id.agent_level).setOnClickListener(this)
        findViewById<TextView>(R.id.subsidy).setOnClickListener(this)
        findViewById<TextView>(R.id.area_manager).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
        // Typing in the dialog starts a fresh search (first argument true) for the current user
        // with a page size of 10, and the text is remembered in keyword.
        assignmentDialog.bindEditName {
            keyword = it
            presenter?.loadAssignPersons(true,it,UserSession.instanceHolder.userId,10)
        }
        // "More" passes false with the stored keyword, so paging continues the last search rather
        // than starting a new one.
        assignmentDialog.bindMorePerson {
            presenter?.loadAssignPersons(false,keyword,UserSession.instanceHolder.userId,10)
        }
        // Joins the chosen types, in order, into comma-separated keys and names. For example, keys
        // A,B with values X,Y give businessType "A,B" and typeName "X,Y". The first item
        // overwrites the earlier value, so a new selection replaces the old one. An empty list
        // leaves the DTO as it was but blanks the text.
        businessTypeDialog.setCollectAction { types ->
            businessTypes = types
            var typeNames =""
            types.forEach {
                if (typeNames.isEmpty()){
                    editRequest?.crmChannelClueInfoDTO?.businessType=it.dictKey
                    editRequest?.crmChannelClueInfoDTO?.typeName=it.dictValue
                    typeNames = it.dictValue.toString()
                }else{
                    editRequest?.crmChannelClueInfoDTO?.businessType= "${editRequest?.crmChannelClueInfoDTO?.businessType},${it.dictKey}"
                    editRequest?.crmChannelClueInfoDTO?.typeName = "${editRequest?.crmChannelClueInfoDTO?.typeName},${it.dictValue}"
                    typeNames = "${typeNames},${it.dictValue}"
                }
            }
            findViewById<TextView>(R.id.business_type).setText(typeNames)
            findViewById<TextView>(R.id.business_type).setTextColor((Color.parseColor("#ff17233d")))
        }
        // Picking a person shows their real name and phone, and stores username, realname and
        // phone as manager, managerName and managerTel on the follow DTO.
        assignmentDialog.setSelectPersonListener {
            assignmentDialog.dismiss()

            findViewById<TextView>(R.id.area_manager).setText(it.realname)
            findViewById<TextView>(R.id.area_manager).setTextColor((Color.parseColor("#ff17233d")))
            findViewById<EditText>(R.id.manager_phone).setText(it.phone)
            editRequest?.crmCustomerFollowDTO?.manager=it.username
            editRequest?.crmCustomerFollowDTO?.managerName=it.realname
            editRequest?.crmCustomerFollowDTO?.managerTel=it.phone
        }
    }

    /**
     * Requests dictionaries and source categories, whose results arrive later through showAllDict
     * and showSourceCategories. It then renders every field from editRequest: an empty value shows
     * a hint and the grey placeholder colour, any other value shows in the dark selected colour.
     * Both let blocks are skipped when editRequest or its DTO is null.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        presenter?.loadAllDict()
        presenter?.loadSourceCategories("","0","1","")
        editRequest?.crmChannelClueInfoDTO?.let {
            if (TextUtils.isEmpty(it.sourceCategoriesName)){
                findViewById<TextView>(R.id.source_categories).setHint("请选择")
                findViewById<TextView>(R.id.source_categories).setTextColor((Color.parseColor("#ffc5c8ce")))
            }else{
                findViewById<TextView>(R.id.source_categories).setText(it.sourceCategoriesName?:"")
                findViewById<TextView>(R.id.source_categories).setTextColor((Color.parseColor("#ff17233d")))
            }
            if (TextUtils.isEmpty(it.sourceSubcategoryName)){
                findViewById<TextView>(R.id.source_subcategory).setHint("请选择")
                findViewById<TextView>(R.id.source_subcategory).setTextColor((Color.parseColor("#ffc5c8ce")))
            }else{
                findViewById<TextView>(R.id.source_subcategory).setText(it.sourceSubcategoryName?:"")
                findViewById<TextView>(R.id.source_subcategory).setTextColor((Color.parseColor("#ff17233d")))
            }
            if (TextUtils.isEmpty(it.customerName)){
                findViewById<EditText>(R.id.customer_name).setHint("请填写")
            }else{
                findViewById<EditText>(R.id.customer_name).setText(it.customerName?:"")
            }
            if (TextUtils.isEmpty(it.tel)){
                findViewById<EditText>(R.id.customer_phone).setHint("请填写")
            }else{
                findViewById<EditText>(R.id.customer_phone).setText(it.tel?:"")
            }
            if (TextUtils.isEmpty(it.industryName)){
                findViewById<TextView>(R.id.industry).setHint("请选择")
                findViewById<TextView>(R.id.industry).setTextColor((Color.parseColor("#ffc5c8ce")))
            }else{
                findViewById<TextView>(R.id.industry).setText(it.industryName)
                findViewById<TextView>(R.id.industry).setTextColor((Color.parseColor("#ff17233d")))
            }
            if (TextUtils.isEmpty(it.intentionName)){
                findViewById<TextView>(R.id.brand).setHint("请选择")
                findViewById<TextView>(R.id.brand).setTextColor((Color.parseColor("#ffc5c8ce")))
            }else{
                findViewById<TextView>(R.id.brand).setText(it.intentionName)
                findViewById<TextView>(R.id.brand).setTextColor((Color.parseColor("#ff17233d")))
            }
            // The placeholder is used only when all three parts are empty. Otherwise the parts are
            // joined with no separator, e.g. province "A", city "B", district "C" shows "ABC".
            if (TextUtils.isEmpty(it.province)&&TextUtils.isEmpty(it.city)&&TextUtils.isEmpty(it.district)){
                findViewById<TextView>(R.id.area).setHint("请选择")
                findViewById<TextView>(R.id.area).setTextColor((Color.parseColor("#ffc5c8ce")))
            }else{
                findViewById<TextView>(R.id.area).setText("${it.province}${it.city}${it.district}")
                findViewById<TextView>(R.id.area).setTextColor((Color.parseColor("#ff17233d")))

            }
            if (TextUtils.isEmpty(it.typeName)){
                findViewById<TextView>(R.id.business_type).setHint("请选择")
                findViewById<TextView>(R.id.business_type).setTextColor((Color.parseColor("#ffc5c8ce")))
            }else{
                findViewById<TextView>(R.id.business_type).setText(it.typeName)
                findViewById<TextView>(R.id.business_type).setTextColor((Color.parseColor("#ff17233d")))
            }
            // Copied into the fields so that collectFormData writes the same region back when the
            // user never opens the address picker.
            province=it.province?:""
            city=it.city?:""
            district=it.district?:""
            if (TextUtils.isEmpty(it.address)){
                findViewById<EditText>(R.id.address).setHint("请填写")
            }else{
                findViewById<EditText>(R.id.address).setText(it.address?:"")
            }
            findViewById<EditText>(R.id.address).setText(it.address?:"")
        }
        // Follow DTO fields. funds is tested against null rather than emptiness because it is
        // numeric and is shown through toString.
        editRequest?.crmCustomerFollowDTO?.let {
            if (TextUtils.isEmpty(it.unitName)){
                findViewById<EditText>(R.id.company_name).setHint("请填写")
            }else{
                findViewById<EditText>(R.id.company_name).setText(it.unitName?:"")
            }
            if (TextUtils.isEmpty(it.levelName)){
                findViewById<TextView>(R.id.agent_level).setHint("请选择")
                findViewById<TextView>(R.id.agent_level).setTextColor((Color.parseColor("#ffc5c8ce")))
            }else{
                findViewById<TextView>(R.id.agent_level).setText(it.levelName?:"")
                findViewById<TextView>(R.id.agent_level).setTextColor((Color.parseColor("#ff17233d")))
            }

            if (TextUtils.isEmpty(it.place)){
                findViewById<EditText>(R.id.site_scale).setHint("请填写")
            }else{
                findViewById<EditText>(R.id.site_scale).setText(it.place?:"")
            }

            if (TextUtils.isEmpty(it.servicePersonal)){
                findViewById<EditText>(R.id.service_personal).setHint("请填写")
            }else{
                findViewById<EditText>(R.id.service_personal).setText(it.servicePersonal?:"")
            }
            if (TextUtils.isEmpty(it.salesman)){
                findViewById<EditText>(R.id.salesman).setHint("请填写")
            }else{
                findViewById<EditText>(R.id.salesman).setText(it.salesman?:"")
            }

            if (TextUtils.isEmpty(it.salesArea)){
                findViewById<EditText>(R.id.sales_area).setHint("请填写")
            }else{
                findViewById<EditText>(R.id.sales_area).setText(it.salesArea?:"")
            }
            if (TextUtils.isEmpty(it.currentProd)){
                findViewById<EditText>(R.id.operating_products).setHint("请填写")
            }else{
                findViewById<EditText>(R.id.operating_products).setText(it.currentProd?:"")
            }
            if (it.funds==null){
                findViewById<EditText>(R.id.capital).setHint("请填写")
            }else{
                findViewById<EditText>(R.id.capital).setText(it.funds?.toString())
            }
            if (TextUtils.isEmpty(it.subsidyName)){
                findViewById<TextView>(R.id.subsidy).setHint("请选择")
                findViewById<TextView>(R.id.subsidy).setTextColor((Color.parseColor("#ffc5c8ce")))
            }else{
                findViewById<TextView>(R.id.subsidy).setText(it.subsidyName)
                findViewById<TextView>(R.id.subsidy).setTextColor((Color.parseColor("#ff17233d")))
            }

            if (TextUtils.isEmpty(it.idCard)){
                findViewById<EditText>(R.id.card_id).setHint("请填写")
            }else{
                findViewById<EditText>(R.id.card_id).setText(it.idCard?:"")
            }
            if (TextUtils.isEmpty(it.managerName)){
                findViewById<TextView>(R.id.area_manager).setHint("请选择")
                findViewById<TextView>(R.id.area_manager).setTextColor((Color.parseColor("#ffc5c8ce")))
            }else{
                findViewById<TextView>(R.id.area_manager).setText(it.managerName?:"")
                findViewById<TextView>(R.id.area_manager).setTextColor((Color.parseColor("#ff17233d")))
            }
            if (TextUtils.isEmpty(it.managerTel)){
                findViewById<EditText>(R.id.manager_phone).setHint("请填写")
            }else{
                findViewById<EditText>(R.id.manager_phone).setText(it.managerTel?:"")
            }
        }


    }

    /**
     * An edited clue was saved (data is the server's message): the list reloads on the BusEvent,
     * and the screen closes.
     */
    override fun showDictError(data: String) {
        EventBus2.getDefault().post(BusEvent())
        AppUtils.showToast(this@AddChannelClueActivity,data)
        finish()
    }

    /**
     * Cached only, with no view change. Later dictionary clicks read it.
     */
    override fun showAllDict(data: AllDictBean) {
        allDict = data
    }

    /**
     * Stored as a mutable copy of the list the presenter returned.
     */
    override fun showSourceCategories(data: List<SourceCategorieBean>) {
        sourceCategories = data.toMutableList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_channel_clue
    }

    override fun createPresenter(): NewChannelCluePresenter {
        return NewChannelCluePresenter()
    }
    /**
     * Hands each result page to the dialog, which handles both first pages and "more" pages.
     */
    override fun showAssignPersons(data: PagedResult<AssignPersonBean>) {
        assignmentDialog.loadData(data)
    }

    /**
     * A new clue was saved (data is the server's message): the list reloads on the BusEvent, and
     * the screen closes.
     */
    override fun showAssignError(data: String) {
        EventBus2.getDefault().post(BusEvent())
        AppUtils.showToast(this@AddChannelClueActivity,data)
        finish()
    }
    /**
     * Makes the status bar translucent, which is why initViews pads the toolbar.
     */
    override fun initStatusBar() {
        StatusBarHelper.setTranslucentViewDim(this, null)
    }

    /**
     * Handles every registered click by view id. Picker clicks open only once their data is
     * loaded, and tv_sure runs validation and then submits.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back->finish()
            R.id.rl_area->{
                showAddressPicker(provinceItems,cityItems,areaItems)
            }
            R.id.brand->{
                // Brand depends on industry, because its options are the chosen industry's
                // crmDictList. The field counts as unset while its text is empty or still equals
                // the placeholder hint.
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.industry).text.toString())||findViewById<TextView>(R.id.industry).text.toString().equals("请选择")){
                    AppUtils.showToast(this@AddChannelClueActivity,"请先选择产业")
                    return
                }
                allDict?.let {
                    showDictPicker(it,"brand")
                }
            }
            R.id.industry->{
                allDict?.let {
                    showDictPicker(it,"industry")
                }
            }
            R.id.agent_level->{
                allDict?.let {
                    showDictPicker(it,"level")
                }
            }
            R.id.subsidy->{
                allDict?.let {
                    showDictPicker(it,"subsidy")
                }
            }
            R.id.source_categories->{
                sourceCategories?.let {
                    showSourcePicker(it,"")
                }
            }
            R.id.source_subcategory->{
                // A subcategory needs a category first. The category text is passed only so that
                // it is non-empty; showSourcePicker finds the category by the id stored in the
                // DTO, not by this text.
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.source_categories).text.toString())||findViewById<TextView>(R.id.source_categories).text.toString().equals("请选择")){
                    AppUtils.showToast(this@AddChannelClueActivity,"请先选择大类")
                    return
                }
                sourceCategories?.let {
                    showSourcePicker(it,findViewById<TextView>(R.id.source_categories).text.toString())
                }
            }
            R.id.business_type->{
                // Until allDict has loaded, the click does nothing.
                allDict?.yxjylx?.let {
                    businessTypeDialog.refreshTypes(it)
                    businessTypeDialog.show()
                }
            }
            // Requires an industry key in the DTO. It then reloads the first page of people with
            // the current keyword before showing the dialog.
            R.id.area_manager->{
                editRequest?.crmChannelClueInfoDTO?.industry.let {
                    if (TextUtils.isEmpty(it)){
                        AppUtils.showToast(this@AddChannelClueActivity,"请先选择产业")
                        return
                    }
                }
                if (editRequest?.crmChannelClueInfoDTO?.industry!=null){
                    presenter?.loadAssignPersons(true,keyword,UserSession.instanceHolder.userId,10)

                }


                assignmentDialog?.show()
            }
            R.id.tv_cancel->finish()
            // Checks required fields in a fixed order and stops with a toast at the first failure.
            // Pickers count as unset while their text is empty or equals the placeholder hint. The
            // ID field is optional, but if filled it must pass either IdValidator check.
            R.id.tv_sure->{
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.customer_name).text)){
                    AppUtils.showToast(this@AddChannelClueActivity,"请填写客户名称")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.customer_phone).text)){
                    AppUtils.showToast(this@AddChannelClueActivity,"联系电话")
                    return
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.industry).text)||findViewById<TextView>(R.id.industry).text.equals("请选择")){
                    AppUtils.showToast(this@AddChannelClueActivity,"请选择产业")
                    return
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.business_type).text)||findViewById<TextView>(R.id.business_type).text.equals("请选择")){
                    AppUtils.showToast(this@AddChannelClueActivity,"请选择经营类型")
                    return
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.brand).text)||findViewById<TextView>(R.id.brand).text.equals("请选择")){
                    AppUtils.showToast(this@AddChannelClueActivity,"请填选择意向经营品牌")
                    return
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.area).text)||findViewById<TextView>(R.id.area).text.equals("请选择")){
                    AppUtils.showToast(this@AddChannelClueActivity,"请选择省市区")
                    return
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.source_categories).text)||findViewById<TextView>(R.id.source_categories).text.equals("请选择")){
                    AppUtils.showToast(this@AddChannelClueActivity,"请选择来源大类")
                    return
                }
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.source_subcategory).text)||findViewById<TextView>(R.id.source_subcategory).text.equals("请选择")){
                    AppUtils.showToast(this@AddChannelClueActivity,"请选择来源小类")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.address).text)){
                    AppUtils.showToast(this@AddChannelClueActivity,"请填写详细地址")
                    return
                }
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.card_id).text.toString())) {
                    if (!IdValidator.isIdCardNumber(findViewById<EditText>(R.id.card_id).text.toString()) && !IdValidator.isOrganizationCode(findViewById<EditText>(R.id.card_id).text.toString())) {
                        AppUtils.showToast(this@AddChannelClueActivity,"请输入正确的身份证号或统一组织代码")
                        return
                    }
                }
                // Text fields reach the DTOs only here, so this must run before the request is
                // built.
                collectFormData()
                // Only new clues get the dispatch user and creator from UserSession. An edit keeps
                // whatever values arrived in the intent.
                if (editMode==0){
                    editRequest?.crmChannelClueInfoDTO?.dispatchUserId = UserSession.instanceHolder.username
                    editRequest?.crmChannelClueInfoDTO?.dispatchUserName = UserSession.instanceHolder.realName
                    editRequest?.crmChannelClueInfoDTO?.creater = UserSession.instanceHolder.realName

                    val newChannelRequest = NewChannelRequest(editRequest?.crmCustomerFollowDTO,editRequest?.crmChannelClueInfoDTO)
                    presenter?.addChannelClue(newChannelRequest)
                }else{

                    val newChannelRequest = NewChannelRequest(editRequest?.crmCustomerFollowDTO,editRequest?.crmChannelClueInfoDTO)
                    presenter?.updateChannelClue(newChannelRequest)
                }

            }
        }
    }

    /**
     * Copies form text into the DTOs. Customer name, phone, region and address are always
     * overwritten. Optional follow fields are written only when non-empty, so clearing one keeps
     * the DTO's previous value. Capital is parsed with toFloat, which throws NumberFormatException
     * on text that is not a number. An invalid ID shows a toast and returns early, which skips the
     * manager phone.
     */
    fun collectFormData(){
        editRequest?.crmChannelClueInfoDTO?.customerName=findViewById<EditText>(R.id.customer_name).text.toString()
        editRequest?.crmChannelClueInfoDTO?.tel=findViewById<EditText>(R.id.customer_phone).text.toString()

        editRequest?.crmChannelClueInfoDTO?.province=province
        editRequest?.crmChannelClueInfoDTO?.city=city
        editRequest?.crmChannelClueInfoDTO?.district=district
        editRequest?.crmChannelClueInfoDTO?.address = findViewById<EditText>(R.id.address).text.toString()

        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.company_name).text.toString())){
            editRequest?.crmCustomerFollowDTO?.unitName = findViewById<EditText>(R.id.company_name).text.toString()

        }
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.site_scale).text.toString())){
            editRequest?.crmCustomerFollowDTO?.place = findViewById<EditText>(R.id.site_scale).text.toString()

        }
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.service_personal).text.toString())){
            editRequest?.crmCustomerFollowDTO?.servicePersonal = findViewById<EditText>(R.id.service_personal).text.toString()

        }
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.salesman).text.toString())){
            editRequest?.crmCustomerFollowDTO?.salesman = findViewById<EditText>(R.id.salesman).text.toString()

        }
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.sales_area).text.toString())){
            editRequest?.crmCustomerFollowDTO?.salesArea = findViewById<EditText>(R.id.sales_area).text.toString()

        }   
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.operating_products).text.toString())){
            editRequest?.crmCustomerFollowDTO?.currentProd = findViewById<EditText>(R.id.operating_products).text.toString()

        } 
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.capital).text.toString())){
            editRequest?.crmCustomerFollowDTO?.funds = findViewById<EditText>(R.id.capital).text.toString().toFloat()

        }
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.card_id).text.toString())){
            if (IdValidator.isIdCardNumber(findViewById<EditText>(R.id.card_id).text.toString()) || IdValidator.isOrganizationCode(findViewById<EditText>(R.id.card_id).text.toString())) {
                editRequest?.crmCustomerFollowDTO?.idCard = findViewById<EditText>(R.id.card_id).text.toString()
            } else {
                AppUtils.showToast(this@AddChannelClueActivity,"请输入正确的身份证号或统一组织代码")
                return
            }

        }
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.manager_phone).text.toString())){
            editRequest?.crmCustomerFollowDTO?.managerTel = findViewById<EditText>(R.id.manager_phone).text.toString()

        }
    }


    /**
     * Reads region.json from assets and parses it with Gson into a PCACodePO tree. It then
     * flattens the tree into the three parallel picker lists, which grow on every call.
     */
    fun loadRegionData() {

        val json:String = StreamUtils.toString(assets.open("region.json"))
        // A TypeToken is used because a plain class literal cannot carry the generic List element
        // type through erasure.
        val type: Type = object : TypeToken<List<PCACodePO?>?>() {}.type
        val list: List<PCACodePO> = Gson().fromJson<List<PCACodePO>>(
            json,type
        )
       // For example, one province with two cities holding 3 and 1 districts adds one province,
       // cityItems entry [c1, c2], and areaItems entry [[d1, d2, d3], [d4]].
       list.forEach{
           // Despite its name, areaList collects this province's cities, and cityAreaList collects
           // one district list per city.
           val areaList = mutableListOf<AddressInfoPO>()
           val cityAreaList = mutableListOf<MutableList<AddressInfoPO>>()
           it.children.forEach{city->
               areaList.add(AddressInfoPO(code = city.code,name = city.name))
               val citylist :MutableList<AddressInfoPO> =  mutableListOf<AddressInfoPO>()
               city.children.forEach{
                   citylist.add(it)
               }
               cityAreaList.add(citylist)
           }
           provinceItems.add(AddressInfoPO(code = it.code,name = it.name))
           cityItems.add(areaList)
           areaItems.add(cityAreaList)
       }
    }


    /**
     * Shows a three-level region picker. On selection it writes the joined names into the area
     * text and stores the three pickerViewText names, not codes, into province, city and district.
     * For example, indexes (2,0,1) read provinceItems[2], cityItems[2][0] and areaItems[2][0][1].
     */
    fun showAddressPicker(provinceItems: List<AddressInfoPO>,
                                  cityItems: List<List<AddressInfoPO>>, areaItems: List<List<List<AddressInfoPO>>>) {


        val pvOptions = OptionsPickerBuilder(this) { options1, option2, options3, v ->
                    findViewById<TextView>(R.id.area)!!.setTextColor((Color.parseColor("#ff17233d")))
                    findViewById<TextView>(R.id.area).setText(provinceItems[options1]?.pickerViewText + cityItems[options1]?.get(option2)?.pickerViewText + areaItems[options1]?.get(option2)?.get(options3)?.pickerViewText)
                    district = areaItems[options1]?.get(option2)?.get(options3)?.pickerViewText
                    city = cityItems[options1]?.get(option2)?.pickerViewText
                    province = provinceItems[options1]?.pickerViewText

        }.g(resources.getColor(R.color.yellow))
            .o(resources.getColor(R.color.tv_nick_name)).j(resources.getColor(R.color.tv_nick_name)).p(resources.getColor(R.color.tv_nick_name)).h(15).a<AddressInfoPO>()

        pvOptions.D(provinceItems, cityItems, areaItems)
        pvOptions.x()
    }


    /**
     * An empty name picks a top-level category; any other value picks a subcategory of the
     * category whose id equals the DTO's sourceCategories. Choosing a category clears the
     * subcategory in both the view and the DTO, so no subcategory from another category survives.
     */
    fun showSourcePicker(item1:MutableList<SourceCategorieBean>,name:String){

        // The callback lambda captures this var. It reads the index set by the matching loop
        // below, because the loop runs before the picker can report a choice.
        var sourceNum = 0
        val pvOptions = OptionsPickerBuilder(this) { options1, option2, options3, v ->

            if (name==""){
                findViewById<TextView>(R.id.source_categories).setTextColor((Color.parseColor("#ff17233d")))
                findViewById<TextView>(R.id.source_categories).setText(item1[options1]?.name)
                editRequest?.crmChannelClueInfoDTO?.sourceCategories=item1[options1]?.id
                editRequest?.crmChannelClueInfoDTO?.sourceCategoriesName=item1[options1]?.name

                findViewById<TextView>(R.id.source_subcategory).setText("")
                editRequest?.crmChannelClueInfoDTO?.sourceSubcategory=""
                editRequest?.crmChannelClueInfoDTO?.sourceSubcategoryName=""
            }else{
                findViewById<TextView>(R.id.source_subcategory).setTextColor((Color.parseColor("#ff17233d")))
                findViewById<TextView>(R.id.source_subcategory).setText(item1[sourceNum]?.children?.get(options1)?.name)
                editRequest?.crmChannelClueInfoDTO?.sourceSubcategory=item1[sourceNum]?.children?.get(options1)?.id
                editRequest?.crmChannelClueInfoDTO?.sourceSubcategoryName=item1[sourceNum]?.children?.get(options1)?.name
            }

        }.g(resources.getColor(R.color.yellow))
            .o(resources.getColor(R.color.tv_nick_name))
            .j(resources.getColor(R.color.tv_nick_name))
            .p(resources.getColor(R.color.tv_nick_name)).h(15).a<SourceCategorieBean>()
        if (name==""){
            pvOptions?.D(item1, null, null)
        }else{
            // The loop bound comes from sourceCategories while it indexes item1. The only caller
            // passes sourceCategories as item1, so the sizes match. If ids repeat, the last match
            // wins.
            for (i in 0..sourceCategories!!.size-1){
                if(editRequest?.crmChannelClueInfoDTO?.sourceCategories.equals(item1[i]?.id)){
                    sourceNum = i
                    pvOptions?.D(item1[i]?.children, null, null)
                }
            }


        }
        pvOptions?.x()

    }

    /**
     * The name picks the dictionary: industry, brand (the matched industry's crmDictList), level
     * (dl_level), subsidy, or business_type (yxjylx). Picking an industry clears brand in both the
     * view and the DTO, because the brand options depend on it.
     */
    fun showDictPicker(item1:AllDictBean,name:String){

        // Captured by the callback like sourceNum, so a brand choice is read from the industry
        // matched below.
        var dictNum = 0
        val pvOptions = OptionsPickerBuilder(this) { options1, option2, options3, v ->

            when(name){
                "industry"->{
                    findViewById<TextView>(R.id.industry).setTextColor((Color.parseColor("#ff17233d")))
                    findViewById<TextView>(R.id.industry).setText(item1?.industry?.get(options1)?.dictValue)
                    editRequest?.crmChannelClueInfoDTO?.industry=item1?.industry?.get(options1)?.dictKey
                    editRequest?.crmChannelClueInfoDTO?.industryName=item1?.industry?.get(options1)?.dictValue

                    findViewById<TextView>(R.id.brand).setText("")
                    editRequest?.crmChannelClueInfoDTO?.intention=""
                    editRequest?.crmChannelClueInfoDTO?.intentionName=""
                }
                "brand"->{
                    findViewById<TextView>(R.id.brand).setTextColor((Color.parseColor("#ff17233d")))
                    findViewById<TextView>(R.id.brand).setText(item1?.industry?.get(dictNum)?.crmDictList?.get(options1)?.dictValue)
                    editRequest?.crmChannelClueInfoDTO?.intention=item1?.industry?.get(dictNum)?.crmDictList?.get(options1)?.dictKey
                    editRequest?.crmChannelClueInfoDTO?.intentionName=item1?.industry?.get(dictNum)?.crmDictList?.get(options1)?.dictValue
                }
                "business_type"->{
                    findViewById<TextView>(R.id.business_type).setTextColor((Color.parseColor("#ff17233d")))
                    findViewById<TextView>(R.id.business_type).setText(item1?.yxjylx?.get(options1)?.dictValue)
                }
                "level"->{
                    findViewById<TextView>(R.id.agent_level).setTextColor((Color.parseColor("#ff17233d")))
                    findViewById<TextView>(R.id.agent_level).setText(item1?.dl_level?.get(options1)?.dictValue)
                    editRequest?.crmCustomerFollowDTO?.level=item1?.dl_level?.get(options1)?.dictKey
                    editRequest?.crmCustomerFollowDTO?.levelName=item1?.dl_level?.get(options1)?.dictValue
                }
                "subsidy"->{
                    findViewById<TextView>(R.id.subsidy).setTextColor((Color.parseColor("#ff17233d")))
                    findViewById<TextView>(R.id.subsidy).setText(item1?.subsidy?.get(options1)?.dictValue)
                    editRequest?.crmCustomerFollowDTO?.subsidy=item1?.subsidy?.get(options1)?.dictKey
                    editRequest?.crmCustomerFollowDTO?.subsidyName=item1?.subsidy?.get(options1)?.dictValue
                }

            }


        }.g(resources.getColor(R.color.yellow))
            .o(resources.getColor(R.color.tv_nick_name))
            .j(resources.getColor(R.color.tv_nick_name))
            .p(resources.getColor(R.color.tv_nick_name)).h(15).a<DicType>()
        when(name){
            "industry"->pvOptions?.D(item1?.industry, null, null)
            "brand"->{
                // Finds the industry whose dictKey equals the DTO's industry key; if keys repeat,
                // the last match sets dictNum.
                for (i in 0..allDict?.industry!!.size-1){
                    if(editRequest?.crmChannelClueInfoDTO?.industry.equals(item1?.industry?.get(i)?.dictKey)){
                        dictNum = i
                        pvOptions?.D(item1?.industry?.get(i)?.crmDictList, null, null)
                    }
                }
            }
            "level"->pvOptions?.D(item1?.dl_level, null, null)
            "business_type"->pvOptions?.D(item1?.yxjylx, null, null)
            "subsidy"->pvOptions?.D(item1?.subsidy, null, null)
        }
        pvOptions?.x()

    }


}
