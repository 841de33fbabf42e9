/*
 * Binds one row per fault category. Each row shows the category name, a required marker and its
 * own horizontal list of attachments driven by an UpLoadRepairPhotoAdapter. The adapter's type
 * ("doing" or "done") and the row's canChange flag decide whether tapping a cell previews media or
 * adds new media. Deleting a cell calls deleteFile on the server and removes the cell only when
 * the call succeeds. Adding media either hands off to the host's collectAction, for required rows,
 * or picks from the gallery and goes through uploadPhoto, which inserts the returned attachment in
 * front of the last cell.
 */
package com.solmeza.serviceengineer.workorder.adapter

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.AttachmentOpener
import app.base.FilePicker
import app.base.FileUtils
import app.mvp.View2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.repairinstruction.ui.PlayVideoActivity
import com.solmeza.serviceengineer.workorder.bean.FaultImageBean
import com.solmeza.serviceengineer.workorder.bean.UploadFaultImg
import com.solmeza.serviceengineer.workorder.ui.RepairePhotoActivity2

import app.util.Logger

import net.bravelin.ResponseObserver

import rxutil.RxSchedulers

import network.RetrofitFactory

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * type is compared with "doing" and "done" in the tap handling below.
 */
class RepairPhotoAdapter2(
    private val type: String,
    data: MutableList<FaultImageBean>?
) : BaseQuickAdapter<FaultImageBean, BaseViewHolder>(
    R.layout.item_repair_photo2,
    data
) {

    override fun convert(holder: BaseViewHolder, item: FaultImageBean) {
        holder.setText(R.id.tv_photo_class, item.faultName)
        val rv_photo = holder.getView<RecyclerView>(R.id.rv_photo)
        // A new inner adapter and new listeners are built on every bind, so nothing from an
        // earlier bind of a recycled row carries over.
        val uploadAdapter = UpLoadRepairPhotoAdapter(type, item.canChange)

        // Read-only rows always show the required marker, while editable rows show it only when
        // isNeed is true.
        if (!item.canChange) {
            holder.setVisible(R.id.tv_need,true)
        } else {
            holder.setVisible(R.id.tv_need,item.isNeed)
        }

        uploadAdapter.setOnDeleteListener(object : UpLoadRepairPhotoAdapter.OnDeleteListener {
            override fun onDeleteClick(position: Int) {

                Logger.log("删除pos：$position")

                // The delete goes ahead only when the adapter's context is RepairePhotoActivity2,
                // which also serves as the observer's host.
                if (context is RepairePhotoActivity2) {
                    val activity = context as RepairePhotoActivity2
                    RetrofitFactory.getInstance().getApiService()
                        .deleteFile((uploadAdapter.getItem(position)).attachmentId)
                        .compose(RxSchedulers.ioToMainTransformer())
                        .subscribe(object : ResponseObserver<BaseResponse>(activity) {
                            override fun onSuccess(t: BaseResponse) {
                                // Removes the position captured when the tap happened, and only
                                // after the server confirms the delete.
                                uploadAdapter.remove(position)
                            }
                        })
                }
            }
        })


        uploadAdapter.setOnItemClickListener { adapter, view, position ->
            if (("doing" == type && position != uploadAdapter.data.size - 1 || "done" == type || !item.canChange)) {
                // Video cells open the player with their URL, and every other cell opens the image
                // viewer over the whole inner list.
                if (uploadAdapter.getItem(position).video) {
                    PlayVideoActivity.start(context, uploadAdapter.getItem(position).attachmentUrl)
                } else {
                    // Gives the row's attachments sequential ids 0, 1, 2 and so on before the
                    // viewer opens.
                    var id = 0L
                    item.attachmentUrl?.forEach { attachment ->
                        attachment.id = id++
                    }
                    AttachmentOpener.createReplayViewer(
                        context as FragmentActivity,
                        uploadAdapter.getItem(position),
                        uploadAdapter.data
                    ).show()
                }

            }

            // A tap on the last cell starts adding media, only on an editable row of an unfinished
            // record hosted by RepairePhotoActivity2. A required row goes through the collect
            // action, while any other row uses the gallery picker.
            if (position == uploadAdapter.data.size - 1 && "done" != type && item.canChange && context is RepairePhotoActivity2) {
                val activity = context as RepairePhotoActivity2
                if (item.isNeed) {
                    // If faultId is null or faultCode is empty, the tap on a required row does
                    // nothing.
                    val faultId = activity.faultId
                    if (faultId != null && item.faultCode.isNotEmpty()) {
                        collectAction(
                            position, item.faultCode, faultId, uploadAdapter
                        )
                    }
                } else {
                    // Rows that are not required take one pick from the gallery instead of the
                    // host's collect action.
                    FilePicker.openGalleryPickerWithCallback(activity, object :
                        OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            if (!result.isNullOrEmpty()) {
                                // Only the first picked item is used; a null or empty result is
                                // ignored.
                                val localMedia = result[0]
                                // Only compressed image files are uploaded, and any other pick is
                                // dropped without a message.
                                if (localMedia.isCompressed && FileUtils.isImageFile(localMedia.compressPath)) {
                                    val faultId = activity.faultId
                                    if (faultId != null) {
                                        // The activity is passed as the View2 host for the
                                        // observer, and the flag is always false on this path.
                                        uploadPhoto(
                                            activity,
                                            item.faultCode,
                                            faultId, false,
                                            File(localMedia.compressPath), uploadAdapter
                                        )
                                    }
                                }
                            }
                        }

                        // Cancelling the picker leaves the row unchanged.
                        override fun onCancel() {
                        }
                    })
                }
            }
        }

        // The inner list scrolls horizontally, and its adapter gets the row's attachment list
        // last, after the listeners are in place.
        val layoutManager = LinearLayoutManager(rv_photo.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_photo.layoutManager = layoutManager
        rv_photo.adapter = uploadAdapter
        uploadAdapter.setNewInstance(item.attachmentUrl)
    }

    /**
     * Defaults to an empty lambda, so required rows add nothing until the host calls
     * setCollectAction.
     */
    private var collectAction: (position: Int, code: String, faultPrincipalId: String, mAdapter: UpLoadRepairPhotoAdapter) -> Unit =
        { _, _, _, _ -> }

    fun setCollectAction(inputCollectAction: (position: Int, code: String, faultPrincipalId: String, mAdapter: UpLoadRepairPhotoAdapter) -> Unit) {
        this.collectAction = inputCollectAction
    }


    /**
     * 上传图片
     */
    fun uploadPhoto(
        iView: View2, attachmentType: String,
        faultPrincipalId: String, z: Boolean, file: File, mAdapter: UpLoadRepairPhotoAdapter
    ) {
        Logger.log("iView$iView")
        // 创建 RequestBody，用于封装请求参数和文件
        val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The file goes in a multipart field named "file" and keeps its file name.
        val imageParts = MultipartBody.Part.createFormData(
            "file",
            file.name,
            fileBody
        )

        val apiServiceLogin = RetrofitFactory.getInstance().getApiService()
        // attachmentType is filled from the row's faultCode and faultPrincipalId from the
        // activity's faultId.
        apiServiceLogin.uploadFaultFile(
            attachmentType,
            faultPrincipalId, z, imageParts
        )
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object : ResponseObserver<UploadFaultImg>(iView) {
                override fun onSuccess(t: UploadFaultImg) {

                    // If the response data is null, nothing is added.
                    t.data?.let {
                        // Inserts in front of the last cell. With 3 cells the index is 2, so the
                        // new item lands just before the trailing cell. An empty list gives -1,
                        // which is clamped to 0.
                        val count = mAdapter.data.size - 1
                        val index = if (count < 0) 0 else count
                        mAdapter.addData(index, it)
                        mAdapter.notifyItemChanged(index)
                    }
                }
            })
    }


}
