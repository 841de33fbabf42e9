/*
 * Submits a feedback record and uploads single image files through FeedBackModel, reporting
 * results to a PhoneUploadView. Both calls work the same way: they do nothing when getModel() is
 * null, register the subscription's Disposable with the model, and reach the view only when the
 * response carries non-null data. The two requests are independent of each other, so callers can
 * make them in any order.
 */
package com.solmeza.serviceengineer.home.Presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.BusinessFeedbackVO
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.home.bean.UploadImageBean
import com.solmeza.serviceengineer.home.model.FeedBackModel
import app.util.Logger
import briderix.PhoneUploadView
import io.reactivex.disposables.Disposable
import java.io.File
import net.bravelin.ResponseObserver

class FeedBacKAddPresenter  : BasePresenter<FeedBackModel, PhoneUploadView>() {
    fun submitFeedback(businessFeedbackVO: BusinessFeedbackVO) {
        getModel()?.let { model ->
            model.submitFeedBack(businessFeedbackVO).subscribe(object :
                ResponseObserver<ResponseDataBean>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    model.addDisposable(disposable)
                }

                override fun onSuccess(t: ResponseDataBean) {
                    t.data?.let {
                        getView()?.showUploadError(it)
                    }
                }

            })
        }
    }

    /**
     * Two log lines frame each upload, one on entry and one on success. The success line prints
     * the returned URL, or null when the response has no data.
     */
    public fun uploadImage(file: File){
        Logger.log("uploadFeedbackImage pppp: 999 ")
        getModel()?.let { model ->
            model.uploadImage(file).subscribe(object : ResponseObserver<UploadImageBean>() {

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    model.addDisposable(disposable)
                }

                override fun onSuccess(t: UploadImageBean) {
                    Logger.log("uploadFeedbackImage pppp:${t.data?.url}" )
                    // Only the unwrapped upload data is passed to showUploadPhone.
                    t.data?.let { getView()?.showUploadPhone(it) }
                }
            })
        }
    }

    override fun createModel(): FeedBackModel {
        return FeedBackModel()
    }

}
