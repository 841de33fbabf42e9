/*
 * Groups a vehicle's remote-control calls: paged control records, issuing a command, reading car
 * state, and sending a control result. Every method forwards its arguments unchanged to one
 * RetrofitFactory api method and composes RxSchedulers.ioToMainTransformer onto the returned
 * Observable. The class has no fields, so it imposes no call order.
 */
package com.solmeza.serviceengineer.finance.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.finance.bean.CarStateRequest
import com.solmeza.serviceengineer.finance.bean.CarStateResponse
import com.solmeza.serviceengineer.finance.bean.RemoteControlBeanResponse
import com.solmeza.serviceengineer.finance.bean.RemoteControlRequest
import com.solmeza.serviceengineer.finance.bean.SendControlResultRequest
import com.solmeza.serviceengineer.finance.bean.SendControlResultResponse
import com.solmeza.serviceengineer.finance.bean.VehicleControlRecordDataBeanResponse

import io.reactivex.Observable

import rxutil.RxSchedulers

import network.RetrofitFactory

/**
 * 描述：远程控制
 */
class RemoteControlModel : BaseModel() {

    /**
     * vin, agreement, pageNumber and pageSize are passed positionally to getVehicleControlRecords,
     * so their order must match that method's signature.
     */
    fun fetchControlRecords(
        vin: String,
        agreement: String,
        pageNumber: Int,
        pageSize: Int
    ): Observable<VehicleControlRecordDataBeanResponse> {
        return RetrofitFactory.instance.api
            .getVehicleControlRecords(vin, agreement, pageNumber, pageSize)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The command body goes to issueRemoteControl as is.
     */
    fun fetchRemoteControl(param: RemoteControlRequest): Observable<RemoteControlBeanResponse> {
        return RetrofitFactory.instance.api
            .issueRemoteControl(param)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * State is read through getCarStateByVin with the given CarStateRequest.
     */
    fun fetchCarState(body: CarStateRequest): Observable<CarStateResponse> {
        return RetrofitFactory.instance.api
            .getCarStateByVin(body)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The result body is sent through getLockedState, and its reply is typed as
     * SendControlResultResponse.
     */
    fun sendControlResult(body: SendControlResultRequest): Observable<SendControlResultResponse> {
        return RetrofitFactory.instance.api
            .getLockedState(body)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}
