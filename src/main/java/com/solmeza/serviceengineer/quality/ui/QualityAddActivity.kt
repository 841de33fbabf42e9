/*
 * Runs a form for creating, editing or viewing one quality feedback record, choosing between two
 * editable modes and one read-only mode from the feedbackStatus intent extra. Record data arrives
 * through presenter callbacks, the VIN lookup or a claim picked in the search dialog, and flows
 * into fillQualityData. That method fills the views and, on an RxJava worker, rebuilds the single
 * fault row shown by faultAdapter. Tapping a field of that row stores the row in faultInfo and
 * starts a picker screen for a result, which onActivityResult writes back into faultInfo. Save and
 * submit turn view text and the stored option codes into one parameter object through
 * buildAddParam; submit validates the fields first.
 */
package com.solmeza.serviceengineer.quality.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import event.bus.EventBus2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.quality.adapter.QualityFaultAdapter
import com.solmeza.serviceengineer.quality.bean.AddressInfoPO
import com.solmeza.serviceengineer.quality.bean.ConcleIDBean
import com.solmeza.serviceengineer.quality.bean.PCACodePO
import com.solmeza.serviceengineer.quality.bean.QualityAddParam
import com.solmeza.serviceengineer.quality.bean.QualityClimeEvent
import com.solmeza.serviceengineer.quality.bean.QualityClimeParam
import com.solmeza.serviceengineer.quality.bean.QualityData
import com.solmeza.serviceengineer.quality.bean.QualityDetaileBean
import com.solmeza.serviceengineer.quality.bean.QualityFeedBackListBean
import com.solmeza.serviceengineer.quality.bean.QualityInitBean
import com.solmeza.serviceengineer.quality.presenter.QualityPresenter
import com.solmeza.serviceengineer.repairinstruction.adapter.AnnexAdapter
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.workorder.bean.FaultCodeBean
import com.solmeza.serviceengineer.workorder.bean.FaultImageBean
import com.solmeza.serviceengineer.workorder.bean.FaultInfoBean
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalBean
import com.solmeza.serviceengineer.workorder.bean.SupplierBean
import com.solmeza.serviceengineer.workorder.bean.UpRepaireData
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara
import com.solmeza.serviceengineer.workorder.ui.SelectFaultCodeActivity
import com.solmeza.serviceengineer.workorder.ui.SelectFaultPrincipalActivity
import com.solmeza.serviceengineer.workorder.ui.SelectSupplierActivity
import app.base.FaultDataSource as FaultImageHelper
import app.base.JsonUtils
import app.base.StatusBarUtils
import app.base.StreamUtils
import app.base.StringUtils
import app.base.UserSession
import app.dialog2.VinInputDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import app.util.Logger
import app.util.Logger as LogUtil
import app.util.TimePickerFactory
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import ixretra.QualityView
import app.nav.AppUtils
import app.quality.dialog.OtherVinDialog
import app.quality.dialog.VinCodeSelectDialog

/**
 * The activity is also its own QualityView, so each presenter result comes back through the show…
 * overrides below and lands on this instance's views and fields.
 */
class QualityAddActivity : BaseMvpActivity<QualityView, QualityPresenter>() ,
    QualityView {

    /**
     * Typing a VIN or engine code asks the presenter for matches, which come back through
     * showVinOrEngineCodes. Picking one loads that vehicle, which comes back through showVinInfo.
     * The dialog is created lazily, on the first show or the first match list.
     */
    val vinCodeDialog : VinInputDialog by lazy{ VinInputDialog(this).also {
        it.setInputCollectAction { _, vin, code -> getPresenter()?.loadVinOrEngineCode(vin, code) }
        it.setItemAction { selectedVin -> getPresenter()?.loadVinInfo(selectedVin) }
    } }

    /**
     * Shares the match query with vinCodeDialog. Its item action is set in initViews, where the
     * chosen VINs are joined into the similar-VINs text.
     */
    val engineCodeDialog : VinCodeSelectDialog by lazy{ VinCodeSelectDialog(this).also {
        it.setInputCollectAction { _, vin, code -> getPresenter()?.loadVinOrEngineCode(vin, code) }
    }
    }
    /**
     * Holds the list of similar VINs. Both the engine-code pick and fillQualityData replace it,
     * and each show reads whatever was set last.
     */
    val similarVinsView: OtherVinDialog by lazy { OtherVinDialog(this) }
    /**
     * The three option dialogs stay null until showQualityInit builds them from the init lists.
     * Taps before then go through ?.show() and do nothing.
     */
    private var problemDialog : OptionSelectDialog? = null;
    private var whetherDialog : OptionSelectDialog? = null;
    /**
     * Built only by initDatePicker, which runs in the two editable modes, so in read-only mode
     * this stays null.
     */
    private var datePickerDialog : TimePickerView? = null;
    private var occurredTimesDialog : OptionSelectDialog? = null;
    /**
     * Starts from the intent extra and is overwritten by showQualityDetail. The mode was already
     * chosen in initData, so the overwrite affects only the later checks in the click handlers.
     */
    var feedbackStatus : String? = ""
        private set
    /**
     * The last result list from the presenter. It is handed back to the search dialog each time
     * the dialog opens or a new list arrives.
     */
    private var searchResults : List<QualityData>? = ArrayList()
    /**
     * Choosing a result stores it in qualityData before filling the form, because buildAddParam
     * later reads the region from that stored object.
     */
    val claimSearchDialog : QualityClaimSearchDialog by lazy { QualityClaimSearchDialog(this).also {
        it.setOnClaimSearchParamListener(ClaimSearchParamsHandler(this))
        it.setOnSelectListener { data ->
            qualityData = data
            fillQualityData(data)
        }
    } }

    /**
     * The fault row that the next picker result writes into. It is set by a child tap on a row, by
     * onFaultListLoaded and by request 11. Submit validates this object, not the adapter's list.
     */
    var faultInfo : FaultInfoBean? = null;
    /**
     * Read only when request 11 returns. If it is null at that point, the returned photos are
     * dropped.
     */
    var pendingFaultInfo : FaultInfoBean? = null;
    /**
     * Holds the option lists for the three dialogs and the branch list passed to the claim search
     * dialog.
     */
    private var initData : QualityInitBean.QualityInitDataBean? = null;
    /**
     * Set only when a claim is chosen in the search dialog. When the form was filled any other
     * way, the region sent by buildAddParam is null.
     */
    var qualityData : QualityData? = null;

    /**
     * Comes from the feedbackId extra or from showQualityMessage. It is used as the id for save,
     * submit and delete and is stamped into the blank fault row.
     */
    var qualityId = ""
        private set
    /**
     * Both branchCode and vin are set by showVinInfo and fillQualityData. The fault row's pickers
     * check them before opening.
     */
    var branchCode : String? = ""
        private set
    var vin : String? = ""
        private set
    /**
     * These five fields hold the option codes (itemValue), while the views show the labels
     * (itemText). buildAddParam sends the codes alongside the view text.
     */
    var occurredTimes : String = ""
    /**
     * Holds a date with time from the picker or the loaded record, while the date field itself
     * shows the date only.
     */
    var faultDate : String?  = ""
    var maintainFinished : String  = ""
    var similarFaultsEarly : String  = ""
    var problemIdentification : String  = ""

    /**
     * Tells the shared yes/no dialog which field to fill: 0 means the repair-finished field and 1
     * means the earlier-similar-fault field. It must be set before the dialog is shown.
     */
    var selectMode = 0
        private set
    /**
     * Cleared once showVinInfo loads a vehicle; after that onVinInputClick refuses to open the
     * claim search dialog.
     */
    private var vinEditable = true;
    /**
     * When false, the VIN and engine-code dialogs refuse to open, and buildFaultInfo locks three
     * of the photo groups.
     */
    var searchEditable = true;

    private var dataSubscription: Disposable? = null

    private var secondarySubscription: Disposable? = null

    /**
     * The branch check comes before everything else, so without a branch no picker on the row
     * opens. The pickers have an order: the principal picker needs a VIN, while the fault-mode and
     * supplier pickers need the row's principal code. Request codes 21, 31 and 13 tell
     * onActivityResult which fields to fill.
     */
    val faultAdapter : QualityFaultAdapter by lazy {
        QualityFaultAdapter(this).also {
            it.setOnItemChildClickListener { adapter, view, position ->
                if (branchCode.isNullOrEmpty()) {
                    AppUtils.showToast(this, getString(R.string.lack_bran_no_search))
                    return@setOnItemChildClickListener
                }
                // The row is stored before the picker starts, so the result updates the row that
                // was tapped, even if faultInfo pointed at another row.
                faultInfo = it.getItem(position)

                when (view.id) {

                    // The fault code list is requested with the principal code as an extra, so a
                    // row without one is refused with a toast.
                    R.id.faultModeCode , R.id.faultModeDescription -> {
                        val principalCode = faultInfo?.faultPrincipalCode
                        if(principalCode==null || principalCode.isEmpty()){
                            AppUtils.showToast(this, getString(R.string.selec_principal_first))
                            return@setOnItemChildClickListener
                        }
                        val intent = Intent(this@QualityAddActivity, SelectFaultCodeActivity::class.java)
                        intent.putExtra("faultPrincipalCode",principalCode);
                        startActivityForResult(intent,21)
                    }
                    // The supplier picker receives the branch, the principal code and the VIN.
                    R.id.supplierName-> {
                        val principalCode = faultInfo?.faultPrincipalCode
                        if(principalCode==null || principalCode.isEmpty() ){
                            AppUtils.showToast(this, getString(R.string.selec_principal_first))
                            return@setOnItemChildClickListener
                        }

                        val intent = Intent(
                            this@QualityAddActivity,
                            SelectSupplierActivity::class.java
                        )
                        intent.putExtra("branch",branchCode)
                        intent.putExtra("faultPrincipalCode",principalCode)
                        intent.putExtra("vin",vin)
                        startActivityForResult(intent,31)
                    }
                    // Picking a principal needs only the branch, already checked above, and the
                    // VIN.
                    R.id.faultPrincipalCode ,R.id.faultPrincipalName-> {
                        if(vin.isNullOrEmpty()){
                            AppUtils.showToast(this, getString(R.string.lack_vin_selldate))
                            return@setOnItemChildClickListener
                        }

                        val intent = Intent(
                            this@QualityAddActivity,
                            SelectFaultPrincipalActivity::class.java
                        )
                        intent.putExtra("branch",branchCode)
                        intent.putExtra("vin",vin)
                        startActivityForResult(intent,13)
                    }
                }
            }

            // Taps on the row's photos are handled by AddItemClickHandler instead of the branches
            // above.
            it.setItemClickListener(AddItemClickHandler(this))
        }


    }

    /**
     * Lists the attachments of earlier replies. Tapping one asks the presenter to download it
     * under name plus "." plus suffix, so a name of "report" with suffix "pdf" saves as
     * "report.pdf". A null item is ignored.
     */
    private val historyAdapter by lazy {
        AnnexAdapter().also{ adapter ->
            adapter.setOnItemChildClickListener { _, _, position ->

                val bean = adapter.getItem(position)
                if(bean!=null){
                    Logger.d("downLoadFile:"+bean.attachmentUrl+",,name:"+bean.name+"."+bean.attachmentSuffix)

                    getPresenter()?.downloadFile(bean.attachmentUrl,bean.name+"."+bean.attachmentSuffix)

                }
            }
        }

    }

    /**
     * Same download handling as historyAdapter, for the attachments of the confirmation replies.
     */
    private val feedbackAdapter by lazy { AnnexAdapter().also{ adapter ->
        adapter.setOnItemChildClickListener { _, _, position ->

            val bean = adapter.getItem(position)
            if(bean!=null){
                Logger.d("downLoadFile:"+bean.attachmentUrl+",,name:"+bean.name+"."+bean.attachmentSuffix)
                getPresenter()?.downloadFile(bean.attachmentUrl,bean.name+"."+bean.attachmentSuffix)

            }
        }
    }

    }

    override fun getLayoutId(): Int = R.layout.activity_quality_add
    override fun createPresenter(): QualityPresenter = QualityPresenter()

    override fun initStatusBar() {
        StatusBarUtils.setStatusBar(this, null)
    }

    /**
     * Chooses the mode once from the intent extras. "NEW" and an empty status both load the init
     * lists, address data and date picker and make the two name fields editable. Any other status
     * makes the form read-only and swaps the submit bar for the reply bar.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        feedbackStatus = intent?.extras?.getString("feedbackStatus");
        val feedbackId = intent?.extras?.getString("feedbackId");
        // An existing record is loaded whatever the status is; its data arrives in
        // showQualityDetail.
        if(feedbackId!=null ){
            qualityId = feedbackId
            getPresenter()?.loadFeedbackDetail(feedbackId)
        }

        findViewById<View>(R.id.quality_submit)?.visibility = View.VISIBLE
        findViewById<View>(R.id.quality_feed_reply)?.visibility = View.GONE

        // In "NEW" mode the code-search icon goes to onSearchCodeOtherClick and the similar-VINs
        // text goes to onSimilarVinsAddClick.
        if("NEW".equals(feedbackStatus)) {
            getPresenter()?.loadInitData()
            bindClickListeners()
            loadRegionData()
            initDatePicker()
            findViewById<EditText>(R.id.ed_distributor_name).isFocusable = true
            findViewById<EditText>(R.id.ed_distributor_name).isEnabled = true

            findViewById<EditText>(R.id.ed_repair_facilitator_name).isFocusable = true
            findViewById<EditText>(R.id.ed_repair_facilitator_name).isEnabled = true
            findViewById<ImageView>(R.id.search_code_other)?.setOnClickListener { v->
                onSearchCodeOtherClick(v)
            }
            findViewById<TextView>(R.id.vin_input_add_other)?.setOnClickListener { v ->
                onSimilarVinsAddClick(v)
            }
        }else if(StringUtils.isEmpty(feedbackStatus)) {

            // Only the empty-status mode asks the presenter for a photo id. Its icon and
            // similar-VINs handlers are the …Click and …EditClick variants.
            getPresenter()?.requestPhotoId()
            getPresenter()?.loadInitData()
            bindClickListeners()
            loadRegionData()
            initDatePicker()
            findViewById<EditText>(R.id.ed_distributor_name).isFocusable = true
            findViewById<EditText>(R.id.ed_distributor_name).isEnabled = true

            findViewById<EditText>(R.id.ed_repair_facilitator_name).isFocusable = true
            findViewById<EditText>(R.id.ed_repair_facilitator_name).isEnabled = true
            findViewById<ImageView>(R.id.search_code_other)?.setOnClickListener { v->
                onSearchCodeClick(v)
            }

            findViewById<TextView>(R.id.vin_input_add_other)?.setOnClickListener { v ->
                onSimilarVinsEditClick(v)
            }
        }else{
            // In read-only mode no picker is bound, because bindClickListeners is not called; only
            // the similar-VINs list can still be opened, for viewing.
            findViewById<EditText>(R.id.broken_out_aire_tv).isFocusable = false
            findViewById<EditText>(R.id.broken_out_aire_tv).isEnabled = false
            findViewById<View>(R.id.quality_submit)?.visibility = View.GONE
            findViewById<View>(R.id.quality_feed_reply)?.visibility = View.VISIBLE
            disableInputs()
            findViewById<EditText>(R.id.ed_distributor_name).isFocusable = false
            findViewById<EditText>(R.id.ed_distributor_name).isEnabled = false

            findViewById<EditText>(R.id.ed_repair_facilitator_name).isFocusable = false
            findViewById<EditText>(R.id.ed_repair_facilitator_name).isEnabled = false

            findViewById<TextView>(R.id.vin_input_add_other)?.setOnClickListener { v ->
                onSimilarVinsViewClick(v)
            }
        }
    }

    /**
     * Sets up the toolbar and lists, then sets the engine-code dialog's item action.
     */
    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        initToolbar()
        initRecyclerViews()
        // The chosen VINs are joined with commas: ["A","B","C"] becomes "A,B,C", a single entry
        // stays as it is, and an empty list gives "". The same list also becomes the similar-VINs
        // dialog's data.
        engineCodeDialog.setItemAction { code ->
            var vins ="";
            if(code.size>1){
                val iterator = code.iterator()
                while (iterator.hasNext()) {
                    val vin = iterator.next()
                    if(vins.isEmpty()){
                        vins=vin
                    }else{
                        vins=vins+","+vin
                    }
                }
            }else if(code.size==1){
                vins=code.get(0)
            }
            similarVinsView.setData(code);
            findViewById<TextView>(R.id.vin_input_add_other)?.setText(vins)
        }
    }

    // =======================
    // 初始化
    // =======================
    private fun initToolbar() {
        // The back button closes the screen without saving.
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { v-> onBackClick(v) }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.myorder_quality)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Seeds one blank fault row with the default photo groups, so the form has a row before any
     * record loads. showEmptyFaultInfo later replaces it at position 0.
     */
    fun initRecyclerViews() {

        findViewById<RecyclerView>(R.id.rv_quality_info).apply {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(this@QualityAddActivity)
            adapter = faultAdapter
            isNestedScrollingEnabled = false
        }
        faultAdapter.addData(
            FaultInfoBean("", "", "", true, FaultImageHelper.getFaultImages(), false, false, false, "")
        )
        // The two reply lists are filled later by fillQualityData. Nested scrolling is off on all
        // three lists.
        findViewById<RecyclerView>(R.id.quality_clime_history)?.apply {
            layoutManager = LinearLayoutManager(
                this@QualityAddActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = historyAdapter
            isNestedScrollingEnabled = false
        }
        findViewById<RecyclerView>(R.id.feedback_confirm_reply_list)?.apply {
            layoutManager = LinearLayoutManager(
                this@QualityAddActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = feedbackAdapter
            isNestedScrollingEnabled = false
        }



    }
    /**
     * Called only in the two editable modes. The search_input_ll row opens the claim search dialog
     * through onVinInputClick, and the vin_input_add_ll row opens the VIN dialog through
     * onSearchInputClick.
     */
    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.search_input_ll)?.setOnClickListener { v -> onVinInputClick(v) }
        findViewById<LinearLayout>(R.id.vin_input_add_ll)?.setOnClickListener { v -> onSearchInputClick(v) }
        findViewById<TextView>(R.id.company_title_repair_tv)?.setOnClickListener { v -> onRepairStatusClick(v) }
        findViewById<TextView>(R.id.broken_out_title_tv)?.setOnClickListener { v -> onSimilarFaultClick(v) }
        findViewById<TextView>(R.id.car_aire_tv)?.setOnClickListener { v -> onCarAireClick(v) }
        findViewById<TextView>(R.id.address_provice)?.setOnClickListener { v  -> onProvinceClick(v) }
        findViewById<TextView>(R.id.address_city)?.setOnClickListener { v -> onCityClick(v) }
        findViewById<TextView>(R.id.address_county)?.setOnClickListener { v -> onCountyClick(v) }
        findViewById<TextView>(R.id.break_aire_tv)?.setOnClickListener { v -> onBreakAireClick(v) }

        findViewById<ImageView>(R.id.quality_clime_delete)?.setOnClickListener { v -> onDeleteClick(v) }
        findViewById<ImageView>(R.id.quality_clime_save)?.setOnClickListener { v -> onSaveClick(v) }
        findViewById<ImageView>(R.id.quality_clime_submit)?.setOnClickListener { v -> onSubmitClick(v) }
    }

// =======================
// 点击事件
// =======================

    private fun onVinInputClick(view : View) {
        // Refuses in "NEW" mode while the claim number is empty, and refuses once a vehicle has
        // been loaded (vinEditable false). Otherwise it opens the claim dialog and refills it with
        // the last results.
        Logger.d("search_input_ll");
     var orderCode  =   findViewById<TextView>(R.id.search_input_add)?.text.toString();
        if("NEW".equals(feedbackStatus)&&StringUtils.isEmpty(orderCode)){
            AppUtils.showToast(this, "当前为VIN创建质量反馈，可更改vin")
            return
        }

        if(!vinEditable){
            AppUtils.showToast(this, "当前为VIN创建质量反馈，可更改vin")
            return
        }

        claimSearchDialog.let { dialog ->
            Logger.d("search_input_ll 000");
            dialog.show()
            searchResults?.let { dialog.setData(it,initData?.branchList) }
        }
    }

    private fun onSearchInputClick(view: View) {

        // The mirror of onVinInputClick: in "NEW" mode a filled claim number blocks the VIN
        // dialog, and searchEditable false blocks it too.
        var orderCode  =   findViewById<TextView>(R.id.search_input_add)?.text.toString();
        if("NEW".equals(feedbackStatus)&&StringUtils.isNotEmpty(orderCode)){
            AppUtils.showToast(this, "当前为索赔单号创建质量反馈，可修改索赔单号")
            return
        }
        if(!searchEditable){
            AppUtils.showToast(this, "当前为索赔单号创建质量反馈，可修改赔索单号")
            return
        }
        vinCodeDialog.show()
    }

    private fun onRepairStatusClick(view: View) {
        // Set before showing the dialog, because the confirm listener reads selectMode to decide
        // which field gets the answer.
        selectMode =0;
        whetherDialog?.apply {
            show()
            setTitle("是否维修完成")
        };
    }

    private fun onSimilarFaultClick(view: View) {
        // Value 1 sends the confirmed answer to the earlier-similar-fault field.
        selectMode =1;
        whetherDialog?.apply {
            show()
            setTitle("前期是否发生类似故障")
        };
    }

    private fun onCarAireClick(view: View) {
        // Does nothing when the init data had no problem list, because the dialog is then never
        // built.
        problemDialog?.show();
    }

    private fun onSearchCodeClick(view: View) {

        // Applies the same claim-number and searchEditable checks as onSearchInputClick, but opens
        // the engine-code dialog.
        var orderCode  =   findViewById<TextView>(R.id.search_input_add)?.text.toString();
        if("NEW".equals(feedbackStatus)&&StringUtils.isNotEmpty(orderCode)){
            AppUtils.showToast(this, "当前为索赔单号创建质量反馈，可修改索赔单号")
            return
        }
         if(!searchEditable){
            AppUtils.showToast(this, "当前为索赔单号创建质量反馈，可修改赔索单号")
            return
        }
        engineCodeDialog.show();

    }

    private fun onSearchCodeOtherClick(view: View) {

        // Behaves the same as onSearchCodeClick; initData picks between the two by mode.
        var orderCode  =   findViewById<TextView>(R.id.search_input_add)?.text.toString();
        if("NEW".equals(feedbackStatus)&&StringUtils.isNotEmpty(orderCode)){
            AppUtils.showToast(this, "当前为索赔单号创建质量反馈，可修改索赔单号")
            return
        }
        if(!searchEditable){
            AppUtils.showToast(this, "当前为索赔单号创建质量反馈，可修改赔索单号")
            return
        }
        engineCodeDialog.show();
    }
    private fun onSimilarVinsAddClick(view: View) {

        // All three similar-VINs handlers show the same dialog with its current data.
        similarVinsView.show()
    }
    private fun onSimilarVinsEditClick(view: View) {

        similarVinsView.show()
    }

    private fun onSimilarVinsViewClick(view: View) {
        similarVinsView.show()
    }

    private fun onProvinceClick(view: View  ) {
        // Each of the three address fields opens the same three-level picker, and a confirm sets
        // all three fields together.
        showAddressPicker(provinceItems,cityItems, areaItems);
    }
    private fun onCountyClick(view: View) {
        showAddressPicker(provinceItems,cityItems, areaItems);
    }
    private fun onCityClick(view: View) {
        showAddressPicker(provinceItems,cityItems, areaItems);
    }

    private fun onBreakAireClick(view: View) {
        // Null in read-only mode, so the tap does nothing there.
        datePickerDialog?.show();
    }

    private fun onDeleteClick(view  : View) {
        // Sends the current qualityId, which is still empty for a record that was never saved or
        // loaded.
        val qualityClimeId: String = qualityId
        getPresenter()?.deleteQuality(qualityClimeId)
    }


    private fun onSaveClick(view : View) {

        // Saving skips the checks that submit runs and sends the form as it is.
        getPresenter()?.saveQuality(buildAddParam());
    }

    /**
     * Checks the required fields in a fixed order; the first gap shows a toast and stops the
     * submit. Most checks read the text in the views, not the stored option codes.
     */
    private fun onSubmitClick(view : View) {
        var text = findViewById<TextView>(R.id.company_title_repair_tv)?.text
        var reapairStatus = text?.toString()?:""

        if(StringUtils.isEmpty(reapairStatus)){
            AppUtils.showToast(this, "请选择是否完成维修")
            return
        }

        var authorPhone = findViewById<EditText>(R.id.company_aire_repair_tv)?.text
        var authorPhoneS = authorPhone?.toString()?:""
        if(StringUtils.isEmpty(authorPhoneS)){
            AppUtils.showToast(this, "请输入提出人电话")
            return
        }

        var faultLocationProvince = findViewById<TextView>(R.id.address_provice)?.text
        var faultLocationProvinceS = faultLocationProvince?.toString()?:""
        if(StringUtils.isEmpty(faultLocationProvinceS)){
            AppUtils.showToast(this, "请选择故障地点")
            return
        }

        var faultDistance = findViewById<EditText>(R.id.break_title_tv)?.text
        var faultDistanceS = faultDistance?.toString()?:""
        if(StringUtils.isEmpty(faultDistanceS)){
            AppUtils.showToast(this, "请输入故障里程")
            return
        }

        var faultDate = findViewById<TextView>(R.id.break_aire_tv)?.text
        var faultDateS = faultDate?.toString()?:""
        if(StringUtils.isEmpty(faultDateS)){
            AppUtils.showToast(this, "请输入故障日期")
            return
        }

        var occurredTimeEarly = findViewById<TextView>(R.id.broken_out_title_tv)?.text
        var occurredTimeEarlyS = occurredTimeEarly?.toString()?:""
        if(StringUtils.isEmpty(occurredTimeEarlyS)){
            AppUtils.showToast(this, "请选择前期是否发生类似故障")
            return
        }
        var occurredTimes = findViewById<EditText>(R.id.broken_out_aire_tv)?.text
        var occurredTimesS = occurredTimes?.toString()?:""
        if(StringUtils.isEmpty(occurredTimesS)){
            AppUtils.showToast(this, "请选择问题发生次数")
            return
        }

        var carUsage = findViewById<EditText>(R.id.car_title_tv)?.text
        var carUsageS = carUsage?.toString()?:""
        if(StringUtils.isEmpty(carUsageS)){
            AppUtils.showToast(this, "请输入车辆日常使用用途")
            return
        }

        val productLine =  findViewById<TextView>(R.id.product_name_tv)?.text?.toString()
        // The problem-identification field is required only for product lines starting with "4":
        // "4A" needs it, "2B" does not, and showVinInfo and fillQualityData hide that field for
        // such lines.
        if(productLine!=null&&productLine.startsWith("4")){
            var problemCode= findViewById<TextView>(R.id.car_aire_tv)?.text
            var problemCodeS = problemCode?.toString()?:""
            if(StringUtils.isEmpty(problemCodeS)){
                AppUtils.showToast(this, "请选择问题识别")
                return
            }
        }

        // The fault-row checks read faultInfo. If it is null, the first check fails with the
        // principal toast.
        val faultPrincipalCode = faultInfo?.faultPrincipalCode
        Logger.d("faultPrincipalDrawing:"+faultPrincipalCode)
        if(StringUtils.isEmpty(faultPrincipalCode)){
            AppUtils.showToast(this, getString(R.string.selec_principal_first))
            return;
        }

        if(StringUtils.isEmpty(faultInfo?.faultModeCode)){
            AppUtils.showToast(this, getString(R.string.selec_fault_code))
            return;
        }
        if(StringUtils.isEmpty(faultInfo?.supplierCode)){
            AppUtils.showToast(this, getString(R.string.input_supplier_name))
            return;
        }

        // The row needs at least one photo group, and every group needs at least one real photo
        // (the photo screen's empty add slot has no url). A null attachment list counts as zero.
        val maintainAttachmentGroup = faultInfo?.maintainAttachmentGroup;
        if(maintainAttachmentGroup==null || maintainAttachmentGroup.size < 1){
                AppUtils.showToast(this, "请选择维修照片")
                return;

        }else{
            // Stops at the first photo group with no real photo and names that group in the toast.
            for(imageBean in maintainAttachmentGroup){
                Logger.d("imageBean:"+imageBean.faultName+"，，"+imageBean.faultCode)
                    if( (imageBean.attachmentUrl?.count { it.attachmentUrl.isNotEmpty() } ?:0) < 1){
                        AppUtils.showToast(this, "请选择"+imageBean.faultName)
                        return;
                    }
                Logger.d("imageBean:"+ (imageBean.attachmentUrl?.size?.toString() ?:"null"));

            }
        }

        var faultDesc = findViewById<EditText>(R.id.quality_fault_dec)?.text
        var faultDescS = faultDesc?.toString()?:""
        if(StringUtils.isEmpty(faultDescS)){
            AppUtils.showToast(this, "请输入故障描述")
            return
        }
        var clientReq = findViewById<EditText>(R.id.quality_client_dec)?.text
        var clientReqS = clientReq?.toString()?:""
        if(StringUtils.isEmpty(clientReqS)){
            AppUtils.showToast(this, "请输入用户要求")
            return
        }

        // Reached only when every check above passed. The parameter is built from the views at
        // this moment.
        getPresenter()?.addQuality(buildAddParam())
    }

// =======================
// 页面展示
// =======================

    private val provinceItems = mutableListOf<AddressInfoPO>()
    /**
     * cityItems and areaItems run parallel to provinceItems: cityItems[p] holds the cities of
     * province p, and areaItems[p][c] holds the districts of city c in province p. The picker's
     * three indices index these lists directly.
     */
    private val cityItems =mutableListOf<MutableList<AddressInfoPO>>()
    private val areaItems =  mutableListOf<MutableList<MutableList<AddressInfoPO>>>()
    /**
     * The option dialogs need the lists from init, so they are built here and not in initViews.
     * Each builder returns early if its dialog already exists, so a second init response does not
     * replace them.
     */
    override fun showQualityInit(data: QualityInitBean) {

        initData = data.data;
        initOccurredTimesDialog();
        initWhetherDialog();
        initProblemDialog();

    }

    /**
     * A response with null data changes nothing. Otherwise the claim search is locked, branch and
     * VIN are stored for the fault pickers, and the vehicle fields are filled. The author line
     * shows the logged-in user's name.
     */
    override fun showVinInfo(orderAddDetailBean: VinBean) {
        val orderAddDetailData = orderAddDetailBean.data

        if(orderAddDetailData != null){
            vinEditable = false;
            branchCode = orderAddDetailData?.branchCode
            vin = orderAddDetailData?.vin

            orderAddDetailData?.branchName?.let { findViewById<TextView>(R.id.company_title_tv)?.text = it.toString() }
            findViewById<TextView>(R.id.company_code_tv)?.let {
                it.text = UserSession.getInstance().username+" "+UserSession.getInstance().realName +" "
            }
            orderAddDetailData?.vin?.let { findViewById<TextView>(R.id.vin_input_add)?.text = it.toString() }
            orderAddDetailData?.engineCode?.let { findViewById<TextView>(R.id.motive_title_tv)?.text = it.toString() }
            orderAddDetailData?.engineType?.let { findViewById<TextView>(R.id.motive_aire_tv)?.text = it.toString() }
            orderAddDetailData?.carOwner?.let { findViewById<TextView>(R.id.owner_name_tv)?.text = it.toString() }
            orderAddDetailData?.carOwnerPhone?.let { findViewById<TextView>(R.id.owner_phone_tv)?.text = it.toString() }
            orderAddDetailData?.productLine?.let {
                findViewById<TextView>(R.id.product_name_tv)?.text = it.toString()
                // A line starting with "4" leaves the field's visibility unchanged, and any other
                // line hides the problem-identification label and field.
                if(it.startsWith("4")){

                }else{
                    findViewById<TextView>(R.id.car_aire)?.visibility=View.INVISIBLE
                    findViewById<TextView>(R.id.car_aire_tv)?.visibility=View.INVISIBLE
                }


            }
            orderAddDetailData?.productLineName?.let { findViewById<TextView>(R.id.product_phone_tv)?.text = it.toString() }
            orderAddDetailData?.productionDate?.let { findViewById<TextView>(R.id.time_creat_tv)?.text = it.toString() }
            orderAddDetailData?.sellDate?.let { findViewById<TextView>(R.id.time_seal_tv)?.text = it.toString() }

        }

    }

    /**
     * Both list callbacks replace the stored results and push them into the dialog. Using
     * claimSearchDialog here creates it if it did not exist yet.
     */
    override fun showQualityList(params : List<QualityData>) {
        searchResults =params
        claimSearchDialog.let { dialog ->
            searchResults?.let { dialog.setData(it,initData?.branchList) }
        }
    }

    override fun showQualityClimeList(params : List<QualityData>) {
        searchResults =params
        claimSearchDialog.let { dialog ->
            searchResults?.let { dialog.setData(it,initData?.branchList) }
        }
    }



    /**
     * Replaces the row at position 0 with a blank row carrying the current qualityId. faultInfo is
     * not changed here.
     */
    fun showEmptyFaultInfo() {

        val emptyBean = FaultInfoBean(qualityId, "", "", true, FaultImageHelper.getFaultImages(), false, false, false, "")
        faultAdapter.setData(0,emptyBean)

    }

    //问题识别
    fun initProblemDialog(){
        // Built once, and only when the init data has a problem list. The confirmed item's value
        // goes to problemIdentification and its label goes to the field.
        val problemList = initData?.problemList
        if(problemList!=null && problemDialog==null){
            problemDialog = OptionSelectDialog(this, "问题识别", problemList, null)

            problemDialog?.setConfirmListener { parent, view ->

                if (parent is QualityInitBean.Problem) {
                    findViewById<TextView>(R.id.car_aire_tv)?.text = parent.itemText;
                    problemIdentification = parent.itemValue;
                }
            }
        }

    }

//是否
    fun initWhetherDialog(){
        // One dialog serves two fields. The title given at creation is replaced by setTitle on
        // each show, and selectMode picks the field on confirm.
        val whetherList  = initData?.whetherList
        if(whetherList!=null&&whetherDialog==null){
            whetherDialog  = OptionSelectDialog(this, "是否维修完成", whetherList, null)
            whetherDialog?.setConfirmListener { parent, view ->
                if (parent is QualityInitBean.Whether) {
                    if(selectMode==0){
                        maintainFinished = parent.itemValue;

                        findViewById<TextView>(R.id.company_title_repair_tv).text = parent.itemText;
                    }else if(1==selectMode){
                        similarFaultsEarly = parent.itemValue;
                        findViewById<TextView>(R.id.broken_out_title_tv).text = parent.itemText;
                    }
                }
            }
        }
    }

    //问题发生次数
    fun initOccurredTimesDialog(){
        val list = initData?.occurredTimesList;
        // The confirmed label goes into the count field, and the code goes into occurredTimes for
        // buildAddParam.
        if(list !=null&& occurredTimesDialog==null){
            occurredTimesDialog = OptionSelectDialog(this, "问题发生次数", list, null)
            occurredTimesDialog?.setConfirmListener { parent, view ->
                if (parent is QualityInitBean.OccurredTimes) {
                    findViewById<EditText>(R.id.broken_out_aire_tv)?.setText(parent.itemText)
                    occurredTimes = parent.itemValue;
                }
            }
        }
    }

    private fun loadFaultImages(qualityData: QualityData) {

        // Builds the row on the io scheduler and delivers it on the main thread. The disposable is
        // kept so onDestroy can stop a result from reaching destroyed views.
        dataSubscription = Observable.just(qualityData)
            .map { qualityData -> buildFaultList(this,qualityData) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { faultList -> onFaultListLoaded(this,faultList) },
                { err -> onLoadError(err) }
            )
    }


    /**
     * Returns a list of exactly one row, built with _canChange false.
     */
    private fun buildFaultList(activity: QualityAddActivity, qualityData: QualityData): List<FaultInfoBean> {
        Logger.d("handelerFaultInfo:"+qualityData);

        val infos: MutableList<FaultInfoBean> = ArrayList()
        infos.add(activity.buildFaultInfo(qualityData,false));

        return infos;
    }
    /**
     * Starts from a fresh set of default photo groups and fills each group from the JSON array
     * stored under its faultCode. faultAttachmentsGroup takes precedence; maintainAttachmentGroup
     * is read only when the first is null, and with neither set the groups stay at their defaults.
     * Runs on the io thread.
     */
    private fun buildFaultInfo(
        q: QualityData,
        _canChange: Boolean
    ): FaultInfoBean {
        LogUtil.log("pareseJson","pareseJson"+Thread.currentThread().name)
        val faultInfos1: ArrayList<FaultImageBean> = FaultImageHelper.getFaultImages();
        for (imgBean in faultInfos1) {

            if (q.faultAttachmentsGroup != null) {

                // The location, principal and odometer photo groups become read-only when the
                // record has a claim id or searchEditable is false.
                if (("FAULT_LOCATION" == imgBean.faultCode) || ("FAULT_PRINCIPAL" == imgBean.faultCode) || ("ODOMETER" == imgBean.faultCode)) {
                    if (StringUtils.isNotEmpty(q.claimId) || !searchEditable) {
                        imgBean.canChange = false;
                    }
                }
                val jsonObject =  q.faultAttachmentsGroup
                var asJsonArray = jsonObject.getAsJsonArray(imgBean.faultCode);
                LogUtil.print("asJsonArray 00:"+asJsonArray+",faultCode:"+imgBean.faultCode+",,faultName:"+imgBean.faultName);
                // A group whose code is missing from the JSON gets whatever JsonUtils.toList
                // returns for a null array.
                imgBean.attachmentUrl = JsonUtils.toList(asJsonArray, ReplayAttachments::class.java);


            } else {
                if (q.maintainAttachmentGroup != null) {
                    val jsonObject =  q.maintainAttachmentGroup
                    var asJsonArray = jsonObject.getAsJsonArray(imgBean.faultCode);
                    LogUtil.print("asJsonArray:::::"+asJsonArray+",,faultCode:"+imgBean.faultCode+",,faultName:"+imgBean.faultName);
                    if (("FAULT_LOCATION" == imgBean.faultCode) || ("FAULT_PRINCIPAL" == imgBean.faultCode) || ("ODOMETER" == imgBean.faultCode)) {
                        if (StringUtils.isNotEmpty(q.claimId) || !searchEditable) {
                            imgBean.canChange = false;
                        }
                    }
                    imgBean.attachmentUrl = JsonUtils.toList(asJsonArray, ReplayAttachments::class.java);
                }
            }
        }

        return FaultInfoBean(
            q.id.toString(),
            "it.maintainType",
            "it.maintainTypeName",
            _canChange,
            faultInfos1,
            false,
            false,
            false,
            "it.partsRemark",
            q.repairType,
            q.repairTypeName,
            q.faultModeCode,
            q.faultModeDescription,
            q.faultPrincipalCode,
            q.faultPrincipalName,
            q.faultPrincipalDrawing,
            q.supplierCode,
            q.supplierName,
            "it.repairDescription",
            null,
            null,
            null,
            null
        )
    }

    private fun onFaultListLoaded(activity: QualityAddActivity, list: List<FaultInfoBean>) {
        // The loaded row becomes faultInfo, so submit validates it without a tap. The list is not
        // empty here because buildFaultList adds one row.
        activity.faultInfo = list.get(0)
        faultAdapter.setList(list)
    }

    private fun onLoadError(throwable: Throwable) {
        // A failure only prints the stack trace, so the row shown before the load stays in place.
        throwable.printStackTrace()
    }

    private fun formatDate(date: Date, pattern: String = "yyyy-MM-dd"): String {
        // Uses a new SimpleDateFormat in the default locale on each call. The default pattern
        // gives year-month-day only.
        return SimpleDateFormat(pattern)
            .format(date)
    }

    override fun getContext(): Context {
        return this
    }

    fun loadRegionData() {
        // Reads the region.json asset on the calling thread, which is the main thread inside
        // initData. Each call appends to the three lists, so a second call would list every region
        // twice.
        val s: String = StreamUtils.toString(this.getAssets().open("region.json"))

        val ff: List<PCACodePO> = Gson().fromJson<List<PCACodePO>>(
            s, object : TypeToken<List<PCACodePO>>() {}.getType()
        )
        for (pcaCode in ff) {
            var cityItemList = ArrayList<AddressInfoPO>()
            var areaItemLists: MutableList<MutableList<AddressInfoPO>> = ArrayList()
            // Cities are copied as code and name only, while each city's district objects are
            // added as they are.
            for (po in pcaCode.children) {
                cityItemList.add(AddressInfoPO(po.code, po.name))
                val cItemList: MutableList<AddressInfoPO> = ArrayList()
                for (c in po.children) {
                    cItemList.add(c)
                }
                areaItemLists.add(cItemList)
            }
            provinceItems.add(AddressInfoPO(pcaCode.code, pcaCode.name))
            cityItems.add(cityItemList)
            areaItems.add(areaItemLists)
        }
    }
    private fun initDatePicker() {
        val picker = TimePickerFactory.createTimePicker(this,
            OnTimeSelectListener { date, v ->
                findViewById<TextView>(R.id.break_aire_tv)?.setText(formatDate(date))

                faultDate = formatDate(date ,"yyyy-MM-dd HH:mm:ss");

            })

        datePickerDialog = picker
    }
    fun showAddressPicker(
        provinceItems: List<AddressInfoPO>,
        cityItems: List<List<AddressInfoPO>>,
        areaItems: List<List<List<AddressInfoPO>>>
    ) {
        // Each confirm gives one index per level. The same indices read provinceItems,
        // cityItems[options1] and areaItems[options1][options2], which relies on the lists staying
        // parallel.
        val pvOptions = OptionsPickerBuilder(this) { options1, options2, options3, v ->
                val provinceText = provinceItems[options1].pickerViewText ?: ""
                findViewById<TextView>(R.id.address_provice).text=provinceText

                val cityText = cityItems[options1][options2].pickerViewText ?: ""
                findViewById<TextView>(R.id.address_city).text=cityText
                val areaText = areaItems[options1][options2][options3].pickerViewText ?: ""
                findViewById<TextView>(R.id.address_county).text=areaText
            }
            .setSubmitColor(resources.getColor(R.color.white))
            .setCancelColor(resources.getColor(R.color.ui_color))
            .setDividerColor(resources.getColor(R.color.ui_color))
            .setTextColorCenter(resources.getColor(R.color.ui_color))
            .setContentTextSize(15)
            .build<AddressInfoPO>()

        // A new picker is built on each tap, so it opens without a previous selection.
        pvOptions.setPicker(provinceItems, cityItems, areaItems)
        pvOptions.show()
    }

    override fun showFeedBackList(ff: List<QualityFeedBackListBean>) {
    }

    override fun showVinOrEngineCodes(vinOrEngineCodeListPara: VinOrEngineCodeListPara) {
        // Both dialogs get the same match list; the one that is open is the one the user sees.
        vinCodeDialog.showVinList(vinOrEngineCodeListPara)
        engineCodeDialog.setVinCodeList(vinOrEngineCodeListPara)
    }

    override fun showConcleId(data: ConcleIDBean) {
    }

    override fun showQualityDetail(dataBean: QualityDetaileBean) {
        // Overwrites feedbackStatus with the loaded record's status, or "" when data is null, and
        // fills the form only when data is present.
        feedbackStatus = dataBean.data?.feedbackStatus?:""
          if(dataBean.data!=null){
              fillQualityData(dataBean.data);
        }
    }

    override fun showFeedBackMore(data: List<QualityFeedBackListBean>) {
    }

    override fun showQualityData(data: QualityData) {
        Logger.d("getQualityClimeId 0000000");
        fillQualityData(data);
    }

    /**
     * Stores the branch, VIN, date and option codes first so that pickers and buildAddParam use
     * the loaded record, then fills the views. Fields whose value is null keep their previous
     * text.
     */
    fun fillQualityData(data: QualityData) {

         branchCode = data.branch;
         vin = data.vin
        faultDate = data.faultDate;

        occurredTimes = data.occurredTimes;

        findViewById<EditText>(R.id.broken_out_aire_tv)?.setText(data.occurredTimes);
        problemIdentification = data.problemIdentification;
        maintainFinished = data.maintainFinished;
        similarFaultsEarly = data.similarFaultsOccurredEarly;

        findViewById<TextView>(R.id.time_creat_tv)?.setText(data.productionDate ?: "")
        findViewById<TextView>(R.id.time_seal_tv)?.setText(data.sellDate ?: "")



        // The search field shows the record id when the record's own status is empty, and its
        // claim id otherwise.
        if(StringUtils.isEmpty(data.feedbackStatus)){
            data.id?.let { findViewById<TextView>(R.id.search_input_add)?.text = it.toString() }
        }else{
            data.claimId?.let { findViewById<TextView>(R.id.search_input_add)?.text = it.toString() }
        }
        Logger.d("productLineName 00:"+data.productLineName)
        data.branchName?.let { findViewById<TextView>(R.id.company_title_tv)?.setText(it.toString()) }
        data.regionName?.let { findViewById<TextView>(R.id.company_aire_tv)?.setText(it.toString()) }
        // A record with an author shows that author's name; otherwise the logged-in user is shown.
        if(StringUtils.isNotEmpty(data.author)){
            findViewById<TextView>(R.id.company_code_tv)?.setText(data.author+" "+data.authorName+" " )
        }else{
            findViewById<TextView>(R.id.company_code_tv)?.text = UserSession.getInstance().username+" "+UserSession.getInstance().realName +" "
        }
        data.maintainFinishedName?.let { findViewById<TextView>(R.id.company_title_repair_tv)?.setText(it.toString()) }
        data.authorPhone?.let { findViewById<EditText>(R.id.company_aire_repair_tv)?.setText(it.toString()) }
        data.faultProvince?.let { findViewById<TextView>(R.id.address_provice)?.setText(it.toString()) }
        data.faultCity?.let { findViewById<TextView>(R.id.address_city)?.setText(it.toString()) }
        data.faultDistrict?.let { findViewById<TextView>(R.id.address_county)?.setText(it.toString()) }
        data.faultLocation?.let { findViewById<EditText>(R.id.address_detaile_tv)?.setText(it.toString()) }
        data.vin?.let { findViewById<TextView>(R.id.vin_input_add)?.setText(it.toString()) }
        data.engineCode?.let { findViewById<TextView>(R.id.motive_title_tv)?.setText(it.toString()) }
        data.engineType?.let { findViewById<TextView>(R.id.motive_aire_tv)?.setText(it.toString()) }
        data.carOwner?.let { findViewById<TextView>(R.id.owner_name_tv)?.setText(it.toString()) }
        data.carOwnerPhone?.let { findViewById<TextView>(R.id.owner_phone_tv)?.setText(it.toString()) }

        data.productLine?.let {
            findViewById<TextView>(R.id.product_name_tv)?.setText(it.toString())
            if(it.startsWith("4")){

            }else{
                findViewById<TextView>(R.id.car_aire)?.visibility=View.INVISIBLE
                findViewById<TextView>(R.id.car_aire_tv)?.visibility=View.INVISIBLE
            }

        }
        data.productLineName?.let { findViewById<TextView>(R.id.product_phone_tv)?.setText(it.toString()) }
        data.gearboxNumber?.let { findViewById<EditText>(R.id.gearbox_title_tv)?.setText(it.toString()) }
        data.gearboxModel?.let { findViewById<EditText>(R.id.gearbox_aire_tv)?.setText(it.toString()) }
        findViewById<EditText>(R.id.break_title_tv)?.setText(data.faultDistance.toString())
        data.faultDate?.let { findViewById<TextView>(R.id.break_aire_tv)?.setText(it.toString()) }
        data.similarFaultsOccurredEarlyName?.let { findViewById<TextView>(R.id.broken_out_title_tv)?.setText(it.toString()) }
        data.occurredTimesName?.let { findViewById<EditText>(R.id.broken_out_aire_tv)?.setText(it.toString()) }
        data.dailyUsage?.let { findViewById<EditText>(R.id.car_title_tv)?.setText(it.toString()) }
        data.problemIdentificationName?.let { findViewById<TextView>(R.id.car_aire_tv)?.setText(it.toString()) }

        data.remark?.let { findViewById<EditText>(R.id.quality_fault_dec)?.setText(it) }
        data.primaryAnalysis?.let { findViewById<EditText>(R.id.quality_reason_dec)?.setText(it) }
        data.treatmentOptions?.let { findViewById<EditText>(R.id.quality_regist_dec)?.setText(it) }
        data.userRequirement?.let { findViewById<EditText>(R.id.quality_client_dec)?.setText(it) }
        data.replyContent?.let { findViewById<TextView>(R.id.quality_reply_dec)?.setText(it.toString()) }
        data.approvalContent?.let { findViewById<TextView>(R.id.approval_content)?.setText(it.toString()) }
        data.feedbackContent?.let { findViewById<TextView>(R.id.feedback_content)?.setText(it.toString()) }

        data.qualityLevelName?.let { findViewById<TextView>(R.id.company_quali_aire)?.setText(it.toString()) }

        data.problemCategoryName?.let { findViewById<TextView>(R.id.question_aire_tv)?.setText(it.toString()) }
        data.belongsSystemName?.let { findViewById<TextView>(R.id.sys_aire_tv)?.setText(it.toString()) }
        data.similarVins?.let {
            findViewById<TextView>(R.id.vin_input_add_other)?.setText(it.toString())
        }
        data.repairFacilitatorName?.let { findViewById<EditText>(R.id.ed_repair_facilitator_name)?.setText(it) }
        data.distributorName?.let { findViewById<EditText>(R.id.ed_distributor_name)?.setText(it) }
        // Either attachment group starts the background row build, and with neither the row is
        // reset to a blank one.
        if(data.faultAttachmentsGroup==null ){
            if(data.maintainAttachmentGroup==null){
                Logger.d("pppppppp 000");
                showEmptyFaultInfo();
            }else {
                Logger.d("pppppppp 11");
                loadFaultImages(data);
            }

        }else{
            Logger.d("pppppppp");
            loadFaultImages(data);


        }

        // Each reply list is replaced only when the new one is non-empty, so an empty list keeps
        // the entries already shown.
        if(data.qualityFeedbackReplyList!=null && data.qualityFeedbackReplyList.size>0){
            historyAdapter.setList(data.qualityFeedbackReplyList)
        }
        if(data.qualityFeedbackConfirmReplyList!=null && data.qualityFeedbackConfirmReplyList.size>0){
            feedbackAdapter.setList(data.qualityFeedbackConfirmReplyList)
        }
        val similars : String? = data.similarVins

        // The similar-VINs text is split on commas: "" gives an empty list, "A,B" gives ["A","B"],
        // "A" gives ["A"], and null gives [""].
        if(similars?.length == 0){

            similarVinsView.setData(ArrayList<String>())
        }else if(similars != null && similars.contains(",")){
            val vins = data.similarVins?.split(",") as MutableList<String>
            similarVinsView.setData(vins)
        }else{
            similarVinsView.setData(mutableListOf(data.similarVins ?: ""))
        }

        // The reject block is shown only when there is reject text, and it is not hidden again for
        // a later record without any.
        if(!data.rejectContent.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.reject_content_ll).visibility=View.VISIBLE
            findViewById<TextView>(R.id.reject_content).setText(data.rejectContent)
        }

    }

    /**
     * The arguments are positional, so their order must match QualityAddParam's constructor. Most
     * values are read from the views at call time. The option codes come from the stored fields,
     * the principal, mode and supplier from faultInfo, and the author from the session rather than
     * from the displayed author.
     */
    fun buildAddParam(): QualityAddParam {
        return QualityAddParam(
            qualityId,
            findViewById<TextView>(R.id.search_input_add)?.text?.toString(),
            branchCode ?: "",
            qualityData?.region,
            UserSession.getInstance().username ,
            UserSession.getInstance().realName ,
            maintainFinished,
            findViewById<EditText>(R.id.company_aire_repair_tv)?.text?.toString(),
            findViewById<TextView>(R.id.address_provice)?.text?.toString(),
            findViewById<TextView>(R.id.address_city)?.text?.toString(),
            findViewById<TextView>(R.id.address_county)?.text?.toString(),
            findViewById<EditText>(R.id.address_detaile_tv)?.text?.toString(),
            findViewById<TextView>(R.id.vin_input_add)?.text?.toString(),
            findViewById<TextView>(R.id.motive_title_tv)?.text?.toString(),
            findViewById<TextView>(R.id.motive_aire_tv)?.text?.toString(),
            findViewById<TextView>(R.id.owner_name_tv)?.text?.toString(),
            findViewById<TextView>(R.id.owner_phone_tv)?.text?.toString(),
            findViewById<TextView>(R.id.product_name_tv)?.text?.toString(),
            findViewById<TextView>(R.id.product_phone_tv)?.text?.toString(),
            findViewById<EditText>(R.id.gearbox_title_tv)?.text?.toString(),
            findViewById<EditText>(R.id.gearbox_aire_tv)?.text?.toString(),
            findViewById<EditText>(R.id.break_title_tv)?.text?.toString(),
            similarFaultsEarly,
            faultDate,
            findViewById<TextView>(R.id.broken_out_title_tv)?.text?.toString(),
            "",
            findViewById<EditText>(R.id.broken_out_aire_tv)?.text?.toString(),
            findViewById<TextView>(R.id.company_aire_tv)?.text?.toString(),
            findViewById<EditText>(R.id.car_title_tv)?.text?.toString(),
            findViewById<TextView>(R.id.car_aire_tv)?.text?.toString(),
            problemIdentification,
            findViewById<EditText>(R.id.quality_fault_dec)?.text?.toString(),
            findViewById<EditText>(R.id.quality_reason_dec)?.text?.toString(),
            findViewById<EditText>(R.id.quality_regist_dec)?.text?.toString(),
            findViewById<EditText>(R.id.quality_client_dec)?.text?.toString(),
            faultInfo?.faultPrincipalCode,
            faultInfo?.faultPrincipalName,
            faultInfo?.faultPrincipalDrawing,
            faultInfo?.repairType,
            faultInfo?.repairTypeName,
            faultInfo?.supplierRepairType,
            faultInfo?.faultModeCode,
            faultInfo?.faultModeDescription,
            faultInfo?.supplierCode,
            findViewById<TextView>(R.id.time_seal_tv)?.text?.toString(),
            findViewById<TextView>(R.id.time_creat_tv)?.text?.toString(),
            faultInfo?.supplierName ,
            findViewById<TextView>(R.id.vin_input_add_other)?.text?.toString(),
            findViewById<EditText>(R.id.ed_repair_facilitator_name)?.text?.toString(),
            findViewById<EditText>(R.id.ed_distributor_name)?.text?.toString()
        )
    }

    /**
     * The SOLMEZA role is checked first, so a user holding several roles gets the SOLMEZA query.
     * With no matching role nothing is requested.
     */
    fun submitClime(qualityClimeParam: QualityClimeParam) {
        if (AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name)) {
            getPresenter()?.loadClaimsByStatus(qualityClimeParam)
        } else if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name)) {
            getPresenter()?.loadClaimData(qualityClimeParam)
        } else if (AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name)) {
            getPresenter()?.loadClaimData(qualityClimeParam)
        }
    }



    /**
     * Every view is asserted non-null, so a layout missing one of these ids throws here. Called
     * only in read-only mode.
     */
    fun disableInputs() {

        val preData: TextView? =
            findViewById<TextView>(R.id.break_title_tv)
        preData!!.setEnabled(false)
        findViewById<EditText>(R.id.address_detaile_tv).setEnabled(false)
        findViewById<EditText>(R.id.company_aire_repair_tv).setEnabled(false)
        findViewById<EditText>(R.id.gearbox_title_tv).setEnabled(false)
        findViewById<EditText>(R.id.gearbox_aire_tv).setEnabled(false)
        findViewById<EditText>(R.id.gearbox_aire_tv).setEnabled(false)
        findViewById<EditText>(R.id.car_title_tv).setEnabled(false)
        findViewById<EditText>(R.id.quality_fault_dec).setEnabled(false)
        findViewById<EditText>(R.id.quality_reason_dec).setEnabled(false)
        findViewById<EditText>(R.id.quality_regist_dec).setEnabled(false)
        findViewById<EditText>(R.id.quality_client_dec).setEnabled(false)

    }

    override fun onSubmitSuccess() {
        // finish does not stop this method, so the event is still posted and its listeners can
        // refresh after this screen closes.
        finish()
        EventBus2.getDefault().post(QualityClimeEvent())
    }

    override fun showQualityMessage(qualityId: String) {
        // Later save and delete calls use this id, so a saved draft is updated rather than created
        // again.
        this.qualityId = qualityId
        return;
    }

    /**
     * Request codes 13, 21 and 31 are the ones the fault adapter's item clicks start; 11 is the
     * photo screen its image taps open (AddItemClickHandler). Each branch changes the row held in faultInfo, so a result only lands
     * on the row last tapped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.print("onActivityResult"+requestCode+",resultCode"+resultCode)

        // Cancelled or failed results are ignored, and the row keeps its fields.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                13 -> // FAULT_PRINCIPAL
                {
                    Logger.d("FAULT_PRINCIPAL 99999999")
                    // The cast needs the extra, so a null intent or a missing "principal" extra
                    // throws.
                    val principal = data?.getSerializableExtra("principal") as FaultPrincipalBean.Data

                    faultInfo?.apply {
                        this.faultPrincipalCode = principal.partsNo
                        this.faultPrincipalName = principal.partsName
                        this.faultPrincipalDrawing = principal.partsDrawingNo
                        this.repairType = principal.repairType
                        this.repairTypeName = principal.repairTypeName
                        this.supplierRepairType = principal.supplierRepairType

                        // A new principal clears the fault mode and supplier, because both pickers
                        // were opened with the old principal code.
                        this.faultModeCode = null//故障模式编码
                        this.faultModeDescription = null
                        this.supplierCode = null//供应商
                        this.supplierName = null
                        faultAdapter.notifyDataSetChanged()
                    }
                }

                21 -> // FAULT_MODE
                {
                    val code = data?.getSerializableExtra("faultcode") as FaultCodeBean.Data
                    faultInfo?.apply {
                        this.faultModeCode = code.fcCode
                        this.faultModeDescription = code.fcName
                        faultAdapter.notifyDataSetChanged()
                    }
                }

                31 -> // SUPPLIER
                {
                    val supplier = data?.getSerializableExtra("supplier") as SupplierBean.Data

                   faultInfo?.apply {
                       this.supplierCode = supplier.supplierNo
                       this.supplierName = supplier.supplierName
                       faultAdapter.notifyDataSetChanged()
                   }

                }

                11 -> // UPDATE
                {
                    val qualityBean = data?.getSerializableExtra("update") as UpRepaireData

                    // The returned photo groups replace the pending row's list, and that row
                    // becomes faultInfo so submit validates these photos.
                    pendingFaultInfo?.apply {
                      LogUtil.print("onActivityResult imgData:"+qualityBean.imgData)
                        this.maintainAttachmentGroup = qualityBean.imgData?.toMutableList()
                        faultInfo = pendingFaultInfo
                        faultAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending Rx callbacks from touching the views after destruction.
        if (secondarySubscription != null && !secondarySubscription!!.isDisposed()) {
            secondarySubscription!!.dispose()
        }
        if (dataSubscription != null && !dataSubscription!!.isDisposed()) {
            dataSubscription!!.dispose()
        }
    }

    companion object {
        /**
         * Gives code outside the activity access to its presenter through the mPresenter field.
         */
        fun getPresenter(activity: QualityAddActivity): QualityPresenter? = activity.mPresenter
    }
}
