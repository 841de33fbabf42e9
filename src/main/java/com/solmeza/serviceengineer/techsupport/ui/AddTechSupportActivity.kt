/*
 * Builds and submits a tech-support request: the user gives a VIN, a contact phone, a support tag
 * and a description, and can attach files. AddTechSuppPresenter does the remote work and answers
 * through the TechSupportView callbacks here: VIN lookup, support types, general code, uploads,
 * deletes and the commit. The shared UpTechParms object is filled in stages by initView,
 * onGeneralCodeLoaded and submitTechSupport, then sent by commitTechSupp. Files can only be picked
 * once a general code has arrived, and a submit is refused until a VIN lookup has returned data. A
 * successful commit posts AddTechSupportEvent and closes the screen.
 */
package com.solmeza.serviceengineer.techsupport.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.view.OptionsPickerView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ApkInstaller
import app.base.FileUtils as FilePathUtils
import app.base.FilePicker
import app.base.FileUtils
import app.base.PermissionSettingsHelper
import app.base.PhoneNumberValidator
import app.base.StatusBarUtils
import app.base.UserSession
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.techsupport.adapter.UploadAnnexAdapter
import com.solmeza.serviceengineer.techsupport.bean.AddTechSupportEvent
import com.solmeza.serviceengineer.techsupport.bean.CommitTechSupp
import com.solmeza.serviceengineer.techsupport.bean.TechSuppTypeBean.Data.SupportTypeList
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.UpTechParms
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.techsupport.bean.VinBean.VinBeanBaseResponse
import com.solmeza.serviceengineer.techsupport.presenter.AddTechSuppPresenter
import app.nav.AppUtils.showToast
import permission.PermissionCallback
import app.util.Logger
import event.bus.EventBus2
import contract.TechSupportView
import java.io.File
import java.util.ArrayList

/**
 * 新增技术支持
 */
class AddTechSupportActivity : BaseMvpActivity<TechSupportView, AddTechSuppPresenter>(), TechSupportView, View.OnClickListener {
    /**
     * Built by initTypePicker once the support types arrive and null until then. The tag click in
     * onClick checks for null, so tapping the tag earlier does nothing.
     */
    private var typePicker: OptionsPickerView<SupportTypeList>? = null
    /**
     * Set by onVinLoaded and reset to null when a lookup returns no data. While it is null,
     * submitTechSupport stops with the lack_parms toast.
     */
    private var vinInfo: VinBeanBaseResponse? = null
    /**
     * Taken from the launch intent in initView. When it is non-null, initData puts it in the VIN
     * field and queries it.
     */
    private var vin: String? = null
    /**
     * Set by onGeneralCodeLoaded, which also stores it as the id in params. While it is null,
     * onActivityResult refuses picked files and getGeneralCode returns "".
     */
    private var generalCode: String? = null
    /**
     * Created on first use. onUploadImageSuccess adds rows and onDeleteSuccess removes them; a
     * child click on a row asks the presenter to delete that row's attachment.
     */
    val annexAdapter by lazy {
        UploadAnnexAdapter().apply {
            setOnItemChildClickListener { adapter, view, position ->
                val item = getItem(position)
                // onDeleteSuccess removes the row by the attachmentId the reply is for, so a second
                // tap before the first delete completes removes its own row. Items without an
                // attachmentId are never sent for deletion.
                item.attachmentId?.let { mPresenter?.deleteAttachment(it) }
            }
        }
    }
    /**
     * Replaced on each onSupportTypesLoaded. The picker's selection callback reads it by the index
     * of the chosen option.
     */
    private var supportTypes: List<SupportTypeList> = ArrayList()
    /**
     * One request object for the life of the screen, never reset. Fields set before a failed
     * check, such as the VIN, stay set for the next attempt.
     */
    private val params: UpTechParms = UpTechParms()
    /**
     * Holds the itemValue of the chosen support type, which is what gets sent. The visible tag
     * text holds the itemText instead.
     */
    private var techLabel: String? = ""

    /**
     * 提交技术支持
     */
    private fun submitTechSupport() {
        // The VIN is trimmed, so a field with only spaces counts as missing.
        val vin = ApkInstaller.getText(findViewById<EditText>(R.id.et_vin)).trim().toString()
        if (TextUtils.isEmpty(vin)) {
            showToast(this@AddTechSupportActivity, "缺少VIN")
            return
        }
        params.setVin(vin)
        // The vehicle fields below come from the last successful lookup stored in vinInfo, not
        // from the VIN text read above.
        if (vinInfo == null) {
            showToast(this@AddTechSupportActivity, getString(R.string.lack_parms))
            return
        }
        params.apply {
            if (vinInfo != null) {
                setBranch(vinInfo!!.branchCode)
                setEngineType(vinInfo!!.engineType)
                setEquipmentCode(vinInfo!!.equipmentCode)
                setSerialNumber(vinInfo!!.serialNumber)
                setEngineCode(vinInfo!!.engineCode)
                plateNumber = vinInfo!!.plateNumber
                carOwnerPhone = vinInfo!!.carOwnerPhone
            }
        }
        // The phone is not trimmed, unlike the VIN. It must first be non-empty and then pass
        // PhoneNumberValidator.
        val phone = ApkInstaller.getText(findViewById<EditText>(R.id.et_phone))
        if (TextUtils.isEmpty(phone)) {
            showToast(this@AddTechSupportActivity, getString(R.string.input_contract_phone))
            return
        }
        if (!PhoneNumberValidator.isValidPhone(phone)) {
            showToast(
                this@AddTechSupportActivity,
                getString(R.string.input_right_phone)
            )
            return
        }
        params.setContactPhone(phone)
        val demandDesc = ApkInstaller.getText(findViewById<EditText>(R.id.et_demd_desc))
        // The tag check reads the label's text, which the picker callback sets together with
        // techLabel.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_support_tag).text.toString())) {
            showToast(this@AddTechSupportActivity, getString(R.string.tag_desc))
            return
        }
        params.setTechLabel(techLabel)
        // Checks run in this order: VIN, lookup, phone, tag, description. The first failure shows
        // its toast and returns, so each tap shows at most one message.
        if (TextUtils.isEmpty(demandDesc)) {
            showToast(this@AddTechSupportActivity, getString(R.string.lack_desc))
            return
        }
        params.setDescription(demandDesc)
        // Attachments are not added to params here. Document uploads were sent with
        // getGeneralCode(), the same value stored as the params id.
        mPresenter?.commitTechSupp(params)
    }

    /**
     * 初始化图片列表
     */
    private fun initPhotoList() {
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_photo).layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_photo).adapter = annexAdapter
        findViewById<RecyclerView>(R.id.rv_photo).isNestedScrollingEnabled = false
    }

    /**
     * 初始化支持类型选择
     */
    private fun initTypePicker() {
        // Only the first option index is used, so the picker shows one level. Example: choosing
        // the third entry gives options1 = 2, so supportTypes[2].itemText is shown and its
        // itemValue is kept.
        typePicker = OptionsPickerBuilder(this) { options1: Int, options2: Int, options3: Int, v: View? ->
            val string = supportTypes[options1].itemText
            findViewById<TextView>(R.id.tv_support_tag)?.text = string
            techLabel = supportTypes[options1]?.itemValue
        }
            .k(R.layout.layout_wheel_picker) { v: View ->
                val tvSubmit = v.findViewById<TextView>(R.id.tv_finish)
                val ivCancel = v.findViewById<TextView>(R.id.iv_cancel)
                tvSubmit.setOnClickListener { v1: View? ->
                    if (typePicker != null) {
                        typePicker!!.B()
                    }
                    typePicker?.f()
                }
                ivCancel.setOnClickListener { v12: View? ->
                    if (typePicker != null) {
                        typePicker!!.f()
                    }
                }
                val tv = v.findViewById<TextView>(R.id.tv_title)
                tv.text = getString(R.string.str_support_type)
            }
            .h(16)
            .j(Color.WHITE)
            .n(Color.TRANSPARENT)
            .f(Color.WHITE)
            .q(Color.WHITE)
            .r(Color.RED)
            .q(Color.WHITE)
            .p(Color.parseColor("#FF17233D"))
            .e(true)
            .c(false)
            .m(object : OnOptionsSelectChangeListener {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {

                }
            })
            .a()
        // Runs after each rebuild, so the picker always shows the latest list from
        // onSupportTypesLoaded.
        typePicker?.C(supportTypes)
    }

    /**
     * The toast always appears, but a row is added only when the response carries data.
     */
    override fun onUploadImageSuccess(currentImage: UpTechImag) {
        showToast(this@AddTechSupportActivity, getString(R.string.up_success))
        currentImage.data?.let { annexAdapter.addData(it) }
    }

    /**
     * On grant, the document picker opens and its result comes back through onActivityResult. On
     * denial, only a toast is shown.
     */
    fun requestStoragePermission() {
        PermissionSettingsHelper.requestMediaPermissions(this)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: List<String>, all: Boolean) {
                    Toast.makeText(
                        this@AddTechSupportActivity,
                        "此功能需要相册存储权限，请同意后再后使用！",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onGranted(permissions: List<String>, all: Boolean) {
                    FilePicker.openDocumentPicker(this@AddTechSupportActivity)
                }
            })
    }


    /**
     * 删除成功
     */
    override fun onDeleteSuccess(msg: BaseResponse, attachmentId: String) {
        showToast(this, getString(R.string.delet_success))
        // Removes the first row whose attachmentId matches the one the reply is for. If no row
        // matches, nothing changes.
        annexAdapter.data.firstOrNull { it.attachmentId == attachmentId }?.let { annexAdapter.remove(it) }
    }

    override fun onGeneralCodeLoaded(generalCode: String) {
        // Stored in two places: the field that gates file picking and the id of the request being
        // built.
        this.generalCode = generalCode
        params.setId(generalCode)
    }

    /**
     * 提交成功
     */
    override fun onCommitSuccess(bean: CommitTechSupp) {
        showToast(this@AddTechSupportActivity, getString(R.string.submit_success))
        // The event is posted before finish so that EventBus2 subscribers learn of the new
        // request.
        EventBus2.getDefault().post(AddTechSupportEvent())
        finish()
    }

    /**
     * 成功加载VIN数据
     *
     * @param vin VIN码信息
     */
    override fun onVinLoaded(vin: VinBean) {
        // Clearing vinInfo means an earlier successful lookup cannot carry over after a lookup
        // that found nothing.
        if (vin.data == null) {
            vinInfo = null
            showToast(this@AddTechSupportActivity, getString(R.string.no_vin))
            return
        }
        vinInfo = vin.data
        val data = vin.data
        findViewById<TextView>(R.id.tv_branch_name).text = data.branchName
        findViewById<TextView>(R.id.car_type).text = data.engineType
    }

    /**
     * The VIN prefill and query happen only for a launch VIN. The type list and the general code
     * are requested every time.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val vin = this.vin
        if (vin != null) {
            findViewById<EditText>(R.id.et_vin).setText(vin)
            mPresenter?.queryVin(vin)
        }
        mPresenter?.loadTechSuppTypes()
        mPresenter?.createPhotoId()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_tech_support
    }

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // A missing extra defaults to 0, the general type. Only EMERGENCY_REQUEST_TYPE (1) selects
        // the emergency path.
        val type = intent.getIntExtra("type", 0) //0 普通  1紧急
        vin = intent.getStringExtra("vin")
        val ticketId = intent.getStringExtra("ticketId")
        val priorityLevel = intent.getStringExtra("priorityLevel")
        // Ticket id and priority level go into params only when the launcher supplied them.
        if (ticketId != null) {
            params.setTicketId(ticketId)
        }
        if (priorityLevel != null) {
            params.setPriorityLevel(priorityLevel)
        }
        // The contact phone is prefilled from the session but stays editable. submitTechSupport
        // checks it again.
        findViewById<EditText>(R.id.et_phone)
            .setText(UserSession.getInstance().mobile)
        findViewById<TextView>(R.id.tv_create_name)
            .setText(UserSession.getInstance().realName)

        if (type == EMERGENCY_REQUEST_TYPE) {
            // For emergency requests, the VIN field is locked to the launch value.
            findViewById<EditText>(R.id.et_vin).isEnabled = false
            findViewById<TextView>(R.id.tv_support_type).text = getString(R.string.st_emergency_support)
            params.setSupportType(EMERGENCY_SUPPORT)
        } else {
            findViewById<TextView>(R.id.tv_support_type).text = getString(R.string.str_general_support)
            params.setSupportType(GENERAL_SUPPORT)
        }
        initPhotoList()
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { v: View? -> finish() }
        findViewById<TextView>(R.id.tv_support_tag).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.str_add_tech_support)
        // The search key queries a non-empty VIN. Returning false leaves the key event unconsumed,
        // so default handling still runs.
        findViewById<EditText>(R.id.et_vin).setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            val vin = ApkInstaller.getText(findViewById<EditText>(R.id.et_vin))
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !vin.isNullOrEmpty()) {
                mPresenter?.queryVin(vin)
            }
            false
        }
        // Losing focus also queries a non-empty VIN, so a search followed by leaving the field can
        // query the same VIN twice.
        findViewById<EditText>(R.id.et_vin).setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            val vin = ApkInstaller.getText(findViewById<EditText>(R.id.et_vin))
            if (!hasFocus && !vin.isNullOrEmpty()) {
                mPresenter?.queryVin(vin)
            }
            Logger.debug("hasFocus$hasFocus")
        }
        findViewById<QMUIAlphaImageButton>(R.id.iv_commit).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.iv_add_annex).setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, whatever their request code.
        if (resultCode != RESULT_OK) {
            return
        }
        // 文件选择的请求码
        if (requestCode == 11) {
            // Without a general code the file is not handled and a tip toast is shown instead. A
            // result with no Intent is dropped silently.
            if (generalCode != null) {
                if (data != null) {
                    handleSelectedFile(data.data)
                }
            } else {
                showToast(this@AddTechSupportActivity, getString(R.string.up_tech_faield_tip))
            }
        }
    }

    /**
     * Turns the picked Uri into a file path and sends it on by type: images are compressed, videos
     * processed, documents uploaded directly with the general code. Any other type shows a toast
     * that includes the path.
     */
    private fun handleSelectedFile(uri: Uri?) {
        if (uri == null) {
            showToast(this@AddTechSupportActivity, getString(R.string.get_fiel_failed))
            return
        }
        Logger.debug("urischeme:" + uri.scheme + " \uFF0Curi:" + uri)
        var path: String? = null
        try {
            // A failure to resolve the path leaves it null, which leads to the same toast as a
            // null Uri.
            path = FilePathUtils.getPathFromUri(this, uri)
        } catch (e: Exception) {
        }
        Logger.debug("path:$path")
        if (path == null) {
            showToast(this@AddTechSupportActivity, getString(R.string.get_fiel_failed))
            return
        }
        if (FileUtils.isImageFile(path)) {
            mPresenter?.compressImage(path)
        } else if (FileUtils.isVideoFile(path)) {
            mPresenter?.processVideo(path)
        } else if (FileUtils.isDocumentFile(path)) {
            mPresenter?.uploadFile(getGeneralCode(), File(path))
        } else {
            showToast(
                this@AddTechSupportActivity, getString(R.string.tip_unsupport_file_type) + path
            )
        }
    }

    override fun onUploadFailed() {
        showToast(this@AddTechSupportActivity, getString(R.string.upload_fauil))
    }

    override fun onSupportTypesLoaded(supportTypes: List<SupportTypeList>) {
        this.supportTypes = supportTypes
        initTypePicker()
    }

    override fun getActivity(): Activity {
        return this
    }

    /**
     * 获取概要编号
     */
    override fun getGeneralCode(): String {
        // Returns "" instead of null before onGeneralCodeLoaded has run.
        return if (generalCode == null) "" else generalCode!!
    }

    /**
     * Commit, the tag label and the add-attachment button share this handler and are told apart by
     * view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_commit -> {
                submitTechSupport()
            }

            R.id.tv_support_tag -> {
                if (typePicker != null) {
                    typePicker!!.x()
                }
            }

            R.id.iv_add_annex -> {
                requestStoragePermission()
            }
        }
    }

    override fun createPresenter(): AddTechSuppPresenter {
        return AddTechSuppPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理视频缓存
        FileUtils.clearVideoCache(this)
    }

    companion object {
        /**
         * Request type 1 marks an emergency launch. The two strings are the supportType values
         * written into params.
         */
        private val EMERGENCY_REQUEST_TYPE = 1
        private val GENERAL_SUPPORT = "GENERAL"
        private val EMERGENCY_SUPPORT = "EMERGENCY"

        /**
         * Lets launchers pass the emergency code to start without seeing the private constant.
         */
        val emergencyType: Int
            get() = EMERGENCY_REQUEST_TYPE

        /**
         * Puts every argument into the intent even when it is null. initView then skips a null
         * ticketId or priorityLevel, and a null vin means no prefill or lookup.
         */
        fun start(
            type: Int = 0,
            ticketId: String?,
            vin: String?,
            priorityLevel: String?,
            activity: FragmentActivity
        ) {
            val intent = Intent(activity, AddTechSupportActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("vin", vin)
            intent.putExtra("ticketId", ticketId)
            intent.putExtra("priorityLevel", priorityLevel)
            activity.startActivity(intent)
        }
    }
}
