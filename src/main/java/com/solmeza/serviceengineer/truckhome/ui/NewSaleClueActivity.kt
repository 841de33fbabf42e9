/*
 * Drives a form for entering a new sales lead and submitting it through NewSaleCluePresenter.
 * initData asks the presenter for source categories, dictionary values, industry brands and
 * province-city data, plus a distributor address for six-character usernames. The matching
 * callbacks store each result and build its picker dialog, so a field does nothing until its data
 * has arrived. Each pick writes both the visible TextView and the shared truckDetail record, and
 * changing a parent choice (industry, brand, source category, lead type) clears the choices that
 * depend on it. Photos are uploaded one at a time and kept in the same order in the adapter and in
 * truckDetail.files. The tv_sure branch of onClick validates the form, copies the text fields into
 * truckDetail and submits it.
 */
package com.solmeza.serviceengineer.truckhome.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.home.bean.UploadImageBean
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.mainwz.bean.AllDictBean
import com.solmeza.serviceengineer.mainwz.bean.DicType
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieBean
import com.solmeza.serviceengineer.quality.bean.AddressInfoPO
import com.solmeza.serviceengineer.truckhome.adapter.SaleLeadsPhotoAdapter
import com.solmeza.serviceengineer.truckhome.bean.DealerBean
import com.solmeza.serviceengineer.truckhome.bean.DistributorAddressBean
import com.solmeza.serviceengineer.truckhome.bean.ImageFile
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBean
import com.solmeza.serviceengineer.truckhome.bean.MatrixAccountBean
import com.solmeza.serviceengineer.truckhome.bean.ProvinceCityBean
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean
import com.solmeza.serviceengineer.truckhome.popwindow.DealerSelectDialog
import com.solmeza.serviceengineer.truckhome.presenter.NewSaleCluePresenter
import contract.NewSaleClueView
import event.SaleLeadAddedEvent
import event.bus.EventBus2
import app.nav.AppUtils
import app.util.TimePickerFactory
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import network.RetrofitFactory
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rxutil.RxSchedulers
import app.base.AttachmentOpener
import app.base.CustomToast
import app.base.DateUtils
import app.base.FilePicker
import app.base.FileUtils
import app.base.PhoneNumberValidator
import app.base.StatusBarUtils
import app.base.ToastUtils2
import app.base.UserSession
import java.io.File
import java.util.ArrayList
import java.util.Date

/**
 * Acts as the view for NewSaleCluePresenter, which reports load results through the
 * NewSaleClueView callbacks. It is also the single click listener for every field registered in
 * initView.
 */
class NewSaleClueActivity : BaseMvpActivity<NewSaleClueView, NewSaleCluePresenter>(), NewSaleClueView,
    View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_new_sale_clue

    override fun initStatusBar() {
        StatusBarUtils.setTransparent(this, null)
    }

    //产业
    var industryList: List<IndustryBrandBean>? = null
    /**
     * Filled only by onDistributorAddressLoaded, which initData requests only for six-character
     * usernames. showAreaPicker compares it against the chosen province and city.
     */
    private var distributorAddress: DistributorAddressBean? = null
    /**
     * Replaced by showBrandPicker on each industry change, so it always offers the current
     * industry's brands. It stays null until an industry is chosen.
     */
    private var brandDialog: OptionSelectDialog? = null
    private var industryDialog: OptionSelectDialog? = null
    /**
     * Replaced by showSeriesPicker whenever a different brand is confirmed; null until then, and
     * the series row ignores taps while it is null.
     */
    private var seriesDialog: OptionSelectDialog? = null
    /**
     * Built from the matrix accounts loaded for the chosen source subcategory. tv_account_id
     * refuses to open it while it is null or accountList is empty.
     */
    private var accountDialog: OptionSelectDialog? = null

    //来源类型对话框
    private var sourceTypeDialog: OptionSelectDialog? = null

    //客户性质对话框
    private var customerNatureDialog: OptionSelectDialog? = null

    //定金对话框
    private var depositDialog: OptionSelectDialog? = null
    /**
     * Source categories offered when sourceType is "我的线索"; onSourceCategoriesLoaded stores them
     * when switched is "3".
     */
    private var mySourceCategories: List<SourceCategorieBean>? = null
    /**
     * Source categories offered when sourceType is "我推荐的"; onSourceCategoriesLoaded stores them
     * when switched is "6".
     */
    private var recommendSourceCategories: List<SourceCategorieBean>? = null

    /**
     * Brands of the current industry, or the brands of every industry for "海外事业部". The brand row
     * checks its size before opening brandDialog.
     */
    var brandList: List<IndustryBrandBean>? = null
    var seriesList: List<IndustryBrandBean>? = null
    /**
     * Read from the launching intent. An empty value leaves truckDetail.sourceId untouched.
     */
    private var sourceId: String = ""


    /**
     * accountList and matrixAccounts receive the same loaded list. accountList gates the click
     * that opens the dialog, and matrixAccounts is checked inside the dialog's confirm listener.
     */
    private var accountList: List<MatrixAccountBean> = ArrayList()
    /**
     * The record that every picker and the submit step write into and that submitClue finally
     * sends. It starts as an empty TruckDetailBean and is never replaced.
     */
    var truckDetail: TruckDetailBean? = TruckDetailBean()
    private var dicTypes: List<DicType> = ArrayList()
    private var matrixAccounts: List<MatrixAccountBean> = ArrayList()


    //地址
    private val provinces: MutableList<AddressInfoPO> = ArrayList()
    /**
     * Indexed in step with provinces: cities[i] holds the cities of provinces[i], and areas[i][j]
     * holds the districts of cities[i][j]. showAreaPicker depends on this parallel layout.
     */
    private val cities: MutableList<MutableList<AddressInfoPO>> = ArrayList()
    private val areas: MutableList<MutableList<MutableList<AddressInfoPO>>> = ArrayList()
    /**
     * Accepts eleven digits: a leading 1, a second digit from 3 to 9 and nine more digits. For
     * example, 13812345678 passes, while embedded spaces or a +86 prefix fail.
     */
    private var mobileRegex: String = "^1[3-9]\\d{9}\$"
    /**
     * Accepts a 0, two or three more digits, a hyphen and seven or eight digits. For example,
     * 010-12345678 passes, but 01012345678 fails without the hyphen.
     */
    private var telRegex: String = "^(0\\d{2,3}-\\d{7,8})\$"

    /**
     * Backing list handed to photoAdapter. initView seeds it with one empty entry that serves as
     * the trailing add-photo slot.
     */
    private var uploadPhotos = mutableListOf<UploadPhoneBean>()

    /**
     * Set by the area picker. The dealer row refuses to load dealers while the province is empty.
     */
    private var selectedProvince: String = "" // 选中的省份名称
    private var selectedCity: String = "" // 选中的城市名称
    private var selectedDistrict: String = "" // 选中的区/县名称

    /**
     * Lead type. It decides which source-category list is shown, whether plan time or a dealer is
     * required on submit, and whether the area picker rejects the distributor's own region. Only
     * the lead-type dialog's confirm changes it.
     */
    var sourceType: String = "我的线索"

    /**
     * Created on first use. onDealersLoaded fills and shows it, and initView sets its selection
     * callback.
     */
    private val dealerDialog: DealerSelectDialog by lazy {
        DealerSelectDialog(this)
    }
    val photoAdapter: SaleLeadsPhotoAdapter by lazy {
        SaleLeadsPhotoAdapter()
    }

    /**
     * Wires every clickable field to onClick, sets the switch flags, reads the intent's sourceId
     * and hooks up the photo list. The deposit and lead-type dialogs need no server data and are
     * built here; the other dialogs are built later by the load callbacks.
     */
    override fun initView(bundle: Bundle?) {
        super.initView(bundle)

        initToolbar()


        showDepositPicker()
        findViewById<TextView>(R.id.tv_industry).setOnClickListener(this)
        findViewById<TextView>(R.id.area).setOnClickListener(this)
        findViewById<TextView>(R.id.customer_nature).setOnClickListener(this)
        findViewById<TextView>(R.id.source_categories).setOnClickListener(this)
        findViewById<TextView>(R.id.source_subcategory).setOnClickListener(this)
        findViewById<TextView>(R.id.intended_brand).setOnClickListener(this)
        findViewById<TextView>(R.id.intended_car_series).setOnClickListener(this)
        findViewById<TextView>(R.id.plan_time).setOnClickListener(this)
        findViewById<TextView>(R.id.deposit).setOnClickListener(this)
        findViewById<ImageView>(R.id.deposit_switch).setOnClickListener(this)
        findViewById<ImageView>(R.id.major_customer_switch).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_account_id).setOnClickListener(this)
        // Both flags start at 0, so the first tap on each switch sets its flag to 1.
        truckDetail?.hasDeposit = 0
        truckDetail?.newMajorCustomer = 0

        findViewById<TextView>(R.id.tv_classification).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_dealer).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
        // The trailing empty slot is added before setNewInstance, so the adapter ends with the
        // entry whose tap opens the gallery.
        uploadPhotos.add(UploadPhoneBean())

        showClassificationPicker()
        sourceId = intent.getStringExtra("sourceId") ?: ""

        if (sourceId.isNotEmpty()) truckDetail?.sourceId = sourceId

        // A chosen dealer fills the account code, id and name that identify the dealer on the
        // submitted lead. On submit, "我推荐的" checks only that tv_dealer has text.
        dealerDialog.setOnPersonSelected { dealer ->
            truckDetail?.accountCode = dealer.dealerCode
            truckDetail?.accountId = dealer.accountId
            truckDetail?.accountName = dealer.dealerName
            findViewById<TextView>(R.id.tv_dealer)?.text = dealer.dealerName
        }

        // The lead-type row is shown only when the session username is exactly six characters
        // long. The same length test gates loadDistributorAddress in initData.
        if (UserSession.instance.username.length != 6) {
            findViewById<RelativeLayout>(R.id.rl_classification).visibility = View.GONE

        } else {
            findViewById<RelativeLayout>(R.id.rl_classification).visibility = View.VISIBLE

        }


        findViewById<RecyclerView>(R.id.rv_upload_image).adapter = photoAdapter
        photoAdapter.deleteVisible = true
        photoAdapter.setNewInstance(uploadPhotos)

        // Deletes the attachment on the server first; the row is removed only inside onSuccess.
        // Adapter position n and truckDetail.files index n point to the same photo, because
        // uploadPhoto inserts each photo just before the trailing slot and appends its file.
        photoAdapter.deleteListener = (object : SaleLeadsPhotoAdapter.OnDeleteClickListener {
            override fun onDeleteClick(position: Int) {
                //删除位置
                val attachmentId = photoAdapter.getItem(position).attachmentId ?: ""
                RetrofitFactory.RetrofitClientHolder.getInstance().getApiService().deleteFile(
                    attachmentId
                ).compose(RxSchedulers.ioToMainTransformer()).subscribe(object : ResponseObserver<BaseResponse>() {
                    override fun onSuccess(data: BaseResponse) {
                        photoAdapter.remove(position)
                        truckDetail?.files?.removeAt(position)


                    }
                })

            }
        })

        // The last position is the add slot and opens the gallery picker. Any other position opens
        // a viewer, which is given the tapped item and the whole adapter list.
        photoAdapter.setOnItemClickListener { adapter, view, position ->

            if (position != photoAdapter.data.size - 1) {
                AttachmentOpener.createUploadViewer(
                    this,
                    photoAdapter.getItem(position),
                    photoAdapter.data
                ).show()
            }

            if (position == photoAdapter.data.size - 1) {
                FilePicker.openGalleryPickerWithCallback(
                    this,
                    object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // Only the first picked item is used, and only when it has a
                            // compressed copy that is an image file; otherwise the pick is dropped
                            // without a message.
                            if (result.isNullOrEmpty()) {
                                return
                            }
                            val image = result[0]
                            if (image.isCompressed) {
                                if (FileUtils.isImageFile(image.compressPath)) {
                                    uploadPhoto(File(image.compressPath), photoAdapter)
                                }
                            }
                        }

                        override fun onCancel() {

                        }
                    })
            }
        }


    }

    /**
     * Sets the fixed title and makes the back button close the screen.
     */
    private fun initToolbar() {
        findViewById<TextView>(R.id.tv_title).text = "添加销售线索"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).run {
            setOnClickListener {
                onBackClick(it)
            }
        }
    }

    /**
     * Fires the lookup requests. Each result reaches its own callback below, which stores the data
     * and builds the matching picker.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        getPresenter()?.loadSourceCategories("", "0", "1", "3")
        getPresenter()?.loadAllDict()
        getPresenter()?.loadIndustryBrands()
        getPresenter()?.loadProvinceCities()
        getPresenter()?.loadSourceCategories("", "0", "1", "6")
        if (UserSession.instance.username.length == 6) getPresenter()?.loadDistributorAddress(UserSession.instance.username)

    }

    /**
     * Arrives after a subcategory under "新媒体矩阵" is picked, and rebuilds the account dialog for
     * that subcategory.
     */
    override fun onMatrixAccountsLoaded(data: List<MatrixAccountBean>) {
        accountList = data
        showAccountPicker(data)
    }

    override fun onDistributorAddressLoaded(data: DistributorAddressBean) {
        distributorAddress = data
    }

    /**
     * switched "3" fills mySourceCategories and "6" fills recommendSourceCategories, matching the
     * last arguments of the two loads in initData. Any other value is ignored.
     */
    override fun onSourceCategoriesLoaded(data: List<SourceCategorieBean>, switched: String) {
        if (switched == "3") {
            mySourceCategories = data
        } else if (switched == "6") {
            recommendSourceCategories = data
        }

    }

    /**
     * Only the exact string "SUCCEED" counts as success: it posts SaleLeadAddedEvent and closes
     * the screen. Any other value shows a failure toast and keeps the form open.
     */
    override fun onSubmitResult(data: String) {
        if (data == "SUCCEED") {
            AppUtils.showToast(this, "添加成功")
            EventBus2.getDefault().post(SaleLeadAddedEvent())
            finish()
        } else {
            AppUtils.showToast(this, "添加失败")
        }
    }


    override fun onProvinceCitiesLoaded(data: List<ProvinceCityBean>) {
        buildAddressData(data)
    }

    /**
     * Each dealer load replaces the dialog's list and shows the dialog at once, so every accepted
     * tap on rl_dealer opens a list for the current brand and region.
     */
    override fun onDealersLoaded(data: List<DealerBean>) {
        dealerDialog.setDealers(data.toMutableList())
        dealerDialog.show()
    }

    override fun onIndustryBrandsLoaded(data: List<IndustryBrandBean>) {
        industryList = data
        showIndustryPicker(data)
    }

    /**
     * Only the khxz dictionary is used, for customer nature. When it is null the customer-nature
     * dialog is never built and its row does nothing.
     */
    override fun onAllDictLoaded(data: AllDictBean) {
        data.khxz?.let {
            dicTypes = it
            showCustomerNaturePicker(it)
        }
    }

    override fun createPresenter(): NewSaleCluePresenter {
        return NewSaleCluePresenter()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Dispatches each registered view by id. Branches that depend on earlier choices check them
     * first and show a toast instead of opening their picker.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_industry -> {
                industryDialog?.show()
            }

            R.id.tv_account_id -> {
                // The account ID needs a subcategory because accounts are loaded per subcategory.
                if (findViewById<TextView>(R.id.source_subcategory)?.text?.isEmpty() == true) {
                    AppUtils.showToast(this, "请选择来源小类")
                    return
                } else if (accountDialog == null || accountList.size <= 0) {
                    AppUtils.showToast(this, "账号列表为空")
                    return
                }
                accountDialog?.show()
            }

            // Flips hasDeposit between 0 and 1 and swaps the switch image. The deposit dialog
            // writes the same field, so the last control used decides the value.
            R.id.deposit_switch -> {
                if (truckDetail?.hasDeposit == 1) {
                    findViewById<ImageView>(R.id.deposit_switch).setImageResource(R.mipmap.ic_switch_off)
                    truckDetail?.hasDeposit = 0
                } else {
                    findViewById<ImageView>(R.id.deposit_switch).setImageResource(R.mipmap.ic_switch_on)
                    truckDetail?.hasDeposit = 1
                }
            }

            R.id.major_customer_switch -> {
                if (truckDetail?.newMajorCustomer == 1) {
                    findViewById<ImageView>(R.id.major_customer_switch).setImageResource(R.mipmap.ic_switch_off)
                    truckDetail?.newMajorCustomer = 0
                } else {
                    findViewById<ImageView>(R.id.major_customer_switch).setImageResource(R.mipmap.ic_switch_on)
                    truckDetail?.newMajorCustomer = 1
                }

            }

            R.id.deposit -> {
                depositDialog?.show()
            }

            // Dealers are looked up by the intended brand's name and id plus the picked province,
            // city and district names. The brand, industry and province checks run first, and the
            // first missing one stops the lookup.
            R.id.rl_dealer -> {
                if (findViewById<TextView>(R.id.intended_brand)?.text?.isEmpty() == true) {
                    AppUtils.showToast(this, "请选择意向品牌")
                    return
                }
                if (findViewById<TextView>(R.id.tv_industry)?.text?.isEmpty() == true) {
                    AppUtils.showToast(this, "请选择意向产业")
                    return
                }
                if (selectedProvince.isEmpty()) {
                    AppUtils.showToast(this, "请选择省市区")
                    return
                }



                getPresenter()?.loadDealers(
                    0,
                    truckDetail?.intention!!,
                    truckDetail?.intentionId!!,
                    selectedProvince,
                    selectedCity,
                    selectedDistrict
                )

            }

            // While brandDialog is null, before any industry is chosen, the tap is ignored without
            // a toast.
            R.id.intended_brand -> {
                //选中意向品牌

                if (brandDialog != null) {
                    if ((brandList?.size ?: 0) > 0) {
                        brandDialog?.show()
                    } else {
                        ToastUtils2.showToast("没有可选品牌")
                    }
                }


            }

            R.id.intended_car_series -> {

                if (seriesDialog != null) {
                    if ((seriesList?.size ?: 0) > 0) {
                        seriesDialog?.show()
                    } else {
                        ToastUtils2.showToast("没有可选车系")
                    }
                }

            }

            R.id.area -> {
                showAreaPicker(provinces, cities, areas)
            }

            R.id.customer_nature -> {
                customerNatureDialog?.show()
            }

            // The category list comes from the list matching sourceType. An empty name puts
            // showSourceCategoryPicker in top-level mode, and a list that has not loaded yet makes
            // the tap do nothing.
            R.id.source_categories -> {
                if (sourceType == "我的线索") {
                    mySourceCategories?.let { showSourceCategoryPicker(it, "") }
                } else if (sourceType == "我推荐的") {
                    recommendSourceCategories?.let { showSourceCategoryPicker(it, "") }
                }

            }

            // The category text serves only as a mode flag and a "chosen yet" check that rejects
            // an empty text or "请选择". showSourceCategoryPicker finds the children through
            // truckDetail.sourceCategories, not through this text.
            R.id.source_subcategory -> {
                //选择来源小类

                if (TextUtils.isEmpty(findViewById<TextView>(R.id.source_categories).text.toString()) || findViewById<TextView>(
                        R.id.source_categories
                    ).text.toString() == "请选择"
                ) {
                    AppUtils.showToast(this, "请先选择大类")
                    return
                }
                if (sourceType == "我的线索") {
                    mySourceCategories?.let {
                        showSourceCategoryPicker(
                            it,
                            findViewById<TextView>(R.id.source_categories).text.toString()
                        )
                    }
                } else if (sourceType == "我推荐的") {
                    recommendSourceCategories?.let {
                        showSourceCategoryPicker(
                            it,
                            findViewById<TextView>(R.id.source_categories).text.toString()
                        )
                    }
                }


            }

            R.id.plan_time -> {
                timePicker?.show()
            }

            R.id.tv_classification -> {
                sourceTypeDialog?.show()
            }

            // Checks run in a fixed order; the first failure shows its toast and returns, so
            // nothing is sent until every check passes. Most checks read a field's visible text,
            // but brand, series and account are checked on truckDetail.
            R.id.tv_sure -> {

                if (findViewById<TextView>(R.id.tv_industry)?.text?.isEmpty() == true) {
                    AppUtils.showToast(this, "请选择产业")
                    return
                }

                if (findViewById<TextView>(R.id.source_categories)?.text?.isEmpty() == true) {
                    AppUtils.showToast(this, "请选择来源大类")
                    return
                }

                if (findViewById<TextView>(R.id.source_subcategory)?.text?.isEmpty() == true) {
                    AppUtils.showToast(this, "请选择来源小类")
                    return
                }



                if (truckDetail?.intention?.isEmpty() == true) {
                    AppUtils.showToast(this, "请选择意向品牌")
                    return
                }



                if (findViewById<TextView>(R.id.customer_nature)?.text?.isEmpty() == true) {
                    AppUtils.showToast(this, "请选择客户性质")
                    return
                }


                if (findViewById<EditText>(R.id.customer_number)?.text.toString().length == 0) {
                    AppUtils.showToast(this, "请输入客户电话")
                    return
                }

                // Units other than "海外事业部" must pick an area and give a trimmed number that
                // matches mobileRegex or telRegex. For example, "138 1234 5678" fails both
                // patterns, while "0755-1234567" passes telRegex. For "海外事业部" the trimmed number
                // is stored without a format check.
                if (truckDetail?.businessUnitName != "海外事业部") {

                    if (findViewById<TextView>(R.id.area)?.text?.isEmpty() == true) {
                        AppUtils.showToast(this, "请选择省市区")
                        return
                    }

                    val tel = findViewById<EditText>(R.id.customer_number)?.text
                        .toString().trim()

                    if (PhoneNumberValidator.matchesPattern(mobileRegex, tel) || PhoneNumberValidator.matchesPattern(
                            telRegex, tel
                        )
                    ) {
                        truckDetail?.phone = tel
                    } else {

                        CustomToast(this, "请正确填写联系人电话").show()
                        return
                    }


                } else {
                    val tel = findViewById<EditText>(R.id.customer_number)?.text
                        .toString().trim()
                    truckDetail?.phone = tel
                }


                if (findViewById<EditText>(R.id.customer_name).text.toString().length == 0) {
                    AppUtils.showToast(this, "请输入客户名称")
                    return
                }


                if (findViewById<EditText>(R.id.number)?.text.toString().length == 0) {
                    AppUtils.showToast(this, "请输入购买数量")
                    return
                }

                // Plan time is required only for "我的线索", and a dealer only for "我推荐的".
                if (sourceType == "我的线索") {

                    if (findViewById<TextView>(R.id.plan_time)?.text?.isEmpty() == true) {
                        AppUtils.showToast(this, "请选择计划购车时间")
                        return
                    }
                }

                if (sourceType == "我推荐的") {

                    if (findViewById<TextView>(R.id.tv_dealer)?.text?.isEmpty() == true) {
                        AppUtils.showToast(this, "请选择经销商")
                        return
                    }
                }

                // Leads for this one business unit id also need an intended series.
                if (truckDetail?.businessUnitId == "906A7DE2-0EB7-E711-80D0-0017FA00A199") {
                    if (truckDetail?.intendeSeriesId?.isEmpty() == true) {
                        AppUtils.showToast(this, "请选择意向车系")
                        return
                    }
                }


                // A "新媒体矩阵" source needs an account id, which only accountDialog can set.
                if (truckDetail?.sourceCategoriesName == "新媒体矩阵") {
                    if (truckDetail?.matrixAccountId?.isEmpty() == true) {
                        AppUtils.showToast(this, "请先选择账户ID")
                        return
                    }
                }

                // The free-text fields below are copied only after every check has passed, so a
                // rejected submit leaves them unchanged in truckDetail.
                truckDetail?.consultInfo = findViewById<EditText>(R.id.consult_info).text.toString()
                truckDetail?.customerName = findViewById<EditText>(R.id.customer_name).text.toString()
                truckDetail?.address = findViewById<EditText>(R.id.address).text.toString()
                truckDetail?.intendeSubSeries = findViewById<EditText>(R.id.intentional_subseries).text.toString()
                // A quantity that is not a whole number in int range is rejected here; the check
                // above only rejects an empty field.
                val num = findViewById<EditText>(R.id.number).text.toString().toIntOrNull()
                if (num == null) {
                    AppUtils.showToast(this, "请输入正确的购买数量")
                    return
                }
                truckDetail?.num = num
                // planBuyTime is overwritten with the field text, which the time picker already
                // set to the same yyyy-MM-dd string; otherwise whatever text the field holds is
                // stored.
                truckDetail?.planBuyTime = findViewById<TextView>(R.id.plan_time).text.toString()
                truckDetail?.carPurchaseBudget = findViewById<EditText>(R.id.money).text.toString()
                // The creator name and code come from the current session, not from the form.
                truckDetail?.creater = UserSession.instance.realName
                truckDetail?.createrCode = UserSession.instance.username

                // The outcome returns through onSubmitResult.
                truckDetail?.let { getPresenter()?.submitClue(it) }
            }
        }
    }


    //动态时间选择器
    private val timePicker by lazy {
        // Built on first show. A picked date is written as yyyy-MM-dd to the field text, its tag
        // and truckDetail; a null date changes nothing.
        TimePickerFactory.createTimePicker(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, view: View?) {

                if (date != null) {
                    findViewById<TextView>(R.id.plan_time).text = DateUtils.formatDate(date, "yyyy-MM-dd")
                    findViewById<TextView>(R.id.plan_time).tag = DateUtils.formatDate(date, "yyyy-MM-dd")
                    truckDetail?.planBuyTime = DateUtils.formatDate(date, "yyyy-MM-dd") //计划购车时间

                }

            }
        })
    }

    /**
     * 加载意向品牌车系数据
     */
    fun showBrandPicker(brandList: List<IndustryBrandBean>) {
        // Replaces the brand dialog on each call, and every brand must have a non-null value. The
        // confirm listener maps the chosen text back to its bean by its position in options, so
        // two brands with the same value both resolve to the first.
        val options = brandList.map {
            it.value!!
        }

        brandDialog = OptionSelectDialog(
            this, "请选择品牌",
            options, null
        )

        brandDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
            override fun onConfirm(t: Any?, value: Any?) {
                if (t is String) {
                    findViewById<TextView>(R.id.intended_brand)?.text = t
                    // Only a change of brand id clears the series and rebuilds the series picker
                    // from the new brand's children. Confirming the same brand again keeps the
                    // chosen series.
                    if (truckDetail?.intentionId != brandList[options.indexOf(t)].key) {
                        findViewById<TextView>(R.id.intended_car_series)?.text = ""
                        truckDetail?.intendeSeriesId = ""
                        truckDetail?.intendeSeries = ""
                        seriesList = brandList[options.indexOf(t)].child
                        seriesList?.let {
                            showSeriesPicker(it)


                        }

                    }

                    truckDetail?.intention = t
                    truckDetail?.intentionId = brandList[options.indexOf(t)].key
                }
            }
        })
    }

    /**
     * Replaces the series dialog for the given brand's children, and each series must have a
     * non-null value.
     */
    fun showSeriesPicker(seriesList: List<IndustryBrandBean>) {
        val options = seriesList.map {
            it.value!!
        }


        seriesDialog = OptionSelectDialog(
            this, "请选择车系",
            options, null
        )

        seriesDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
            override fun onConfirm(t: Any?, value: Any?) {
                if (t is String) {
                    findViewById<TextView>(R.id.intended_car_series)?.text = t
                    // The id is found by the series' position in options, so duplicate series
                    // names resolve to the first.
                    truckDetail?.intendeSeriesId = seriesList[options.indexOf(t)].key
                    truckDetail?.intendeSeries = t
                }
            }
        })
    }

    /**
     * Options are the account codes, which must be non-null, and the chosen code is stored as
     * matrixAccountId. When matrixAccounts is empty, a confirm clears the account instead.
     */
    fun showAccountPicker(data: List<MatrixAccountBean>) {
        matrixAccounts = data
        val options = data.map {
            it.accountCode!!
        }


        accountDialog = OptionSelectDialog(
            this, "请选择账号ID",
            options, null
        )

        accountDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
            override fun onConfirm(t: Any?, value: Any?) {
                if (matrixAccounts.size > 0) {
                    if (t is String) {
                        findViewById<TextView>(R.id.tv_account_id)?.text = t
                        truckDetail?.matrixAccountId = t
                    }
                } else {
                    findViewById<TextView>(R.id.tv_account_id)?.text = ""
                    truckDetail?.matrixAccountId = ""
                }

            }
        })
    }

    /**
     * The dialog is built only on the first load, and its listener keeps that first indutryList
     * for every later lookup by position.
     */
    fun showIndustryPicker(indutryList: List<IndustryBrandBean>) {
        val options = indutryList.map {
            it.value!!
        }

        if (industryDialog == null) {
            industryDialog = OptionSelectDialog(
                this, "请选择产业",
                options, null
            )

            industryDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(t: Any?, value: Any?) {
                    if (t is String) {

                        findViewById<TextView>(R.id.tv_industry)?.text = t

                        // A different industry key clears brand and series both in truckDetail and
                        // on screen, then rebuilds the brand picker for the new industry.
                        if (truckDetail?.businessUnitId != indutryList[options.indexOf(t)].key) {
                            truckDetail?.intention = ""
                            truckDetail?.intentionId = ""
                            findViewById<TextView>(R.id.intended_brand)?.text = ""
                            findViewById<TextView>(R.id.intended_car_series)?.text = ""

                            truckDetail?.intendeSeriesId = ""
                            truckDetail?.intendeSeries = ""

                            // For "海外事业部" the brands of every industry are flattened into one
                            // list, so industries with 2 and 3 brands give 5 choices; every
                            // industry must have non-null children here. The address star is
                            // hidden because submit skips the area check for this unit.
                            if (indutryList[options.indexOf(t)].value == "海外事业部") {
                                industryList?.let { industries ->
                                    val brands = industries.flatMap { it.child!! }
                                    brandList = brands
                                    showBrandPicker(brandList as List<IndustryBrandBean>)
                                }

                                findViewById<TextView>(R.id.address_star).visibility = View.GONE
                            } else {
                                brandList = indutryList[options.indexOf(t)].child
                                brandList?.let {
                                    showBrandPicker(it)
                                }
                                findViewById<TextView>(R.id.address_star).visibility = View.VISIBLE
                            }

                        }

                        // Written after the comparison above, so the next pick compares against
                        // this industry.
                        truckDetail?.businessUnitId = indutryList[options.indexOf(t)].key
                        truckDetail?.businessUnitName = indutryList[options.indexOf(t)].value

                    }
                }
            })
        }
    }

    /**
     * One picker serves both levels: an empty name shows the top-level categories, and any other
     * name shows the children of the category whose id equals truckDetail.sourceCategories.
     * sourceNum is a captured var that the loop below sets before show, so the confirm lambda
     * reads the matched index.
     */
    fun showSourceCategoryPicker(data: List<SourceCategorieBean>, name: String) {
        var sourceNum = 0
        val picker = OptionsPickerBuilder(
            this
        ) { options1: Int, options2: Int, options3: Int, v: View? ->


            if (name == "") {
                findViewById<TextView>(R.id.source_categories).setTextColor(Color.parseColor("#ff17233d"))
                findViewById<TextView>(R.id.source_categories).text = data[options1]?.name
                // A new category clears the subcategory and account id and hides the account row.
                // Just below, the row is shown again only for "新媒体矩阵".
                if (truckDetail?.sourceCategories != data[options1]?.id) {
                    findViewById<TextView>(R.id.source_subcategory).text = ""
                    truckDetail?.sourceSubcategory = ""
                    truckDetail?.sourceSubcategoryName = ""

                    findViewById<RelativeLayout>(R.id.rl_account_id).visibility = View.GONE
                    truckDetail?.matrixAccountId = ""
                    findViewById<TextView>(R.id.tv_account_id).text = ""

                }
                truckDetail?.sourceCategories = data[options1]?.id
                truckDetail?.sourceCategoriesName = data[options1]?.name // 来源大类
                if (truckDetail?.sourceCategoriesName == "新媒体矩阵") {
                    findViewById<RelativeLayout>(R.id.rl_account_id).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.rl_account_id).visibility = View.GONE
                }

            } else {
                findViewById<TextView>(R.id.source_subcategory).text =
                    data[sourceNum]?.children?.get(options1)?.name
                // A different subcategory clears the account id, because the loaded accounts
                // belonged to the previous subcategory.
                if (truckDetail?.sourceSubcategory != data[sourceNum]?.children?.get(options1)?.id) {
                    findViewById<TextView>(R.id.tv_account_id).text = ""
                    truckDetail?.matrixAccountId = ""
                }
                truckDetail?.sourceSubcategory = data[sourceNum]?.children?.get(options1)?.id
                truckDetail?.sourceSubcategoryName = data[sourceNum]?.children?.get(options1)?.name // 来源小类
                findViewById<TextView>(R.id.source_subcategory).setTextColor(Color.parseColor("#ff17233d"))
                if (truckDetail?.sourceCategoriesName == "新媒体矩阵") {
                    // Requests the accounts for this subcategory name; the reply rebuilds
                    // accountDialog through onMatrixAccountsLoaded.
                    getPresenter()?.loadMatrixAccounts(data[sourceNum]?.children?.get(options1)?.name.orEmpty())
                }

            }


        }
            .setDividerColor(resources.getColor(R.color.d9FA3BD))
            .setSubmitColor(resources.getColor(R.color.d2E223A))
            .setCancelColor(resources.getColor(R.color.d2E223A))
            .setTitleColor(resources.getColor(R.color.d2E223A))
            .setContentTextSize(15)
            .build<SourceCategorieBean>()

        if (name == "") {
            picker?.setPicker(data, null, null)
        } else {
            // If several categories share the id, the last match sets the picker and sourceNum. If
            // none matches, setPicker is never called and sourceNum stays 0.
            for (i in 0..data.size - 1) {
                if (truckDetail?.sourceCategories.equals(data[i]?.id)) {
                    sourceNum = i
                    picker?.setPicker(data[i]?.children, null, null)
                }
            }
        }

        picker?.show()
    }

    /**
     * Builds a three-level picker over the parallel lists, where options1, options2 and options3
     * index province, city and district. For example, the choice (2, 0, 3) stores
     * provinceItems[2].code, cityItems[2][0].code and areaItems[2][0][3].code.
     */
    fun showAreaPicker(
        provinceItems: MutableList<AddressInfoPO>,
        cityItems: MutableList<MutableList<AddressInfoPO>>,
        areaItems: MutableList<MutableList<MutableList<AddressInfoPO>>>
    ) {
        val picker = OptionsPickerBuilder(
            this
        ) { options1: Int, options2: Int, options3: Int, v: View? ->

            if (sourceType == "我推荐的" &&
                distributorAddress?.provice == provinceItems[options1]?.code
                && distributorAddress?.city == cityItems[options1][options2].code
            ) {
                AppUtils.showToast(this, "不能选择同一区域")
                return@OptionsPickerBuilder
            }

            truckDetail?.province = provinceItems[options1].code

            truckDetail?.city = cityItems[options1][options2].code
            // A city with no districts stores an empty district code and name.
            truckDetail?.district = if (areaItems[options1][options2].size > 0) areaItems[options1][options2][options3].code
            ?: "" else ""

            truckDetail?.provinceName = selectedProvince
            selectedProvince = provinceItems[options1].pickerViewText.orEmpty()
            selectedCity = cityItems[options1][options2].pickerViewText.orEmpty()
            selectedDistrict =
                if (areaItems[options1][options2].size > 0) areaItems[options1][options2][options3].pickerViewText.orEmpty() else ""
            truckDetail?.provinceName = selectedProvince
            truckDetail?.cityName = selectedCity
            truckDetail?.districtName = selectedDistrict

            // Names are joined without separators; a province, city and district named A, B and C
            // show as ABC.
            findViewById<TextView>(R.id.area)?.text = selectedProvince + selectedCity + selectedDistrict


        }
            .setDividerColor(resources.getColor(R.color.d9FA3BD))
            .setSubmitColor(resources.getColor(R.color.d2E223A))
            .setCancelColor(resources.getColor(R.color.d2E223A))
            .setTitleColor(resources.getColor(R.color.d2E223A))
            .setContentTextSize(15)
            .build<AddressInfoPO>()
        picker.setPicker(provinceItems, cityItems, areaItems)

        picker.show()
    }


    /**
     * Appends to provinces, cities and areas in one pass, so their indexes stay aligned. A
     * province with no childrenList still gets empty city and area lists, which keeps later
     * provinces at matching indexes.
     */
    fun buildAddressData(data: List<ProvinceCityBean>) {
        for (province in data) {
            val cityList = mutableListOf<AddressInfoPO>()
            val areaList = mutableListOf<MutableList<AddressInfoPO>>()

            province.childrenList?.forEach { city ->
                cityList.add(AddressInfoPO(city.code, city.name))

                val districtList = mutableListOf<AddressInfoPO>()
                if (city.childrenList != null) {
                    for (district in city.childrenList!!) {
                        districtList.add(AddressInfoPO(district.code, district.name))
                    }
                }
                areaList.add(districtList)
            }

            provinces.add(AddressInfoPO(province.code, province.name))
            cities.add(cityList)
            areas.add(areaList)
        }
    }

    /**
     * Builds the yes/no deposit dialog once. "是" sets hasDeposit to 1, "否" sets it to 0, and any
     * other option only updates the text.
     */
    fun showDepositPicker(
        branchList: List<String> = listOf(
            "是",
            "否"
        )
    ) {
        if (depositDialog == null) {


            depositDialog = OptionSelectDialog(
                this, "是否缴纳定金",
                branchList, null
            )

            depositDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(t: Any?, value: Any?) {
                    if (t is String) {
                        findViewById<TextView>(R.id.deposit)?.text = t
                        if (t == "是") truckDetail?.hasDeposit =
                            1 else if (t == "否") truckDetail?.hasDeposit = 0
                    }
                }
            })
        }
    }

    /**
     * Replaces the lead-type dialog on each call. A confirm sets the lead type and shows or hides
     * the rows that depend on it.
     */
    fun showClassificationPicker(
        typeList: List<String> = listOf(
            "我的线索",
            "我推荐的"
        )
    ) {


        sourceTypeDialog = OptionSelectDialog(
            this, "请选择类型",
            typeList, null
        )

        sourceTypeDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
            override fun onConfirm(t: Any?, value: Any?) {
                if (t is String) {
                    findViewById<TextView>(R.id.tv_classification)?.text = t
                    // Switching type clears both source-category levels, because the two types
                    // draw categories from different lists. This is the only place sourceType
                    // changes.
                    if (sourceType != t) {
                        findViewById<TextView>(R.id.source_subcategory).text = ""
                        truckDetail?.sourceSubcategory = ""
                        truckDetail?.sourceSubcategoryName = ""
                        findViewById<TextView>(R.id.source_categories).text = ""
                        truckDetail?.sourceCategories = ""
                        truckDetail?.sourceCategoriesName = ""
                        sourceType = t
                    }
                    // "我的线索" hides the dealer and image sections and shows the buy-time star.
                    // "我推荐的" shows both sections and makes the star invisible while keeping its
                    // space.
                    if (t == "我的线索") {
                        findViewById<RelativeLayout>(R.id.rl_dealer).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_image).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_image_star_buy_time).visibility = View.VISIBLE
                    } else if (t == "我推荐的") {
                        findViewById<RelativeLayout>(R.id.rl_dealer).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_image).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_image_star_buy_time).visibility = View.INVISIBLE
                    }
                }
            }
        })
    }

    /**
     * Built once from the first dictionary load, and every dictValue must be non-null. The chosen
     * text maps back to its dictKey by position, so duplicate values resolve to the first.
     */
    fun showCustomerNaturePicker(branchList: List<DicType>) {
        val options = branchList.map {
            it.dictValue!!
        }



        if (customerNatureDialog == null) {
            customerNatureDialog = OptionSelectDialog(
                this, "请选择客户性质",
                options, null
            )

            customerNatureDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(t: Any?, value: Any?) {
                    if (t is String) {
                        findViewById<TextView>(R.id.customer_nature)?.text = t
                        truckDetail?.customerNatureName = t
                        truckDetail?.customerNature = branchList[options.indexOf(t)].dictKey
                    }
                }
            })
        }
    }

    /**
     * Sends the file as a multipart part named "file". On success it inserts the returned entry
     * just before the trailing add slot and appends its attachment id and url to
     * truckDetail.files; a response with null data changes nothing.
     */
    fun uploadPhoto(file: File, mAdapter: SaleLeadsPhotoAdapter) {
        // 创建请求体
        val requestBody = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            file
        )

        // 创建MultipartBody.Part
        val imagePart = MultipartBody.Part.createFormData(
            "file",
            file.name,
            requestBody
        )



        var api = RetrofitFactory.RetrofitClientHolder.getInstance().getApiService()
        api.uploadImage(imagePart).compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object : ResponseObserver<UploadImageBean>() {
                override fun onSuccess(data: UploadImageBean) {
                    data.data?.let {
                        // With two photos and the slot the size is 3, so index is 2; the new photo
                        // lands at 2 and the slot moves to 3.
                        val index = mAdapter.data.size - 1
                        // index is below 0 only when the adapter is empty, that is when even the
                        // add slot is missing; the photo then goes to position 0.
                        if (index < 0) {
                            mAdapter.addData(0, it)
                        } else {
                            mAdapter.addData(index, it)
                        }


                        // files is created on first use, so it stays null until the first
                        // successful upload.
                        truckDetail?.let { detail -> (detail.files ?: mutableListOf<ImageFile>().also { list -> detail.files = list }).add(ImageFile(it.attachmentId, it.url)) }

                        mAdapter.notifyItemChanged(if (index < 0) 0 else index)

                    }
                }
            })

    }

}
