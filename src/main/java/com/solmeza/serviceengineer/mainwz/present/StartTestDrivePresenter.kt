/*
 * Forwards each screen request to StartTestDriveModel and hands the result to the view. Every
 * method follows the same path: run only if mModel is set, subscribe to the model's Rx stream with
 * a ResponseObserver, register the Disposable through addDisposable, and on success pass the
 * payload to one mView callback. Only onSuccess is overridden, so errors are left to
 * ResponseObserver's own handlers. If mModel is null the call does nothing, and if mView is null
 * the result is dropped. The upload methods differ only in which model upload function they call
 * and which view callback receives the returned data.
 */
package com.solmeza.serviceengineer.mainwz.present

import app.channel.view.UploadPhoneListView
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.home.bean.UploadImageBean
import com.solmeza.serviceengineer.mainwz.bean.AssignedCarBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.ChangeTestDiveOrderRequest
import com.solmeza.serviceengineer.mainwz.bean.CratePdfRequest
import com.solmeza.serviceengineer.mainwz.bean.NoAssignBeanResponse
import com.solmeza.serviceengineer.mainwz.model.StartTestDriveModel
import io.reactivex.disposables.Disposable
import java.io.File
import net.bravelin.ResponseObserver

class StartTestDrivePresenter: BasePresenter<StartTestDriveModel, UploadPhoneListView>() {
    override fun createModel(): StartTestDriveModel {
        return StartTestDriveModel()
    }

    /**
     * Sends the file through the model's uploadImage4 stream; when the response has data, that
     * data goes to showUploadFailure, and a null data field means the view is never told.
     */
    fun uploadImage(file:File){
        mModel?.run {
            uploadImage4(file).subscribe(object : ResponseObserver<UploadImageBean>(){
                override fun onSubscribe(d: Disposable) {
                    // The base observer sees the subscription first, then the Disposable is handed
                    // to the presenter's tracking so the request can be cancelled together with
                    // the others.
                    super.onSubscribe(d)
                    addDisposable(d)
                }
                override fun onSuccess(t: UploadImageBean) {
                    t.data?.let {
                        mView?.showUploadFailure(it)
                    }
                }
            })
        }
    }

    /**
     * Submits the order change; a non-null data field from the ResponseDataBean reaches
     * showPhoneError, and a null one ends the call silently.
     */
    fun changeOrder(data:ChangeTestDiveOrderRequest){
        mModel?.run {
            changeTestDriveOrder(data).subscribe(object : ResponseObserver<ResponseDataBean>(){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
                override fun onSuccess(t: ResponseDataBean) {
                    t.data?.let {
                        mView?.showPhoneError(it)
                    }
                }
            })
        }
    }

    /**
     * Sends the PDF request and passes a non-null data field to showListError.
     */
    fun createPdf(data:CratePdfRequest){
        mModel?.run {
            createPdf(data).subscribe(object : ResponseObserver<ResponseDataBean>(){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
                override fun onSuccess(t: ResponseDataBean) {
                    t.data?.let {
                        mView?.showListError(it)
                    }
                }
            })
        }
    }

    /**
     * Fetches cars already assigned for this dealer, brand and schedule id; unlike the upload
     * calls, t.data is passed without a null check, so the view must accept null.
     */
    fun loadAssignedCars(dealerCode:String,vehicleBrand:String,scheduleId:String){
        mModel?.run {
            getAssignedCars(dealerCode,vehicleBrand,scheduleId).subscribe(object :ResponseObserver<AssignedCarBeanResponse>(){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
                override fun onSuccess(t: AssignedCarBeanResponse) {
                    mView?.showAssignedCarList(t.data)
                }
            })
        }
    }

    /**
     * Fetches the unassigned list for the schedule's time window; the view gets t.data as-is,
     * including null.
     */
    fun loadUnassignedCars(dealerCode:String,vehicleBrand:String,scheduleStartTime:String,scheduleEndTime:String,scheduleId:String){
        mModel?.run {
            getNoAssignSchedules(dealerCode,vehicleBrand,scheduleStartTime,scheduleEndTime,scheduleId).subscribe(object :ResponseObserver<NoAssignBeanResponse>(){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
                override fun onSuccess(t: NoAssignBeanResponse) {
                    mView?.showNoAssignedList(t.data)
                }
            })
        }
    }

    /**
     * Uses the model's plain uploadImage stream and reports non-null data through
     * showUploadSuccess.
     */
    fun uploadDocument(file:File){
        mModel?.run {
            uploadImage(file).subscribe(object :ResponseObserver<UploadImageBean>(){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onSuccess(t: UploadImageBean) {
                    t.data?.let {
                        mView?.showUploadSuccess(it)
                    }
                }

            })
        }
    }


    /**
     * Uses the model's uploadImage2 stream; non-null data goes to showUploadSubmitError.
     */
    fun uploadPhoto(file:File){
        mModel?.run {
            uploadImage2(file).subscribe(object :ResponseObserver<UploadImageBean>(){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
                override fun onSuccess(t: UploadImageBean) {
                    t.data?.let {
                        mView?.showUploadSubmitError(it)
                    }
                }
            })
        }
    }

    /**
     * Uses the model's uploadImage3 stream; non-null data goes to showPhoneUploaded.
     */
    fun uploadVideo(file:File){
        mModel?.run {
            uploadImage3(file).subscribe(object : ResponseObserver<UploadImageBean>(){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
                override fun onSuccess(t: UploadImageBean) {
                    t.data?.let {
                        mView?.showPhoneUploaded(it)
                    }
                }

            })
        }
    }
}
