/*
 * Uploads a fault photo through the model and hands the returned attachment data to the view.
 * uploadPhoto does nothing when no model is attached. Otherwise it subscribes with a
 * ResponseObserver bound to the view and registers the subscription with the model. On success it
 * forwards UploadFaultImg.data to showReplayAttachmentList.
 */
package com.solmeza.serviceengineer.workorder.presenter

import app.workorder.FaultImageApi
import app.workorder.ReplayAttachmentsView
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.workorder.bean.UploadFaultImg
import com.solmeza.serviceengineer.workorder.model.RepairePhotoModel
import io.reactivex.disposables.Disposable
import java.io.File
import net.bravelin.ResponseObserver

class RepairePhotoPresenter: BasePresenter<FaultImageApi,ReplayAttachmentsView>()  {
    private val tag:String = "RepairePhotoPresenter"
    override fun createModel(): RepairePhotoModel {
        return RepairePhotoModel()
    }

    fun uploadPhoto(attachmentType: String, tickerId: String, flag: Boolean,file:File){
        getModel()?.run {
            uploadFaultImage(attachmentType, tickerId, flag,file).subscribe(object:ResponseObserver<UploadFaultImg>(this@RepairePhotoPresenter.getView()){
                override fun onSuccess(t: UploadFaultImg) {
                    // A null data field ends onSuccess without updating the view.
                    this@RepairePhotoPresenter.getView()?.showReplayAttachmentList(t.data?:return)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@run.addDisposable(d)
                }
            })
        }
    }
}
