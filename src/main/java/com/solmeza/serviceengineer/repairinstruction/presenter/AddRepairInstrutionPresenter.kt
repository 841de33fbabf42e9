/*
 * Drives the add or edit repair suggestion screen. Each public method asks
 * AddRepairInstructionModel for one request and subscribes through the observer helper, which
 * passes the result to the matching show method on AddRepairView and hands the subscription to the
 * model's addDisposable. Image and video uploads read the suggestion id from the view when the
 * upload starts. When the view is gone, that id is empty.
 */
package com.solmeza.serviceengineer.repairinstruction.presenter

import app.util.CompressEngine
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.repairinstruction.bean.AddRepairInsParas
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestDetailBean
import com.solmeza.serviceengineer.repairinstruction.model.AddRepairInstructionModel
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import contract.AddRepairView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Presenter for adding or editing a repair suggestion: the suggestion number, the VIN's vehicle,
 * attachments (images compressed first) tied to the suggestion id, and the submit.
 */
class AddRepairInstrutionPresenter : BasePresenter<AddRepairInstructionModel, AddRepairView>() {

    override fun createModel() = AddRepairInstructionModel()

    /** Runs the request with the model holding its subscription. */
    private fun <T> observer(onSuccess: (T) -> Unit, onError: () -> Unit = {}) = object : ResponseObserver<T>(getView()) {
        override fun onSuccess(data: T) = onSuccess(data)
        // The base error handling runs first, then the caller's onError. It defaults to doing
        // nothing, and only uploadTechImage passes one.
        override fun onError(e: Throwable) {
            super.onError(e)
            onError()
        }
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            getModel()?.addDisposable(d)
        }
    }

    fun generateSuggestNum() {
        getModel()?.getGeneratorSuggestNum()?.subscribe(observer<GeneratorSuggestNum>({ getView()?.showSuggestNum(it) }))
    }

    fun getSuggestDetail(id: String) {
        getModel()?.getRepairSuggestDetail(id)?.subscribe(observer<RepairSuggestDetailBean>({ getView()?.showSuggestDetail(it) }))
    }

    fun getVinInfo(vin: String) {
        getModel()?.getVehicleByVin(vin)?.subscribe(observer<VinBean>({ getView()?.showVinInfo(it) }))
    }

    /** Shrinks the picked image into the cache, then uploads it; an undecodable image goes as it is. */
    fun compressImage(path: String) {
        // CompressEngine needs the view's activity, so without a view nothing is compressed or
        // uploaded.
        val activity = getView()?.getActivity() ?: return
        val file = CompressEngine().compress(activity, path) ?: File(path)
        uploadTechImage(getView()?.getSuggestId() ?: "", false, file)
    }

    fun uploadVideo(path: String) {
        // Videos skip compression and go up from the picked path unchanged.
        uploadTechImage(getView()?.getSuggestId() ?: "", true, File(path))
    }

    fun uploadTechImage(suggestId: String, isVideo: Boolean, file: File) {
        // The whole file becomes a multipart part under the form field name file, with the file's
        // own name as the filename.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        // isVideo goes to the model together with ATTACHMENT_TYPE. A failed upload reaches the
        // view as showUploadError after the base handling.
        getModel()?.uploadAttachment(ATTACHMENT_TYPE, suggestId, isVideo, part)
            ?.subscribe(observer<UpTechImag>({ getView()?.showUploadSuccess(it) }, { getView()?.showUploadError() }))
    }

    fun deleteAttachment(attachmentId: String) {
        // attachmentId is passed back with the response, so the view can match the result to the
        // attachment it deleted.
        getModel()?.deleteAttachment(attachmentId)?.subscribe(observer<BaseResponse>({ getView()?.showDeleteSuccess(it, attachmentId) }))
    }

    fun addRepairInstruction(params: AddRepairInsParas) {
        getModel()?.addRepairInstruction(params)?.subscribe(observer<BaseResponse>({ getView()?.showAddSuccess(it) }))
    }

    companion object {
        /** The attachment type a repair suggestion's files are uploaded under. */
        const val ATTACHMENT_TYPE = "REPAIR_SUGGEST"
    }
}
