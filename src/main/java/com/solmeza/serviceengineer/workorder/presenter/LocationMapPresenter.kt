/*
 * Fetches the location entries for a ticket and uploads one file attachment, each through an Rx
 * call on the model, and passes any non-null response data to the view. Every observer hands its
 * Disposable to the model in onSubscribe. Both methods do nothing when no model is present.
 */
package com.solmeza.serviceengineer.workorder.presenter

import app.workorder.ReplayAttachmentsLocationView
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.workorder.bean.LocationListResponse
import com.solmeza.serviceengineer.workorder.model.LocationMapModel
import io.reactivex.disposables.Disposable
import java.io.File
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class LocationMapPresenter : BasePresenter<LocationMapModel, ReplayAttachmentsLocationView>() {

    override fun createModel(): LocationMapModel {
        return LocationMapModel()
    }

    /**
     * The list reaches showLocations only when the response's data field is non-null. A null data
     * field leaves the view unchanged.
     */
    fun loadLocationList(ticketId: String) {
        mModel?.let { model ->
            model.loadLocationList(ticketId).subscribe(object :
                ResponseObserver<LocationListResponse>(mView) {
                override fun onSuccess(t: LocationListResponse) {
                    t.data?.let {
                        mView?.showLocations(it)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }
            })
        }
    }

    fun uploadAttachment(
        attachmentType: String,
        tracId: String,
        file: File
    ) {
        // The whole file is wrapped as a multipart/form-data body and sent as a part named "file"
        // that carries the file's own name.
        val requestBody = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            file
        )
        val part =
            MultipartBody.Part.createFormData("file", file.name, requestBody)
        mModel?.let {
            // Unlike the observer in loadLocationList, this one is built without the view. A
            // response with a null data field is skipped.
            it.uploadAttachment(attachmentType, tracId, part).subscribe(object : ResponseObserver<UpTechImag>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    it.addDisposable(d)
                }

                override fun onSuccess(t: UpTechImag) {
                    t.data?.let {
                        mView?.showReplayAttachments(it)
                    }
                }
            })
        }

    }
}
