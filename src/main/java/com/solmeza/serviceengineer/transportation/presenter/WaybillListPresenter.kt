/*
 * Loads two data sets for the waybill list screen through the model: an order count filtered by
 * the logged-in user, and the initial task data. The two requests are independent. Only a
 * successful response reaches the view, and a null model or view skips the request or the update.
 */
package com.solmeza.serviceengineer.transportation.presenter

import app.base.UserSession
import com.google.gson.JsonObject
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.transportation.bean.CarrierNumBeanResponse
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskInitBeanResponse
import com.solmeza.serviceengineer.transportation.model.WaybillListModel
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.RequestBody
import contract.WaybillListView

class WaybillListPresenter : BasePresenter<WaybillListModel, WaybillListView>() {
    override fun createModel(): WaybillListModel {
        return WaybillListModel()
    }

    fun loadOrderCount() {
        // 通过 getModel() 获取 Model，并处理空安全
        getModel()?.run {
            val jsonObject= JsonObject().apply {
                // The session username is read each time the request is built, so each call uses
                // whoever is logged in at that moment.
                addProperty("targetCustomer", UserSession.instance.username)
                // The five statuses are sent as one comma-separated string, not as a JSON array.
                addProperty("neOrderStatus", "NEW,WAIT_REVIEW,PART_REVIEW,WAIT_ASSIGNMENT,CANCELED")
            }
            val requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                jsonObject.toString()
            )
            fetchCarrierNum(requestBody).subscribe(object : ResponseObserver<CarrierNumBeanResponse>() {
                override fun onSuccess(response: CarrierNumBeanResponse) {
                    // 回调给 View 层更新 UI
                    // 通过 getView() 获取 View 接口
                    getView()?.showCarrierNum(response.data)
                }
            })
        }
    }

    fun loadInitData() {
        // This takes no parameters, so what is requested is decided by the model alone.
        getModel()?.fetchCarrierTaskInit()?.subscribe(object :
            ResponseObserver<CarrierTaskInitBeanResponse>() {
            override fun onSuccess(response: CarrierTaskInitBeanResponse) {
                // 将结果传递给 UI 层
                // 通过 getView() 获取 View 接口
                getView()?.onTaskInitLoaded(response.data)
            }
        })
    }

}
