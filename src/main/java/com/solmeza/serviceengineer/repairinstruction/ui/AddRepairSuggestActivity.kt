/*
 * Shows a form for creating a repair suggestion, or for editing one, with a VIN, text and
 * attachments. When the screen starts, it either loads an existing suggestion, if an "id" extra is
 * present, or asks the presenter for a new suggestion number. Both paths fill suggestId, which
 * uploads and submission depend on. Attachments are picked after media permissions are granted,
 * then sent to the presenter according to file type. They are added to or removed from the adapter
 * only when the presenter reports success. A successful submit posts AddRepairSuggestEvent on
 * EventBus2 and then closes the screen.
 */
package com.solmeza.serviceengineer.repairinstruction.ui

import event.bus.EventBus2
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.CommonUtils
import app.base.FilePathUtils
import app.base.FilePicker
import app.base.FileUtils
import app.base.PermissionSettingsHelper
import app.base.StatusBarUtils
import contract.AddRepairView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.repairinstruction.bean.AddRepairInsParas
import com.solmeza.serviceengineer.repairinstruction.bean.AddRepairSuggestEvent
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestDetailBean
import com.solmeza.serviceengineer.repairinstruction.presenter.AddRepairInstrutionPresenter
import com.solmeza.serviceengineer.techsupport.adapter.UploadAnnexAdapter
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import app.nav.showToast
import kotlinx.android.synthetic.main.activity_add_repair_sugguest.*
import kotlinx.android.synthetic.main.layout_common_toolbar.*
import app.util.Logger
import permission.PermissionCallback
import java.io.File

/**
 *
 *
 *新增服务建议  详情页面以及编辑界面
 */

class AddRepairSuggestActivity : BaseMvpActivity<AddRepairView, AddRepairInstrutionPresenter>(), AddRepairView, View.OnClickListener {

    override fun createPresenter(): AddRepairInstrutionPresenter {
        return AddRepairInstrutionPresenter()
    }

    /**
     * Built on first use; initRecyclerView and every later add or remove work on this same
     * instance.
     */
    val uploadAdapter by lazy {
        UploadAnnexAdapter().apply {
            // Any child click on a row counts as a delete; rows without an attachmentId send none.
            // showDeleteSuccess removes the row by the id the reply is for.
            this.setOnItemChildClickListener { adapter, view, position ->
                val attachmentId = this.getItem(position).attachmentId

                attachmentId?.run {
                    getPresenter()?.deleteAttachment(this)
                }

            }
        }
    }


    /**
     * Returns an empty string until showSuggestNum or showSuggestDetail sets suggestId; document
     * uploads pass this value.
     */
    override fun getSuggestId(): String {
        return suggestId ?: ""
    }

    /**
     * Null until the presenter reports a generated number or a loaded detail. While it is null,
     * file picking shows a tip and submit sends nothing.
     */
    private var suggestId: String? = null


    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        rv_photo.layoutManager = layoutManager
        rv_photo.adapter = uploadAdapter
    }


    override fun getActivity(): Activity = this

    override fun getLayoutId(): Int = R.layout.activity_add_repair_sugguest

    /**
     * Nothing changes when vin.data is null; each label is a localized prefix followed by the
     * value.
     */
    override fun showVinInfo(vin: VinBean) {
        vin.data?.run {
            tv_branch_name.text = getString(R.string.add_repair_suggest_shuose_branch_name) + branchName
            tv_car_type.text = getString(R.string.add_repair_suggest_car_type) + engineType

        }
    }

    /**
     * Requests VIN info only when the field loses focus and holds text, so typing alone sends no
     * requests.
     */
    private fun onVinFocusChange(view: View, boolean: Boolean) {

        et_vin.text.toString().run {
            if (this.isNotEmpty() && !boolean) {
                getPresenter()?.getVinInfo(this)
            }
        }

    }

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this@AddRepairSuggestActivity, null)
    }

    /**
     * The returned attachment is appended at the end of the list. The success toast still appears
     * when data is null.
     */
    override fun showUploadSuccess(update: UpTechImag) {
        showToast(getString(R.string.up_success))
        update.data?.run {
            uploadAdapter.addData(this)
        }
    }

    /**
     * Shows the same toast as an upload success; the event is posted and the screen finishes
     * whatever the response contains.
     */
    override fun showAddSuccess(baseResponse: BaseResponse) {
        showToast(getString(R.string.up_success))

        EventBus2.getDefault().post(AddRepairSuggestEvent())
        finish()
    }

    override fun showUploadError() {
        showToast(getString(R.string.upload_fauil))
    }

    /**
     * A null data leaves suggestId null, which keeps both uploads and submit blocked.
     */
    override fun showSuggestNum(generatorSuggestNum: GeneratorSuggestNum) {
        generatorSuggestNum.data?.run {
            suggestId = this
        }
    }

    /**
     * Fills the form from an existing suggestion. Its attachments are inserted at position 0,
     * ahead of any rows already in the adapter.
     */
    override fun showSuggestDetail(rsult: RepairSuggestDetailBean) {
        rsult.data?.run {
            et_vin.setText(this.vin)
            suggestId = this.id

            et_content.setText(this.suggestContent)

            suggestAttachments?.run {
                uploadAdapter.addData(0, this)
            }
            tv_branch_name.text = getString(R.string.add_repair_suggest_shuose_branch_name) + branchCompanyName
            tv_car_type.text = getString(R.string.add_repair_suggest_car_type) + carType

        }
    }

    /**
     * Removes only the first row whose attachmentId matches the one in the reply; if no row
     * matches, only the toast appears.
     */
    override fun showDeleteSuccess(result: BaseResponse, attachmentId: String) {
        showToast(getString(R.string.delet_success))
        uploadAdapter.data.firstOrNull { it.attachmentId == attachmentId }?.let { uploadAdapter.remove(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val id = intent.getStringExtra("id")
        // With an "id" extra the stored suggestion is loaded; otherwise a number is generated. The
        // elvis branch also runs when getPresenter() is null, but its own call is then skipped
        // too.
        id?.run {
            getPresenter()?.getSuggestDetail(id)
        } ?: getPresenter()?.generateSuggestNum()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        iv_back.setOnClickListener {
            onBackClick(it)
        }
        tv_title.text = getString(R.string.add_repair_suggestion)

        iv_cancel.setOnClickListener(this)
        qmui_commit.setOnClickListener(this)


        initRecyclerView()

        iv_add_annex.setOnClickListener {
            onAddAnnexClick(it)
        }

        // Focus gains and losses both reach onVinFocusChange, which acts only on a loss.
        et_vin.setOnFocusChangeListener { view, b ->
            onVinFocusChange(view, b)
        }


    }

    /**
     * 点击返回键
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * 添加附件
     */
    private fun onAddAnnexClick(view: View) {
        requestStoragePermission()
    }


    fun requestStoragePermission() {

        // The document picker opens only after the permissions are granted. A denial shows a toast
        // whatever the never flag holds.
        PermissionSettingsHelper.requestMediaPermissions(this)
                .callback(object : PermissionCallback {
                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        Toast.makeText(this@AddRepairSuggestActivity, "此功能需要相册存储权限，请同意后再后使用！", Toast.LENGTH_SHORT).show()

                    }

                    override fun onGranted(permissions: MutableList<String>, areadyGranted: Boolean) {

                        FilePicker.openDocumentPicker(this@AddRepairSuggestActivity)
                    }

                })

    }

    /** * 文件选择完后的回掉
     * @param requestCode 请求code * @param resultCode  结果code * @param data       选择文件返回的数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 11 is handled; cancelled or other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                11 -> { // 文件选择
                    // The pick is refused with a tip while suggestId is null. A null Intent is
                    // ignored without any message.
                    when (suggestId) {
                        null -> showToast(getString(R.string.up_tech_faield_tip))
                        else -> {
                            data?.run {
                                handleSelectedFile(this.data)
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * @param uri 选择文件的uri
     */
    private fun handleSelectedFile(uri: Uri?) {
        if (uri == null) {
            showToast(getString(R.string.get_fiel_failed))
        } else {
            Logger.debug("urischeme:" + uri.scheme + " ，uri:" + uri)
            var path: String? = null
            // Any exception from path resolution is swallowed and treated like a null path, so the
            // user sees the same failure toast.
            try {
                path = FilePathUtils.getFilePath(this, uri)
            } catch (e: Exception) {
            }
            Logger.debug("path:$path")
            if (path == null) {
                showToast(getString(R.string.get_fiel_failed))
            } else {
                // Checks run in the order image, video, document, so a path that matches several
                // types takes the first match. Images go to compressImage, videos to uploadVideo,
                // and documents are uploaded directly with getSuggestId().
                when {
                    FileUtils.isImageFile(path) -> { // 压缩图片
                        getPresenter()?.compressImage(path)
                    }
                    FileUtils.isVideoFile(path) -> {
                        getPresenter()?.uploadVideo(path)

                    }
                    FileUtils.isDocumentFile(path) -> {
                        getPresenter()?.uploadTechImage(getSuggestId(), false, File(path))

                    }
                    else -> showToast("${getString(R.string.lable_file_format_error)}$path")
                }
            }
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_cancel -> finish()
            R.id.qmui_commit -> submitSuggest()
        }
    }

    /**
     * 提交 新增服务建议
     */
    private fun submitSuggest() {

        // Both fields are read through CommonUtils.getTextNoSpaces and checked in order, VIN first
        // and then content; the first empty one shows its toast and stops the submit.
        val vinContent = CommonUtils.getTextNoSpaces(et_vin)
        if (TextUtils.isEmpty(vinContent)) {
            showToast(getString(R.string.please_input_vin))
            return
        }

        val suggestContent = CommonUtils.getTextNoSpaces(et_content)

        if (TextUtils.isEmpty(suggestContent)) {
            showToast(getString(R.string.input_suggest_mes))
            return
        }

        // While suggestId is null, no request is sent and no message is shown.
        val addParams = suggestId?.let {
            AddRepairInsParas(it, suggestContent, vinContent)
        }

        addParams?.run {
            getPresenter()?.addRepairInstruction(this)
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // The video cache is cleared every time this activity is destroyed.
        FileUtils.clearVideoCache(this)
    }
}
