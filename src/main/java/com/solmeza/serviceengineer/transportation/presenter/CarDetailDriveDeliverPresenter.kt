/*
 * Fetches the materials for one stowage order number through the model and passes them to the
 * view. Only a successful response reaches the view, and a null model or view skips the request or
 * the update.
 */
package com.solmeza.serviceengineer.transportation.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.transportation.bean.MaterialDetailBeanResponse
import com.solmeza.serviceengineer.transportation.model.CarDetailDriveDeliverModel
import net.bravelin.ResponseObserver
import contract.CarDetailDriveDeliverView

class CarDetailDriveDeliverPresenter : BasePresenter<CarDetailDriveDeliverModel, CarDetailDriveDeliverView>() {
    override fun createModel(): CarDetailDriveDeliverModel {
        return CarDetailDriveDeliverModel()
    }

    fun loadMaterialDetail(stowageOrderNo: String) {
        // 通过 getModel() 获取 Model，并处理空安全
        getModel()?.fetchMaterialDetail(stowageOrderNo)?.subscribe(object : ResponseObserver<MaterialDetailBeanResponse>() {
            override fun onSuccess(response: MaterialDetailBeanResponse) {
                // 回调给 View 层更新 UI
                // 通过 getView() 获取 View 接口
                getView()?.showMaterials(response.data.toMutableList())
            }
        })
    }
}
