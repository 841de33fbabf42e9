/*
 * Fetches trip data, run info and position data for a vin through the shared RetrofitFactory
 * service. Each method hands its arguments to one service call and composes the result with
 * RxSchedulers.ioToMainTransformer() before returning it. The model keeps no state, so its calls
 * can be made in any order.
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.CarPositionBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.TripInfoBeanResponse

import io.reactivex.Observable

import network.RetrofitFactory

import rxutil.RxSchedulers

class CarMonitorModel :BaseModel() {
    /**
     * timeStr and timeEnd are passed on unchanged as the range bounds, and no format or ordering
     * is checked here.
     */
    fun getTripInfo(vin:String, timeStr:String, timeEnd:String):Observable<TripInfoBeanResponse>{
        return RetrofitFactory.instance.service.getDriveData(vin, timeStr, timeEnd)
            .compose(RxSchedulers.ioToMainTransformer())
    }
    fun getCarInfo(vin: String):Observable<CarInfoBeanResponse>{
        // The second argument is fixed at true here, and the getCarInfo methods in
        // ContinueDriveModel and FinishDriveModel pass the same value.
        return RetrofitFactory.instance.service.getRunInfoByVin(vin, true)
            .compose(RxSchedulers.ioToMainTransformer())
    }
    fun getCarPosition(vin:String, dateStr:String, dateEnd:String):Observable<CarPositionBeanResponse>{
        return RetrofitFactory.instance.service.getDrivePosition(vin, dateStr, dateEnd)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}
