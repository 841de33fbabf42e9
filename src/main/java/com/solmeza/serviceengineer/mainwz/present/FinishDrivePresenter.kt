/*
 * Backs the finish-test-drive screen with three requests: ending the drive, reading the vehicle's
 * info by VIN, and uploading a photo file. Each one subscribes to a model Observable, hands the
 * Disposable to the model, and on success forwards the response's non-null data to one
 * UploadPhoneView callback. The three requests are independent, and none waits for another. A null
 * model skips the request, and a null view or null data drops the answer.
 */
package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.home.bean.UploadImageBean
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.ChangeTestDiveOrderRequest
import com.solmeza.serviceengineer.mainwz.model.FinishDriveModel
import io.reactivex.disposables.Disposable
import java.io.File
import net.bravelin.ResponseObserver
import app.channel.view.UploadPhoneView

/**
 * 结束试驾
 */
class FinishDrivePresenter : BasePresenter<FinishDriveModel, UploadPhoneView>(){

    /**
     * 结束试驾
     */
    fun finishDrive(data: ChangeTestDiveOrderRequest) {
        // Finishing goes through the model's closeDrive call, and the server's answer is shown
        // through showUploadError.
        modelOf()?.let { model ->
            model.closeDrive(data).subscribe(
                object : ResponseObserver<ResponseDataBean>() {

                    override fun onSuccess(t: ResponseDataBean) {
                        t.data?.let {
                            viewOf()?.showUploadError(it)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                }
            )
        }

    }

    /**
     * 获取车辆信息
     */
    fun loadCarInfo(vin: String){
        // The VIN goes to the model's getCarInfo, and the result reaches showCarInfo only when its
        // data is non-null.
        modelOf()?.let { model ->
            model.getCarInfo(vin).subscribe(
                object : ResponseObserver<CarInfoBeanResponse>() {

                    override fun onSuccess(t: CarInfoBeanResponse) {
                        t.data?.let {
                            viewOf()?.showCarInfo(it)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                })
        }

    }

    /**
     * 上传照片
     */
    fun uploadImage(file: File) {

        // The File is passed as is to uploadFile. Its answer goes to showUploadResult, kept
        // separate from the answer to finishDrive.
        modelOf()?.let { model ->
            model.uploadFile(file).subscribe(
                object : ResponseObserver<UploadImageBean>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                    override fun onSuccess(t: UploadImageBean) {
                        t.data?.let {
                            viewOf()?.showUploadResult(it)
                        }
                    }

                }
            )
        }
    }

    override fun createModel(): FinishDriveModel {
        return FinishDriveModel()
    }
}
