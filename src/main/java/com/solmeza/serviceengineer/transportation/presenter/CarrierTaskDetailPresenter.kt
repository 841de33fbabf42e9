/*
 * Requests the detail of one carrier task by order number through the model and passes the
 * response's data to the view unchanged. Each loadTaskDetail call subscribes a new request. Only
 * success reaches the view, and a null model or view makes the request or the update a no-op.
 */
package com.solmeza.serviceengineer.transportation.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskDetailBeanResponse
import com.solmeza.serviceengineer.transportation.model.CarrierTaskDetailModel
import net.bravelin.ResponseObserver
import contract.CarrierTaskDetailView

class CarrierTaskDetailPresenter : BasePresenter<CarrierTaskDetailModel, CarrierTaskDetailView>() {
    override fun createModel(): CarrierTaskDetailModel {
        return CarrierTaskDetailModel()
    }

    fun loadTaskDetail(orderNo: String) {
        // 通过 getModel() 获取 Model，并处理空安全
        getModel()?.fetchTaskDetail(orderNo)?.subscribe(object : ResponseObserver<CarrierTaskDetailBeanResponse>() {
            override fun onSuccess(response: CarrierTaskDetailBeanResponse) {
                // 回调给 View 层更新 UI
                // 通过 getView() 获取 View 接口
                getView()?.showTaskDetail(response.data)
            }
        })
    }
}
