/*
 * Reads and submits the evaluation for a scheduled drive: getEvaluation looks one up by
 * scheduleId, and submitEvaluation posts an EvaluationRequest. Both return Observables composed
 * with RxSchedulers.ioToMainTransformer(). No state is shared, so the two can be called in either
 * order.
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.EvaluationBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.EvaluationRequest

import io.reactivex.Observable

import network.RetrofitFactory

import rxutil.RxSchedulers

class DriveEvaluateModel :BaseModel() {
    fun getEvaluation(scheduleId:String):Observable<EvaluationBeanResponse>{
        return RetrofitFactory.instance.service.getEvaluationByScheduleId(scheduleId)
            .compose(RxSchedulers.ioToMainTransformer())
    }
    fun submitEvaluation(evaluationRequest:EvaluationRequest):Observable<ResponseDataBean>{
        // The request goes to addDrivingEvaluation unchanged, and the reply is a generic
        // ResponseDataBean.
        return RetrofitFactory.instance.service.addDrivingEvaluation(evaluationRequest)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}
