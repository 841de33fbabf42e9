/*
 * Shows one technical support record and lets the current role act on it. The record id arrives in
 * the "techId" extra set by start, initData asks the presenter to load it, and showSupportDetail
 * fills labels, attachment lists and section visibility from the record's status and the identity
 * from AppConfig.currentIdentity(). The feedback button then branches by role: SOLMEZA opens a
 * reply dialog that picks, uploads and removes photos before submitting a remark, while
 * FACILITATOR and ENGINEER submit a solved or not-solved evaluation. Picked photos come back
 * through PictureSelector and onActivityResult, go to the presenter for upload, and
 * onUploadSuccess rebuilds the photo list, while onSubmitSuccess posts an AddTechSupportEvent and
 * closes the screen.
 */
package com.solmeza.serviceengineer.techsupport.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.CacheManager
import app.base.CommonUtils
import app.base.CustomToast
import app.base.FileUtils
import app.base.KeyboardAdjuster
import app.base.StatusBarUtils
import app.nav.AppUtils
import app.util.CompressEngine
import app.util.ImageEngineFactory

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.home.bean.FeedBackPhoneBean
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.repairinstruction.adapter.AnnexAdapter
import com.solmeza.serviceengineer.techsupport.bean.AddTechSupportEvent
import com.solmeza.serviceengineer.techsupport.bean.TechSupportBean
import com.solmeza.serviceengineer.techsupport.bean.YesNoBean
import com.solmeza.serviceengineer.techsupport.presenter.TechSuppDetailPresenter

import event.bus.EventBus2
import app.util.Logger
import app.util.Logger as LogUtil
import contract.SupportDetailView

import java.io.File

/**
 * Acts as the SupportDetailView for TechSuppDetailPresenter, which calls back into
 * showSupportDetail, onUploadSuccess and onSubmitSuccess and receives this activity from
 * getContext.
 */
class TechSupportDetailActivity : BaseMvpActivity<SupportDetailView, TechSuppDetailPresenter>(), SupportDetailView {

    companion object {
        /**
         * Puts the id under the key "techId", the same key initData reads back, where a missing
         * extra becomes an empty string.
         */
        fun start(activity: Activity, techId: String) {
            val intent = Intent(activity, TechSupportDetailActivity::class.java)
            intent.putExtra("techId", techId)
            activity.startActivity(intent)
        }
    }

    /**
     * Set only in showSupportDetail from bean.id, so it stays null until the detail has loaded;
     * the photo upload, reply remark and evaluation paths all skip their presenter calls while it
     * is null.
     */
    private var supportId: String? = null

    /**
     * Built on the first tap of btn_yes_no and reused afterwards, so its confirm listener is
     * attached only once.
     */
    private var optionDialog: OptionSelectDialog? = null

    /**
     * Lists the question's attachments; tapping a child view of a row asks the presenter to
     * download that item, naming the file as name, a dot and the suffix, e.g. name "report" with
     * suffix "pdf" gives "report.pdf".
     */
    private val questionAdapter by lazy {
        AnnexAdapter().apply {
            setOnItemChildClickListener { _, _, position ->
                val item = getItem(position)
                item?.let {
                    presenter?.downloadFile(it.attachmentUrl, it.name + "." + it.attachmentSuffix)

                }
            }
        }
    }

    /**
     * Same download behaviour for the reply attachments, which are filled only for the
     * WAITING_EVALUATE, FINISHED and ARCHIVED statuses.
     */
    private val historyAdapter by lazy {
        AnnexAdapter().apply {
            setOnItemChildClickListener { _, _, position ->
                val item = getItem(position)
                item?.let {
                    presenter?.downloadFile(it.attachmentUrl, it.name + "." + it.attachmentSuffix)

                }
            }
        }
    }

    private val scrollController by lazy {
        KeyboardAdjuster(this, findViewById<NestedScrollView>(R.id.scroll_view))
    }

    /**
     * Two options, true first and false second; the confirm listener reads the chosen YesNoBean's
     * boolean into solved and its string into the button text.
     */
    private val yesNoOptions by lazy {
        arrayListOf(
            YesNoBean(true, getString(R.string.satisfied_yes)),
            YesNoBean(false, getString(R.string.satisfied_no)),
        )
    }

    /**
     * Starts as true, so an evaluation sent without opening the option dialog counts as solved and
     * needs no description.
     */
    private var solved = true


    /**
     * A single lazily built dialog; the feedback click sets its callback again on every SOLMEZA
     * tap.
     */
    private val replayDialog by lazy {
        WzResoleReplayDialog(this)
    }

    /**
     * imageList is the working list of uploaded photos plus at most one trailing "default_add"
     * placeholder; removeImage hands displayList to the dialog, while onUploadSuccess hands over
     * imageList itself.
     */
    private val displayList = mutableListOf<FeedBackPhoneBean>()
    private val imageList = mutableListOf<FeedBackPhoneBean>()

    /**
     * Both lists use vertical linear layouts, the default for LinearLayoutManager.
     */
    private fun initRecyclerViews() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_question).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_question).adapter = questionAdapter

        val layoutManager2 = LinearLayoutManager(this)
        layoutManager2.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_history).layoutManager = layoutManager2
        findViewById<RecyclerView>(R.id.rv_history).adapter = historyAdapter
        // Nested scrolling is off for the history list so it moves with the enclosing
        // NestedScrollView instead of scrolling on its own.
        findViewById<RecyclerView>(R.id.rv_history).isNestedScrollingEnabled = false
    }

    /**
     * Reads imageList, not displayList: state 0 only when it is empty, otherwise 1, so a list
     * holding just the placeholder still counts as non-empty.
     */
    private fun updateImageState() {
        if (imageList.size == 0) {
            replayDialog.setAddImageState(0)
        } else {
            //  有图片或者有默认图片
            Logger.log("dealAddImageState 111")
            replayDialog.setAddImageState(1)
        }
    }


    /**
     * Empties displayList only; updateImageState then sets the state from whatever imageList still
     * holds.
     */
    fun clearImages() {
        displayList.clear()
        updateImageState()
    }

    /**
     * Rebuilds the display after a removal. One placeholder stays at the end while fewer than 4
     * photos remain, e.g. removing the last real photo from [photo, default_add] gives [default_add].
     */
    private fun removeImage(upLoadImageBean: FeedBackPhoneBean) {
        imageList.remove(upLoadImageBean)
        displayList.clear()

        if (imageList != null && imageList.size < 4) {
            // Guards against a second placeholder when one is already present, e.g. removing a
            // from [a, b, default_add] leaves [b, default_add] unchanged apart from a.
            if (imageList.none { it.photoKey == "default_add" }) {
                imageList.add(FeedBackPhoneBean("default_add", ""))
            }
        }

        displayList.addAll(imageList)

        replayDialog.setPhotos(displayList)

        updateImageState()
    }


    /**
     * Drops the last entry first, which is the placeholder while fewer than 4 photos are held,
     * then appends the new photo and a fresh placeholder. Trace: [a, default_add] becomes [a],
     * then [a, b], then [a, b, default_add] since 2 is below 4. With three photos the new one
     * makes 4, so no placeholder follows. An empty list skips the removal and ends as [new,
     * default_add].
     */
    override fun onUploadSuccess(data: UploadPhoneBean) {
        Logger.log("ppppv000:" + data.url)
        if (imageList != null && imageList.size > 0) {
            imageList.removeAt(imageList.size - 1)
        }
        imageList?.add(
            FeedBackPhoneBean(
                data.key ?: "", data.url ?: "", data.attachmentId
            )
        )
        if (imageList != null && imageList.size < 4) {
            imageList.add(
                FeedBackPhoneBean("default_add", "")
            )
        }
        displayList.addAll(imageList)
        // Below 5 entries the list goes to the dialog; otherwise only the limit toast is shown.
        if (imageList != null && imageList.size < 5) {
            Logger.log("pppp:" + data.url)

            replayDialog?.setPhotos(imageList)

            updateImageState()
        } else {
            // String.format puts 4 into the resource's format specifier as the photo limit.
            var tips: String = resources.getString(R.string.photo_size_tip)
            tips = String.format(tips, 4)
            CustomToast(this, tips).show()
        }

    }

    /**
     * Opens the gallery for a single image, compressed through CompressEngine; the result returns
     * to onActivityResult under requestCode, where only 10000 is handled.
     */
    fun openImagePicker(requestCode: Int) {
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setSelectionMode(SelectModeConfig.SINGLE).setMaxSelectNum(1).setCompressEngine(CompressEngine())
            .setImageEngine(ImageEngineFactory.create()).forResult(requestCode)
    }

    /**
     * Reads only the first selected item and, when the checks pass, uploads it as an attachment of
     * kind "DOC" under the loaded supportId.
     */
    fun handleSelectedMedia(result: List<LocalMedia>, type: String) {
        Logger.log("onActivityResult 111")
        val media = result[0]
        // The compressed path is preferred; otherwise API 29 and up use originalPath (realPath
        // when there is none) and older versions use path.
        var path = media.compressPath
        if (CommonUtils.isEmptyString(path)) {
            path = if (Build.VERSION.SDK_INT >= 29) {
                media.originalPath ?: media.realPath
            } else {
                media.path
            }
        }

        // The upload goes ahead only when CommonUtils.isFastClick() returns true.
        if (CommonUtils.isFastClick()) {
            // At 5 or more entries, placeholder included, the limit toast is shown and nothing is
            // uploaded.
            if (imageList == null || imageList.size >= 5) {
                var tips: String = resources.getString(R.string.photo_size_tip)
                tips = String.format(tips, 4)
                CustomToast(this, tips).show()
            } else {
                // Nothing is uploaded before showSupportDetail has set supportId.
                supportId?.let {
                    val file = File(path)
                    presenter?.uploadAttachment("DOC", it, file)
                }
            }
        }
        Logger.log("onActivityResult 22 $path")

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tech_support_detail
    }

    override fun createPresenter(): TechSuppDetailPresenter {
        return TechSuppDetailPresenter()
    }

    override fun getContext(): Context {
        return this
    }

    override fun initStatusBar() {
        StatusBarUtils.setStatusBar(this, null)
    }

    /**
     * An empty id from a missing extra is still passed to the presenter.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val techId = intent.getStringExtra("techId") ?: ""
        presenter?.loadSupportDetail(techId)

    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Keeps a reference to the activity so the anonymous listener objects below use it instead
        // of their own this.
        val activity = TechSupportDetailActivity@ this
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            activity.finish()
        }

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.technology_support_ticket_detail)

        initRecyclerViews()

        // Confirming an option records it in solved and shows the description field only for "not
        // solved", since a reason is required only then.
        findViewById<QMUIRoundButton>(R.id.btn_yes_no).setOnClickListener {
            if (optionDialog == null) {
                optionDialog = OptionSelectDialog(activity, getString(R.string.is_soleve_question), yesNoOptions, null)
                optionDialog!!.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                    override fun onConfirm(item1: Any?, item2: Any?) {
                        if (item1 is YesNoBean) {
                            solved = item1.boolean
                            findViewById<QMUIRoundButton>(R.id.btn_yes_no).text = item1.string
                            if (item1.boolean) {
                                findViewById<EditText>(R.id.et_question_desc).visibility = View.GONE
                            } else {
                                findViewById<EditText>(R.id.et_question_desc).visibility = View.VISIBLE
                            }
                        }

                        LogUtil.log("item1$item1")
                    }
                })
            }

            optionDialog?.show()

        }

        findViewById<ImageView>(R.id.iv_feed_back).setOnClickListener {
            // Roles are matched by substring in the order SOLMEZA, FACILITATOR, ENGINEER; the
            // first match wins and an identity matching none does nothing.
            val userName = AppConfig.currentIdentity()
            if (userName.contains(RoleIdentity.SOLMEZA.name)) {
                replayDialog?.show()
                // 0: pick an image, 1: remove an image, 2: submit the reply, 3: clear the images
                replayDialog?.setCallback { action, imageBean, text ->
                    LogUtil.e("WzResoleReplayDialog:$action")
                    when (action) {
                        0 -> openImagePicker(10000)
                        2 -> {
                            supportId?.let {
                                presenter?.submitRemark(text, it)
                            }
                        }

                        // The server-side delete runs only when the photo has an attachmentId, but
                        // the local removal happens either way.
                        1 -> {
                            imageBean?.let {
                                it.attachmentId?.let {
                                    presenter?.deleteImage(it)
                                }
                                removeImage(it)
                            }
                        }

                        3 -> {
                            clearImages()
                        }
                    }
                }
            } else if (userName.contains(RoleIdentity.FACILITATOR.name)) {
                // Taps before the detail has loaded are ignored.
                if (supportId == null) {
                    return@setOnClickListener
                }
                val desc = findViewById<EditText>(R.id.et_question_desc).text.toString()
                // A description is required only when not solved: solved false with an empty field
                // shows the toast and sends nothing, while solved true sends even an empty
                // description.
                if (TextUtils.isEmpty(desc) && !solved) {
                    AppUtils.showToast(activity, getString(R.string.please_input_reason))
                    return@setOnClickListener
                }
                presenter?.submitSupportRemark(solved, supportId!!, desc)

            } else if (userName.contains(RoleIdentity.ENGINEER.name)) {
                // Same checks and call as the FACILITATOR branch.
                if (supportId == null) {
                    return@setOnClickListener
                }
                val desc = findViewById<EditText>(R.id.et_question_desc).text.toString()
                if (TextUtils.isEmpty(desc) && !solved) {
                    AppUtils.showToast(activity, getString(R.string.please_input_reason))
                    return@setOnClickListener
                }
                presenter?.submitSupportRemark(solved, supportId!!, desc)

            }

        }
    }

    /**
     * Visibility is set in stages and later stages override earlier ones, so their order matters.
     * For example, a SOLMEZA user on an EXECUTING record first has ll_feed_back hidden by the
     * status block, then shown again by the role block so a reply can be added; FINISHED and
     * ARCHIVED run last and hide feedback for every role.
     */
    override fun showSupportDetail(bean: TechSupportBean.Data) {
        supportId = bean.id
        findViewById<QMUIRoundButton>(R.id.tv_base_status).text = bean.supportStatusName
        findViewById<TextView>(R.id.tv_support_code).text = getString(R.string.technology_support_code) + bean.id
        findViewById<TextView>(R.id.tv_commit_date).text = getString(R.string.commit_date) + bean.commitDate
        findViewById<TextView>(R.id.tv_vin_code).text = getString(R.string.vin_code) + bean.vin
        findViewById<TextView>(R.id.tv_company).text = getString(R.string.company) + ":" + bean.branchName
        findViewById<TextView>(R.id.tv_car_type).text = getString(R.string.car_type) + ":" + bean.engineType
        findViewById<TextView>(R.id.tv_support_type).text = getString(R.string.support_type) + ":" + bean.supportTypeName
        findViewById<TextView>(R.id.tv_region).text = "区域: " + bean.region + "  " + bean.regionName
        findViewById<TextView>(R.id.tv_create_name).text = getString(R.string.create) + bean.createBy
        findViewById<TextView>(R.id.tv_create_contact).text = getString(R.string.contact) + bean.contactPhone
        // Without a linked ticket the repair code and grade rows are hidden rather than left with
        // empty values.
        if (bean.ticketId == null) {
            findViewById<TextView>(R.id.tv_repair_code).visibility = View.GONE
            findViewById<TextView>(R.id.tv_grade).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_repair_code).text = getString(R.string.tiket_gen) + bean.ticketId
            findViewById<TextView>(R.id.tv_grade).text = getString(R.string.order_grade) + bean.priorityLevelName
        }
        findViewById<TextView>(R.id.tv_question).text = bean.description
        questionAdapter.setList(bean.supportDocAttachments)

        if (TextUtils.equals("NEW", bean.supportStatus) || TextUtils.equals("CANCELED", bean.supportStatus) || TextUtils.equals("EXECUTING", bean.supportStatus)) {
            findViewById<LinearLayout>(R.id.ll_support_history).visibility = View.GONE
            findViewById<View>(R.id.support_history_line).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_comment_info).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_feed_back).visibility = View.GONE
            findViewById<TextView>(R.id.tv_support_name).text = getString(R.string.support_name)
            findViewById<TextView>(R.id.tv_support_contact).text = getString(R.string.contact)
        } else {
            // A null or empty handler name or phone leaves only the label text.
            findViewById<TextView>(R.id.tv_support_name).text = getString(R.string.support_name) + if (bean.serviceHandlerName.isNullOrEmpty()) {
                ""
            } else {
                bean.serviceHandlerName
            }
            findViewById<TextView>(R.id.tv_support_contact).text = getString(R.string.contact) + if (bean.serviceHandlerPhone.isNullOrEmpty()) {
                ""
            } else {
                bean.serviceHandlerPhone
            }
        }

        val userName = AppConfig.currentIdentity()
        LogUtil.e("name :$userName")
        // Shows the reply, its attachments and the evaluation sections for any role; the SOLMEZA
        // branch below hides the comment section again.
        if (TextUtils.equals("WAITING_EVALUATE", bean.supportStatus)) {
            findViewById<TextView>(R.id.tv_reply_date).text = bean.replyDate
            findViewById<TextView>(R.id.tv_history_desc).text = bean.replyRemark
            historyAdapter.setList(bean.supportReplyAttachments)
            findViewById<LinearLayout>(R.id.ll_support_history).visibility = View.VISIBLE
            findViewById<View>(R.id.support_history_line).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_comment_info).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_feed_back).visibility = View.VISIBLE
        }

        // SOLMEZA never sees the comment section and can reply only while the record is EXECUTING,
        // with tech_add as the button background.
        if (userName.contains(RoleIdentity.SOLMEZA.name)) {
            findViewById<LinearLayout>(R.id.ll_comment_info).visibility = View.GONE
            if (TextUtils.equals("EXECUTING", bean.supportStatus)) {
                findViewById<LinearLayout>(R.id.ll_feed_back).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_feed_back)?.setBackgroundResource(R.mipmap.tech_add)
            } else {
                findViewById<LinearLayout>(R.id.ll_feed_back)?.visibility = View.GONE
            }

        } else if (userName.contains(RoleIdentity.FACILITATOR.name)) {
            // Evaluating roles get the submit background only while the record awaits evaluation.
            if (TextUtils.equals("WAITING_EVALUATE", bean.supportStatus)) {
                findViewById<ImageView>(R.id.iv_feed_back)?.setBackgroundResource(R.mipmap.submit_bg)
            }
        } else if (userName.contains(RoleIdentity.ENGINEER.name)) {
            if (TextUtils.equals("WAITING_EVALUATE", bean.supportStatus)) {
                findViewById<ImageView>(R.id.iv_feed_back)?.setBackgroundResource(R.mipmap.submit_bg)
            }
        }

        // Closed records show the reply and the stored evaluation, and hide both the solve
        // selector and the feedback button.
        if (TextUtils.equals("FINISHED", bean.supportStatus) || TextUtils.equals("ARCHIVED", bean.supportStatus)) {
            findViewById<TextView>(R.id.tv_reply_date).text = bean.replyDate
            findViewById<TextView>(R.id.tv_history_desc).text = bean.replyRemark
            historyAdapter.setList(bean.supportReplyAttachments)
            findViewById<LinearLayout>(R.id.ll_support_history).visibility = View.VISIBLE
            findViewById<View>(R.id.support_history_line).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_comment_info).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_select_solve).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_feed_back).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_comment_complete).visibility = View.VISIBLE
            // A null solve leaves the satisfaction rows as the layout defines them; true hides the
            // added comment, and false shows evaluatedRemark or hides the row when it is empty.
            bean.solve?.let {
                if (it) {
                    findViewById<LinearLayout>(R.id.ll_add_comment).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_is_satisfied).text = getString(R.string.satisfied_yes)
                } else {
                    findViewById<TextView>(R.id.tv_is_satisfied).text = getString(R.string.satisfied_no)
                    if (bean.evaluatedRemark.isNullOrEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_add_comment).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_add_comment).text = bean.evaluatedRemark
                    }
                }
            }
        }

    }

    /**
     * Posts AddTechSupportEvent on EventBus2's default bus before closing the screen.
     */
    override fun onSubmitSuccess() {
        AppUtils.showToast(this, getString(R.string.submit_success))
        EventBus2.getDefault().post(AddTechSupportEvent())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                10000 -> {
                    Logger.log("onActivityResult 00")
                    val result = PictureSelector.obtainSelectorList(data)
                    // Checks only the first selected item's MIME type; anything that is not an
                    // image gets the photo_type_tip toast and is not uploaded.
                    if (FileUtils.isImageFile(result[0].mimeType)) {
                        handleSelectedMedia(result, "ODOMETER")
                    } else {
                        var tips: String = resources.getString(R.string.photo_type_tip)
                        CustomToast(this, tips).show()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the cached view array stored under the key "page_main" when this screen is
        // destroyed.
        CacheManager.clearViewArray("page_main")
    }

}
