/*
 * Shows a work order's fault image groups and lets the user add a photo, a watermarked photo or a
 * short video to one group, then uploads it and returns the edited groups to the caller. initData
 * reads the launch extras, prepares each group's attachment list and binds it to the adapter. A
 * tap in a group goes through the adapter's collect action, which records the upload type, the
 * principal id and that group's adapter before any capture starts. onActivityResult routes each
 * capture result by request code to the presenter. The presenter then calls
 * showReplayAttachmentList, which inserts the returned attachment into the recorded group adapter.
 */
package com.solmeza.serviceengineer.workorder.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import app.base.CacheManager
import app.base.FileUtils
import app.base.PermissionSettingsHelper
import app.base.StatusBarUtils
import app.nav.AppUtils
import app.util.CompressEngine
import app.workorder.ReplayAttachmentsView

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ui.WaterMarkNewActivity
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments
import com.solmeza.serviceengineer.workorder.adapter.RepairPhotoAdapter2
import com.solmeza.serviceengineer.workorder.adapter.UpLoadRepairPhotoAdapter
import com.solmeza.serviceengineer.workorder.bean.FaultImageBean
import com.solmeza.serviceengineer.workorder.bean.UpRepaireData
import com.solmeza.serviceengineer.workorder.presenter.RepairePhotoPresenter
import com.solmeza.serviceengineer.workorder.ui.dialog.ImageOrVideoDialog

import kotlinx.android.synthetic.main.workorder_activity_repaire_photo2.*

import app.util.Logger
import permission.PermissionCallback

import java.io.File

/**
 * 维修照片：拍照、水印拍照或录像后上传附件
 */
class RepairePhotoActivity2 :
    BaseMvpActivity<ReplayAttachmentsView, RepairePhotoPresenter>(),
    ReplayAttachmentsView {

    /**
     * Read from the intent in initData before photoAdapter is first used, so the adapter is built
     * with the real status.
     */
    var orderStatus: String? = null
    var faultId: String? = null
    var faultImages: MutableList<FaultImageBean>? = null
    /**
     * The three distinct codes let onActivityResult tell a watermark, camera or video result
     * apart.
     */
    private val watermarkRequestCode = 81
    val cameraRequestCode = 82
    val videoRequestCode = 83
    /**
     * Set by the collect action to the adapter of the group being edited; showReplayAttachmentList
     * inserts uploaded attachments into it.
     */
    var uploadAdapter: UpLoadRepairPhotoAdapter? = null
    override fun getLayoutId(): Int = R.layout.workorder_activity_repaire_photo2
    override fun createPresenter(): RepairePhotoPresenter? = RepairePhotoPresenter()


    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    /**
     * Lazy, so it is built at its first use in initRecyclerView, after orderStatus and faultImages
     * have been read; touching it earlier would capture null values.
     */
    val photoAdapter: RepairPhotoAdapter2 by lazy {
        RepairPhotoAdapter2(orderStatus ?: "", faultImages)
    }

    private fun initRecyclerView() {
        rv_repair_item?.apply {
            layoutManager = LinearLayoutManager(this@RepairePhotoActivity2)
            adapter = photoAdapter
        }
    }


    private fun initViews() {
        iv_back.setOnClickListener { v -> onBackButtonClick(v) }
        tv_title.text = getString(R.string.str_tv_title_repair_photo)
    }

    /**
     * An entry with empty fields that is appended to the end of each group's list in editable
     * states.
     */
    private val placeholderAttachment =
        ReplayAttachments("", "", "", "", false)

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        initViews()
        orderStatus = intent.getStringExtra("orderStatus")
        faultId = intent.getStringExtra("faultId")
        source = intent.getStringExtra("from")
        // The cast yields null if the launcher passed null for "imgData", which
        // Launcher.start allows.
        val data = intent.getSerializableExtra("imgData") as? UpRepaireData
        faultImages = data?.imgData?.toMutableList()
        // 非 done、非 quality_clime 状态下，给每组附件追加一个占位项
        if ("done" == orderStatus) {
            faultImages?.let {
                for (bean in it) {
                    if (bean.attachmentUrl == null) {
                        bean.attachmentUrl = mutableListOf()
                    }
                }
            }
        } else if ("quality_clime" != orderStatus) {
            faultImages?.let {
                for (bean in it) {
                    if (bean.attachmentUrl == null) {
                        bean.attachmentUrl = mutableListOf()
                    }
                    if (bean.attachmentUrl?.contains(placeholderAttachment) == false) {
                        bean.attachmentUrl?.add(placeholderAttachment)
                    }
                }
            }
        }

        initRecyclerView()
        photoAdapter.setList(faultImages )

        // Only a denial is reported, through a toast; a grant needs no further action.
        PermissionSettingsHelper.requestMediaPermissions(this)
            .request(object : PermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    all: Boolean
                ) {

                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    never: Boolean
                ) {
                    Toast.makeText(
                        this@RepairePhotoActivity2,
                        "此功能需要相机相册存储权限，请同意后再后使用！",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })


        // Stores the type, id and group adapter that later results depend on. When source is
        // "WorkOrder", a dialog offers a watermark photo or a video; otherwise the plain camera
        // opens for an image.
        photoAdapter.setCollectAction { _, attachmentType ,faultPrincipalId,mAdapter->
            this.attachmentType = attachmentType
            this.faultPrincipalId =  faultPrincipalId
            uploadAdapter = mAdapter
            if(source == "WorkOrder"){
                imageOrVideoDialog.show()
            }else{
                openCamera3(cameraRequestCode)
            }
        }

        imageOrVideoDialog.setOnPhotoClickListener {
            openWatermark()
        }

        imageOrVideoDialog.setOnVideoClickListener {
            openVideoRecorder(videoRequestCode)
        }
    }

    /**
     * Overwritten in initData with the "from" extra, which may be null.
     */
    var source: String? = ""
    /**
     * Filled by the sandbox engine during video capture; when non-empty it takes priority over the
     * media's own paths at upload.
     */
    var sandboxPath :String = ""
    var attachmentType: String = ""
    var faultPrincipalId: String = ""
    /**
     * The compressed image comes back under requestCode, and onActivityResult uploads its
     * compressPath.
     */
    fun openCamera3(requestCode: Int){
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(CompressEngine())
            .forResultActivity(requestCode)
    }
    /**
     * The watermark screen gets faultPrincipalId as "nameCode". The upload uses the "nameCode" it
     * returns, or an empty string if none comes back.
     */
    fun openWatermark() {
        startActivityForResult(
            Intent(this, WaterMarkNewActivity::class.java)
                .putExtra("nameCode",faultPrincipalId)
            , watermarkRequestCode)
    }

    /**
     * Records a video of at most 10 seconds at quality 0 and copies it into the app sandbox.
     */
    fun openVideoRecorder(requestCode: Int) {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofVideo())
            .setCompressEngine(CompressEngine())
            .setSandboxFileEngine(object :UriToFileTransformEngine{
                override fun onUriToFileAsyncTransform(
                    context: Context?,
                    srcPath: String?,
                    mineType: String?,
                    call: OnKeyValueResultCallbackListener?
                ) {
                    // Returns the source path as key and the sandbox copy as value, and keeps the
                    // copy in sandboxPath for the upload.
                    call?.onCallback(
                        srcPath,
                        SandboxTransformUtils.copyPathToSandbox(
                            context,
                            srcPath,
                            mineType
                        ).also { sandboxPath = it }
                    )
                }
            })
            .setVideoQuality(0)
            .setRecordVideoMaxSecond(10)
            .forResultActivity(requestCode)
    }


    private val imageOrVideoDialog: ImageOrVideoDialog by lazy {
        ImageOrVideoDialog(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult$requestCode,resultCode$resultCode")
        // Any result other than RESULT_OK, such as a cancelled capture, is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == watermarkRequestCode) {
                val path = data?.getStringExtra("path")
                val nameCode = data?.getStringExtra("nameCode")?:""
                val file = File(path)
                if(attachmentType.isNotEmpty()){
                    mPresenter?.uploadPhoto(attachmentType, nameCode,false, file)
                }else{
                    AppUtils.showToast(this@RepairePhotoActivity2, "缺少上传类型，请选择照片重新上传")
                }
            } else if (requestCode == cameraRequestCode) {
                // Only the first selected item is used; an empty or missing list uploads nothing.
                val list = PictureSelector.obtainSelectorList(data)
                list?.takeIf { it.isNotEmpty() }?.let {
                    val localMedia = it[0]
                    // An item whose mime type is not an image is skipped without a message.
                    if(FileUtils.isImageFile(localMedia.mimeType)){
                        if(attachmentType.isNotEmpty()){
                            mPresenter?.uploadPhoto(attachmentType, faultPrincipalId,false,File(localMedia.compressPath))

                        }else{
                            AppUtils.showToast(this@RepairePhotoActivity2, "缺少上传类型，请选择照片重新上传")
                        }
                    }
                }
            } else if (requestCode == videoRequestCode) {
                val list = PictureSelector.obtainSelectorList(data)
                list?.takeIf { it.isNotEmpty() }?.let {
                    val localMedia = it[0]
                    if(FileUtils.isVideoFile(localMedia.mimeType)) {
                        if (attachmentType.isNotEmpty()) {
                            var videoPath: String? = null
                            // Path priority is sandboxPath, then realPath, then compressPath, then
                            // originalPath on Android 10 and later, or path below that.
                            if (TextUtils.isEmpty(sandboxPath)) {
                                // 沙盒路径不存在，走原始路径
                                videoPath = if (!TextUtils.isEmpty(localMedia.realPath)) {
                                    localMedia.realPath
                                } else if (!TextUtils.isEmpty(localMedia.compressPath)) {
                                    localMedia.compressPath
                                } else {
                                    // 兜底获取路径
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        localMedia.originalPath.toString()
                                    } else {
                                        localMedia.path.toString()
                                    }
                                }
                            } else {
                                // 存在沙盒路径
                                videoPath = sandboxPath
                            }
                            // The true flag marks a video; both photo paths pass false.
                            mPresenter?.uploadPhoto(
                                attachmentType,
                                faultPrincipalId,
                                true,
                                File(videoPath)
                            )
                        } else {
                            AppUtils.showToast(this@RepairePhotoActivity2, "缺少上传类型，请选择照片重新上传")
                        }
                    }

                }
            }
        }
    }

    /**
     * Always returns RESULT_OK with the whole adapter list wrapped under "update", even when
     * nothing changed; the back button also comes here.
     */
    override fun onBackPressed() {


        Logger.log("onBackPressed" + photoAdapter.data)
        val intent: Intent = Intent()
        intent.putExtra("update", UpRepaireData(photoAdapter.data))
        setResult(
            RESULT_OK,
            intent
        )
        finish()
        return
    }

    override fun onDestroy() {
        super.onDestroy()
        CacheManager.clearViewArray("page_main")
    }

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    // 上传成功后，把新附件插入到列表中
    override fun showReplayAttachmentList(data: ReplayAttachments) {
        // Inserts at lastIndex, so the new item lands before the last entry, which is the
        // placeholder when one was added. For example, [a, placeholder] has lastIndex 1, which
        // gives [a, new, placeholder]. An empty list gives -1, which is clamped to 0. With no
        // recorded adapter, nothing is inserted.
        var i = uploadAdapter?.data?.lastIndex
        if (i != null && i < 0) {
            i = 0
        }
        i?.let {
            uploadAdapter?.addData(it, data)
            uploadAdapter?.notifyItemChanged(it)
        }
    }



    /**
     * Starts the screen with request code 11; the caller reads the edited groups from the "update"
     * extra.
     */
    companion object Launcher {

        /**
         * data may be null, in which case faultImages stays null and the list is empty.
         */
        fun start(context: Activity, orderStatus: String, faultId: String, data: UpRepaireData?, from : String? = "") {
            context.startActivityForResult(Intent(context, RepairePhotoActivity2::class.java).also {
                it.putExtra("orderStatus", orderStatus)
                it.putExtra("faultId", faultId)
                it.putExtra("imgData", data)
                it.putExtra("from", from)
            }, 11)
        }
    }


}
