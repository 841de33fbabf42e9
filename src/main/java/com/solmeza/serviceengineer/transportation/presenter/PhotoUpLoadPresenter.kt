/*
 * uploadPhotos passes only the delivery and stowage order numbers to the model's
 * fetchCarrierPhoto. It then hands response.data to the view's onCarrierPhotoLoaded. Only a
 * successful response reaches the view, and a null model or view skips the request or the update.
 */
package com.solmeza.serviceengineer.transportation.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.transportation.bean.CarrierPhotoBeanResponse
import com.solmeza.serviceengineer.transportation.model.PhotoUpLoadModel
import net.bravelin.ResponseObserver
import contract.PhotoUpLoadView

class PhotoUpLoadPresenter : BasePresenter<PhotoUpLoadModel, PhotoUpLoadView>() {
    override fun createModel(): PhotoUpLoadModel {
        return PhotoUpLoadModel()
    }

    fun uploadPhotos(deliveryOrderNo: String, stowageOrderNo: String) {
        // 通过 getModel() 获取 Model，并处理空安全
        getModel()?.fetchCarrierPhoto(deliveryOrderNo, stowageOrderNo)?.subscribe(object : ResponseObserver<CarrierPhotoBeanResponse>() {
            override fun onSuccess(response: CarrierPhotoBeanResponse) {
                // 回调给 View 层更新 UI
                // 通过 getView() 获取 View 接口
                getView()?.onCarrierPhotoLoaded(response.data)
            }
        })
    }
}
