/*
 * Sends three independent requests through the model for the transport-location screen, and hands
 * each successful response to its own view callback. loadInitData takes a stowage order number,
 * loadLocation takes a VIN, and queryTrack packs six strings into a JSON body. List results are
 * copied with toMutableList before they reach the view. Failures never reach these callbacks, and
 * a null model or view skips the request or the update.
 */
package com.solmeza.serviceengineer.transportation.presenter

import com.google.gson.JsonObject
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.transportation.bean.LocationDataBeanResponse
import com.solmeza.serviceengineer.transportation.bean.LocationDetaileBeanResponse
import com.solmeza.serviceengineer.transportation.bean.TransLocationInitResponse
import com.solmeza.serviceengineer.transportation.model.TransLocationModel
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.RequestBody
import contract.TransLocationView

class TransLocationPresenter : BasePresenter<TransLocationModel, TransLocationView>() {
    override fun createModel(): TransLocationModel {
        return TransLocationModel()
    }

    fun loadInitData(stowageOrderNo: String) {
        // 通过 getModel() 获取 Model，并处理空安全
        getModel()?.fetchTransLocationInit(stowageOrderNo)?.subscribe(object : ResponseObserver<TransLocationInitResponse>() {
            override fun onSuccess(response: TransLocationInitResponse) {
                // 回调给 View 层更新 UI
                // 通过 getView() 获取 View 接口
                getView()?.showLocationInit(response.data.toMutableList())
            }
        })
    }

    fun queryTrack(vin: String, vehiclLicense: String,startTime:String,endTime:String,shipType:String,trackType:String) {
        getModel()?.run {
            // Each value is added as a JSON string property. The start and end times are passed
            // through as given, with no parsing or ordering check.
            val jsonObject = JsonObject().apply {
                addProperty("vin", vin)
                addProperty("vehiclLicense", vehiclLicense)
                addProperty("startTime", startTime)
                addProperty("endTime", endTime)
                addProperty("shipType", shipType)
                addProperty("trackType", trackType)
            }
            // The JSON text becomes the raw request body with the application/json media type.
            // Because that type names no charset, OkHttp encodes the text as UTF-8.
            val requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                jsonObject.toString()
            )
            fetchLocationDetail(requestBody).subscribe(object : ResponseObserver<LocationDetaileBeanResponse>() {
                override fun onSuccess(response: LocationDetaileBeanResponse) {
                    // 回调给 View 层更新 UI
                    // 通过 getView() 获取 View 接口
                    getView()?.showLocationDetails(response.data.toMutableList())
                }
            })
        }
    }
    /**
     * Unlike queryTrack, this sends only the VIN, as a plain argument to the model.
     */
    fun loadLocation(vin: String) {
        // 通过 getModel() 获取 Model，并处理空安全
        getModel()?.run {
            fetchLocationData(vin).subscribe(object : ResponseObserver<LocationDataBeanResponse>() {
                override fun onSuccess(response: LocationDataBeanResponse) {
                    // 回调给 View 层更新 UI
                    // 通过 getView() 获取 View 接口
                    getView()?.showLocationData(response.data.toMutableList())
                }
            })
        }
    }
}
