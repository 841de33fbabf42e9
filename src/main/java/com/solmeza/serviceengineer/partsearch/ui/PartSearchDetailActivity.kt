/*
 * Shows one part-search request, fetched by id, with a header, label/value rows chosen by vehicle
 * type, uploaded photos and, depending on status, the reply with its attachments and either an
 * evaluation form or the saved evaluation. initData asks the presenter for the detail, which
 * arrives through the view callback showPartSearchDetail; that method stores searchId, fills the
 * views and adapters, and for requests awaiting evaluation asks for the "evaluate" dictionary that
 * showLabels turns into selectable labels. onClick builds PartSearchParams or SearchPartFeedBack
 * from searchId and the form input and hands them to the presenter. The success callbacks post
 * UpDatePartList on EventBus2 and close the screen. searchId is the only state shared between
 * loading and submitting, and it stays null until a detail with data has been shown.
 */
package com.solmeza.serviceengineer.partsearch.ui

import event.bus.EventBus2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.AttachmentOpener
import app.base.CacheManager
import app.base.StatusBarUtils as StatusBarHelper
import app.nav.AppUtils
import util.RootViewHelper
import app.base.StatusBarUtils

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.partsearch.adapter.PartSearchReplyAdapter
import com.solmeza.serviceengineer.partsearch.adapter.SearchInfoAdapter
import com.solmeza.serviceengineer.partsearch.bean.PartSearchDetailBean
import com.solmeza.serviceengineer.partsearch.bean.PartSearchParams
import com.solmeza.serviceengineer.partsearch.bean.SearchInfoBean
import com.solmeza.serviceengineer.partsearch.bean.SearchPartFeedBack
import com.solmeza.serviceengineer.partsearch.bean.UpDatePartList
import com.solmeza.serviceengineer.partsearch.presenter.PartSearchDetailPresenter
import com.solmeza.serviceengineer.repairinstruction.adapter.AnnexAdapter
import com.solmeza.serviceengineer.techsupport.adapter.CommonImgAdapter
import com.solmeza.serviceengineer.widget.LabelsView

import contract.PartSearchDetailView

/**
 * Serves as its own MVP view and as the click listener for the four buttons registered in
 * bindClickListeners; the back button uses a separate lambda.
 */
class PartSearchDetailActivity :
    BaseMvpActivity<PartSearchDetailView, PartSearchDetailPresenter>(),
    PartSearchDetailView,
    View.OnClickListener {
    /**
     * Every id looked up with findViewById below must exist in this layout, because each result is
     * used straight away without a null check.
     */
    override fun getLayoutId(): Int = R.layout.activity_part_search_detail

    /**
     * Set only in showPartSearchDetail from data.id. The commit click does nothing while it is
     * null, but the feedback click sends it whatever its value.
     */
    private var searchId: String? = null
    /**
     * Lazy, so the string array is read on first use, which happens when optionDialog is built on
     * the first evaluation button click.
     */
    val selecList: Array<String> by lazy {
        resources.getStringArray(R.array.bad_desc_list)
    }
    /**
     * Built on the first btn_yes_no click and reused afterwards; the title asks whether the
     * problem was solved, and the options are selecList in resource order.
     */
    val optionDialog: OptionSelectDialog by lazy {
        OptionSelectDialog(
            this,
            getString(R.string.is_soleve_question),
            selecList.toList(),
            null
        ).apply {
            setConfirmListener(DataSelectListener(this@PartSearchDetailActivity))
        }
    }
    /**
     * Only receives data when the status is TO_BE_EVALUATED or COMPLETED; otherwise its list stays
     * empty.
     */
    val replyAdapter: PartSearchReplyAdapter by lazy {
        PartSearchReplyAdapter()
    }

    /**
     * A tap opens the attachment viewer with the tapped item together with the adapter's whole
     * data list, not just the single item.
     */
    val photoAdapter: CommonImgAdapter by lazy {
        CommonImgAdapter().apply {
            // Items reaching this adapter carry the sequential ids given in showPartSearchDetail.
            setOnItemClickListener { adapter, view, position ->
                val list = data
                AttachmentOpener.createReplayViewer(this@PartSearchDetailActivity, getItem(position), list).show()
            }
        }
    }

    /**
     * Filled by exactly one of the bind* methods, chosen from the detail's type and carType. Each
     * of them replaces the whole list with setList.
     */
    val searchInfoAdapter: SearchInfoAdapter by lazy {
        SearchInfoAdapter()
    }

    val annexAdapter: AnnexAdapter by lazy {
        AnnexAdapter().apply {
            // Only child-view clicks start a download. The file name is name plus "." plus suffix,
            // so name "manual" with suffix "pdf" gives "manual.pdf"; a null item is ignored.
            setOnItemChildClickListener { adapter, view, position ->
                val item = getItem(position)
                if (item != null) {
                    presenter?.downloadFile(item.attachmentUrl, "${item.name}.${item.attachmentSuffix}")
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The "id" extra is put by start; without it no load is requested, and the screen keeps
        // its empty layout.
        val id = intent.getStringExtra("id")
        id?.let {
            presenter?.loadPartDetail(it)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val isNew = intent.getStringExtra("isNew")
        initToolbar()
        bindClickListeners()
        initRecyclerViews()
        RootViewHelper.attach(findViewById(android.R.id.content))
    }

    private fun bindClickListeners() {
        findViewById<QMUIRoundButton>(R.id.btn_yes_no).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.iv_feed_back).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.iv_cancel).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.iv_commit).setOnClickListener(this)
    }

    /**
     * The photo and reply-attachment lists scroll sideways. The info and reply lists are vertical
     * with nested scrolling turned off, so they do not scroll on their own inside their parent.
     */
    private fun initRecyclerViews() {
        findViewById<RecyclerView>(R.id.rv_search_photo).apply {
            adapter = photoAdapter
            layoutManager = LinearLayoutManager(this@PartSearchDetailActivity, RecyclerView.HORIZONTAL, false)
        }

        findViewById<RecyclerView>(R.id.rv_search_info).apply {
            layoutManager = LinearLayoutManager(this@PartSearchDetailActivity)
            adapter = searchInfoAdapter
            isNestedScrollingEnabled = false
        }

        findViewById<RecyclerView>(R.id.rv_reply_info).apply {
            adapter = replyAdapter
            layoutManager = LinearLayoutManager(this@PartSearchDetailActivity)
            isNestedScrollingEnabled = false
        }

        findViewById<RecyclerView>(R.id.rv_reply_annex).apply {
            adapter = annexAdapter
            layoutManager = LinearLayoutManager(this@PartSearchDetailActivity, RecyclerView.HORIZONTAL, false)
        }
    }

    /**
     * Back only finishes this screen, without posting any refresh event.
     */
    private fun initToolbar() {
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.part_service_detail)
        // The toolbar's top padding equals the status bar height. For a 72-pixel status bar, the
        // toolbar content starts 72 pixels down, below the translucent bar set in setupStatusBar.
        val h = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, h, 0, 0)
    }

    override fun createPresenter(): PartSearchDetailPresenter {
        return PartSearchDetailPresenter()
    }

    /**
     * Hands the activity itself to code that asks the view for a Context.
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * The refresh event is posted before finish, so list screens listening on EventBus2 are told
     * about the change while this screen closes.
     */
    override fun onCommitSuccess(result: BaseResponse) {
        EventBus2.get().post(UpDatePartList())
        AppUtils.showToast(this, getString(R.string.submit_success))
        finish()
    }


    /**
     * Does nothing when the response carries no data, leaving searchId null. Header fields are
     * filled first, then the type-specific rows, photos and status sections, in that order.
     */
    override fun showPartSearchDetail(detailBean: PartSearchDetailBean) {
        val data = detailBean.getData()
        if (data != null) {
            searchId = data.id
            findViewById<TextView>(R.id.tv_search_id).text = getString(R.string.search_id) + data.id
            findViewById<QMUIRoundButton>(R.id.btn_status).text = data.statusName
            findViewById<TextView>(R.id.create_time).text = getString(R.string.create_time) + data.createTime
            findViewById<TextView>(R.id.tv_branch_name).text = getString(R.string.type) + ":" + data.typeName
            findViewById<TextView>(R.id.tv_commit_person).text = data.createBy
            findViewById<TextView>(R.id.tv_contract).text = data.contactInformation
            if (data.type != null) {
                // An unlisted type adds no rows, so the info list stays empty. For agricultural
                // types, a matching carType picks the row layout, e.g. AGRICULTURAL_EQUIPMENT with
                // TRACTOR3 calls bindTractorThreeInfo.
                when (data.type) {
                    "SANITATION_VEHICLE" -> bindSanitationVehicleInfo(data)
                    "CAR" -> bindCarInfo(data)
                    "AGRICULTURAL_VEHICLE" -> {
                        if (!TextUtils.isEmpty(data.carType)) {
                            when (data.carType) {
                                "MODELS_AFTER" -> bindModelsAfterInfo(data)
                                "MODELS_BEFORE" -> bindModelsBeforeInfo(data)
                            }
                            // Runs for any non-empty carType, even one with no matching case. An
                            // unknown carType therefore shows "(carTypeName)" with no rows.
                            findViewById<TextView>(R.id.tv_search_branch).text = "(${data.carTypeName})"
                        }
                    }
                    "AGRICULTURAL_EQUIPMENT" -> {
                        if (!TextUtils.isEmpty(data.carType)) {
                            when (data.carType) {
                                "HARVESTER" -> bindHarvesterInfo(data)
                                "TRACTOR2" -> bindTractorTwoInfo(data)
                                "TRACTOR3" -> bindTractorThreeInfo(data)
                            }
                            findViewById<TextView>(R.id.tv_search_branch).text = "(${data.carTypeName})"
                        }
                    }
                }
            }
            // Numbers the uploads 0, 1, 2, … in list order before they reach photoAdapter, so
            // three uploads get ids 0, 1 and 2.
            var i = 0L
            data.uploadList?.forEach {
                it.id = i
                i++
            }
            // With no uploads the photo heading is hidden and photoAdapter is never given a list.
            if (data.uploadList == null || data.uploadList!!.isEmpty()) {
                findViewById<TextView>(R.id.tv_search_annex).visibility = View.GONE
            } else {
                photoAdapter.setList(data.uploadList)
            }

            // The literal is on the left, so a null status matches neither branch, and only the
            // header, rows and photos are shown.
            if ("TO_BE_EVALUATED".equals(data.status)) {
                findViewById<View>(R.id.ll_reply_info).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_comment_info).visibility = View.VISIBLE
                // The form section is shown here, and the dictionary request that follows is what
                // fills the selectable labels through showLabels.
                replyAdapter.setList(data.replyList)
                // With no reply attachments the box is removed with GONE, but the title only turns
                // INVISIBLE and keeps its space in the layout.
                if (data.downList == null || data.downList!!.isEmpty()) {
                    findViewById<QMUIRoundLinearLayout>(R.id.ll_reply_annex).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_replay_annex).visibility = View.INVISIBLE
                } else {
                    annexAdapter.setList(data.downList)
                }
                presenter?.loadDictDetail("evaluate")
            } else if ("COMPLETED".equals(data.status)) {
                findViewById<View>(R.id.ll_reply_info).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_complete).visibility = View.VISIBLE
                replyAdapter.setList(data.replyList)
                if (data.downList == null || data.downList!!.isEmpty()) {
                    findViewById<QMUIRoundLinearLayout>(R.id.ll_reply_annex).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_replay_annex).visibility = View.INVISIBLE
                } else {
                    annexAdapter.setList(data.downList)
                }
                // Only "1" counts as satisfied; any other value, null included, shows the
                // not-satisfied text plus the evaluateName in parentheses when present.
                if ("1".equals(data.satisfied)) {
                    findViewById<TextView>(R.id.tv_is_satisfied).text = getString(R.string.satisfied_yes)
                } else {
                    findViewById<TextView>(R.id.tv_is_satisfied).text = getString(R.string.not_satisfied)
                    if (data.evaluateName != null) {
                        findViewById<TextView>(R.id.tv_statisfied_content).text = ("(${data.evaluateName})")
                    }

                }
                // Set whether or not the request was satisfied, so the extra comment shows in both
                // cases.
                findViewById<TextView>(R.id.tv_add_comment).text = (data.additionalEvaluation)
            }
        }
    }

    /**
     * Same ending as onCommitSuccess, but with a generic success toast shown before the refresh
     * event is posted.
     */
    override fun onSuccess(response: BaseResponse) {
        AppUtils.showToast(this, getString(R.string.success))
        EventBus2.get().post(UpDatePartList())
        finish()
    }

    /**
     * Five rows, ending with the part name; manufacturerIdentification is shown under the reax_lab
     * label.
     */
    fun bindModelsAfterInfo(result: PartSearchDetailBean.Data) {
        val searchInfoBeans = ArrayList<SearchInfoBean>()
        searchInfoBeans.add(SearchInfoBean(getString(R.string.vin_big), result.vin))//VIN码
        searchInfoBeans.add(
            SearchInfoBean(
                getString(R.string.radiator_manufacturer),
                result.radiatorManufacturer
            )
        )//散热器制造厂家
        searchInfoBeans.add(
            SearchInfoBean(
                getString(R.string.shock_absorption),
                result.shockAbsorberManufacturer
            )
        )//减震器制造厂
        searchInfoBeans.add(
            SearchInfoBean(
                getString(R.string.reax_lab),
                result.manufacturerIdentification
            )
        )//制造厂识别代号
        searchInfoBeans.add(SearchInfoBean(getString(R.string.car_part_name), result.partName))//配件名称
        searchInfoAdapter.setList(searchInfoBeans)
    }

    /**
     * Seven rows. drawingNumber goes under the carrige_color label and plateCode under
     * cab_type_color, so changing either label or field changes what the user reads for that row.
     */
    fun bindModelsBeforeInfo(result: PartSearchDetailBean.Data) {
        val searchInfoBeans = ArrayList<SearchInfoBean>()
        searchInfoBeans.add(
            SearchInfoBean(
                getString(R.string.production_number),
                result.productionCode
            )
        )//生产代码
        searchInfoBeans.add(SearchInfoBean(getString(R.string.product_time), result.productTime))//生产时间
        searchInfoBeans.add(
            SearchInfoBean(
                getString(R.string.shock_absorption),
                result.shockAbsorberManufacturer
            )
        )//减震器制造厂
        searchInfoBeans.add(
            SearchInfoBean(
                getString(R.string.rear_axle),
                result.manufacturerIdentification
            )
        )//制造厂识别代号
        searchInfoBeans.add(SearchInfoBean(getString(R.string.carrige_color), result.drawingNumber))//图号
        searchInfoBeans.add(SearchInfoBean(getString(R.string.cab_type_color), result.plateCode))//板簧片数
        searchInfoBeans.add(SearchInfoBean(getString(R.string.car_part_name), result.partName))//配件名称
        searchInfoAdapter.setList(searchInfoBeans)
    }

    /**
     * 载重汽车
     */
    fun bindCarInfo(result: PartSearchDetailBean.Data) {
        val searchInfoBeans = ArrayList<SearchInfoBean>()
        searchInfoBeans.add(SearchInfoBean(getString(R.string.vin_big), result.vin))//VIN码
        searchInfoBeans.add(
            SearchInfoBean(
                getString(R.string.production_number),
                result.productionCode
            )
        )
        searchInfoBeans.add(
            SearchInfoBean(
                getString(R.string.rear_annex),
                result.rearAxleManufacturer
            )
        )//后桥生产厂家
        searchInfoBeans.add(SearchInfoBean(getString(R.string.carriage), result.carriageCode))//车架号
        searchInfoBeans.add(SearchInfoBean(getString(R.string.car_part_name), result.partName))//配件名称
        searchInfoAdapter.setList(searchInfoBeans)
    }

    /**
     * 环卫车
     */
    fun bindSanitationVehicleInfo(result: PartSearchDetailBean.Data) {
        val searchInfoBeans = ArrayList<SearchInfoBean>()
        searchInfoBeans.add(SearchInfoBean(getString(R.string.vin_big), result.vin))//VIN码
        searchInfoBeans.add(
            SearchInfoBean(
                getString(R.string.production_number),
                result.productionCode
            )
        )
        searchInfoBeans.add(SearchInfoBean(getString(R.string.rear_axle_transmission_case), result.manufacturer))
        searchInfoBeans.add(SearchInfoBean(getString(R.string.car_part_name), result.partName))//配件名称
        searchInfoAdapter.setList(searchInfoBeans)
    }

    /**
     * 收割机
     */
    fun bindHarvesterInfo(result: PartSearchDetailBean.Data) {
        val searchInfoBeans = ArrayList<SearchInfoBean>()
        searchInfoBeans.add(SearchInfoBean(getString(R.string.ex_factory_code), result.vin))//整机唯一代码
        searchInfoBeans.add(SearchInfoBean(getString(R.string.product_time), result.productTime))//生产时间
        searchInfoBeans.add(
            SearchInfoBean(
                getString(R.string.model),
                result.productionCode
            )
        )
        searchInfoBeans.add(SearchInfoBean(getString(R.string.car_part_name), result.partName))//配件名称
        searchInfoAdapter.setList(searchInfoBeans)
    }

    /**
     * 二轮拖拉机
     */
    fun bindTractorTwoInfo(result: PartSearchDetailBean.Data) {
        val searchInfoBeans = ArrayList<SearchInfoBean>()
        searchInfoBeans.add(SearchInfoBean(getString(R.string.vin_big), result.vin))
        searchInfoBeans.add(SearchInfoBean(getString(R.string.model), result.productionCode))
        searchInfoBeans.add(SearchInfoBean(getString(R.string.product_time), result.productTime))//生产时间
        searchInfoBeans.add(SearchInfoBean(getString(R.string.transmission_case), result.transmissionGear))//变速器型号
        searchInfoBeans.add(SearchInfoBean(getString(R.string.structure_num), result.structureCode))
        searchInfoBeans.add(SearchInfoBean(getString(R.string.machine_zhao), result.hood))
        searchInfoBeans.add(SearchInfoBean(getString(R.string.frame), result.frame))//车架
        searchInfoBeans.add(SearchInfoBean(getString(R.string.rotate_type), result.steeringMode))//转向方式
        searchInfoBeans.add(SearchInfoBean(getString(R.string.whell_base), result.wheelbase))//轮距
        searchInfoBeans.add(SearchInfoBean(getString(R.string.tyre), result.tireType))//轮胎型号
        searchInfoBeans.add(SearchInfoBean(getString(R.string.clutch), result.clutch))//离合器
        searchInfoBeans.add(SearchInfoBean(getString(R.string.car_part_name), result.partName))//配件名称
        searchInfoAdapter.setList(searchInfoBeans)
    }

    /**
     * 三轮拖拉机
     */
    fun bindTractorThreeInfo(result: PartSearchDetailBean.Data) {
        val searchInfoBeans = ArrayList<SearchInfoBean>()
        searchInfoBeans.add(SearchInfoBean(getString(R.string.ex_factory_code), result.vin))//整机唯一代码
        searchInfoBeans.add(SearchInfoBean(getString(R.string.product_time), result.productTime))//生产时间
        searchInfoBeans.add(
            SearchInfoBean(
                getString(R.string.model),
                result.productionCode
            )
        )
        searchInfoBeans.add(SearchInfoBean(getString(R.string.car_part_name), result.partName))//配件名称
        searchInfoAdapter.setList(searchInfoBeans)
    }

    /**
     * Does nothing when the dictionary has no data. Each label shows the entry's itemText, and
     * onClick later reads the selected entries back as BranchCompany.Data to send their text and
     * value.
     */
    override fun showLabels(sysDictCode: BranchCompany) {
        sysDictCode.data?.let {
            findViewById<LabelsView>(R.id.lv_labs).setLabels(
                it,
                object : LabelsView.LabelTextProvider<BranchCompany.Data> {
                    override fun getLabelText(label: TextView?, position: Int, data: BranchCompany.Data?): CharSequence? {
                        return data?.itemText
                    }
                }
            )
        }
    }

    /**
     * Makes the status bar translucent; initToolbar adds matching top padding so the toolbar is
     * not drawn under it.
     */
    override fun setupStatusBar() {
        StatusBarHelper.setTranslucentViewDim(this, null)
    }

    /**
     * The button text acts as the satisfied/not-satisfied state, since onClick compares the same
     * text to choose what to submit. Exactly the satisfied_yes string hides the labels; any other
     * text shows them.
     */
    fun updateEvaluateButton(text: String) {
        findViewById<QMUIRoundButton>(R.id.btn_yes_no).text = text
        if (getString(R.string.satisfied_yes).equals(text)) {
            findViewById<LabelsView>(R.id.lv_labs).visibility = View.GONE
        } else {
            findViewById<LabelsView>(R.id.lv_labs).visibility = View.VISIBLE
        }

    }

    /**
     * Dispatches on view id; a null view or an unregistered id matches no branch and does nothing.
     */
    override fun onClick(paramView: View?) {
        val id = paramView?.id
        if (id == R.id.iv_cancel) {
            finish()
        } else if (id == R.id.iv_commit) {
            // Sends only the id, and only after a detail has been loaded.
            if (searchId != null) {
                val params = PartSearchParams().apply {
                    this.id = searchId
                }
                presenter?.submitSearch(params)
            }

        } else if (id == R.id.iv_feed_back) {
            val text = findViewById<QMUIRoundButton>(R.id.btn_yes_no).text.toString()
            // The satisfied path sends satisfied "1" and the free text without checking that any
            // text was entered.
            if (getString(R.string.satisfied_yes) == text) {
                val pString = findViewById<EditText>(R.id.et_question_desc).text.toString()
                val searchPartFeedBack = SearchPartFeedBack().apply {
                    this.id = searchId
                    satisfied = "1"
                    additionalEvaluation = pString
                }
                presenter?.submitFeedBack(searchPartFeedBack)
            } else {
                val selectLabels = findViewById<LabelsView>(R.id.lv_labs).getSelectLabelDatas<BranchCompany.Data>()
                val pString = findViewById<EditText>(R.id.et_question_desc).text.toString()

                // A not-satisfied evaluation needs at least one label or some text; with neither,
                // a hint is shown and nothing is sent.
                if (selectLabels.isEmpty() && TextUtils.isEmpty(pString)) {
                    AppUtils.showToast(this, getString(R.string.part_search_comm_tip))
                    return
                }
                // Label texts are joined with "、" and their values with ",", and the final
                // separator is then removed. Labels A (value 3) and B (value 7) give "A、B" and
                // "3,7"; with no labels selected, both stay empty strings.
                val pstrLabel = StringBuilder()
                val pstrLabelValue = StringBuilder()

                for (branchCompany in selectLabels) {
                    pstrLabel.append(branchCompany.itemText).append("、")
                    pstrLabelValue.append(branchCompany.itemValue).append(",")
                }

                if (pstrLabel.isNotEmpty()) {
                    pstrLabel.deleteCharAt(pstrLabel.length - 1)
                }

                if (pstrLabelValue.isNotEmpty()) {
                    pstrLabelValue.deleteCharAt(pstrLabelValue.length - 1)
                }
                val searchPartFeedBack = SearchPartFeedBack().apply {
                    this.id = searchId
                    additionalEvaluation = pString
                    satisfied = "0"
                    evaluateName = pstrLabel.toString()
                    evaluate = pstrLabelValue.toString()
                }
                // Sends satisfied "0" with the joined label names as evaluateName and the joined
                // values as evaluate.
                presenter?.submitFeedBack(searchPartFeedBack)
            }
        } else if (id == R.id.btn_yes_no) {
            // Opening the dialog is the only way shown here to choose between the satisfied and
            // not-satisfied answers.
            optionDialog.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown and clears the view array CacheManager keeps under
        // "page_main".
        CacheManager.clearViewArray("page_main")
    }


    companion object {
        /**
         * 启动方法
         * @param context 启动页面，可以为activity或者非activity
         */
        fun start(context: Context, id: String, status: String) {
            val intent = Intent(context, PartSearchDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("isNew", status)
            context.startActivity(intent)
        }
    }
}
