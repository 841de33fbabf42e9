/*
 * Wraps each quality-feedback and claim request as an RxJava Observable for a presenter to
 * subscribe to. Every method gets the network service from RetrofitFactory.instance and calls one
 * endpoint with its arguments unchanged. It then composes RxSchedulers.ioToMainTransformer, so all
 * calls share the same threading rule. User, VIN and fuzzy device lookups go through
 * create(ApiService::class.java), while the feedback and claim calls use getService(). The class
 * keeps no state, so calls can run in any order and each returned Observable stands alone.
 */
package com.solmeza.serviceengineer.quality.model

import app.api.ApiService
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.quality.bean.ConcleIDBean
import com.solmeza.serviceengineer.quality.bean.QualityAddParam
import com.solmeza.serviceengineer.quality.bean.QualityCliameDataBean
import com.solmeza.serviceengineer.quality.bean.QualityClimeParam
import com.solmeza.serviceengineer.quality.bean.QualityData
import com.solmeza.serviceengineer.quality.bean.QualityDetaileBean
import com.solmeza.serviceengineer.quality.bean.QualityFeedBackListResponse
import com.solmeza.serviceengineer.quality.bean.QualityInitBean
import com.solmeza.serviceengineer.quality.bean.QualitylistParms
import com.solmeza.serviceengineer.techsupport.bean.CreatePhotoId
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class QualityModel : BaseModel() {
    /**
     * Asks the server to generate a feedback id; no input is sent.
     */
    fun fetchCreatePhotoId(): Observable<CreatePhotoId> {
        return RetrofitFactory.instance.getService().generateQualityFeedbackId()
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Passes the user name, system and provider id to getSystemUsers in that same order; swapping
     * two strings would query with the wrong values.
     */
    fun fetchConcleId(username:String,system:String,provider_id:String) : Observable<ConcleIDBean> {
        return RetrofitFactory.instance
            .create(ApiService::class.java)
            .getSystemUsers(username,system,provider_id)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun fetchVinInfo(vin: String): Observable<VinBean> {
        return RetrofitFactory.instance
            .create(ApiService::class.java)
            .getDeviceByVin(vin)
            .compose(RxSchedulers.ioToMainTransformer())
    }


    /**
     * Both strings are forwarded as given, empty ones included.
     */
    fun fetchVinOrEngineCodeList(
        vin: String,
        engineCode: String
    ): Observable<VinOrEngineCodeListPara> {
        return RetrofitFactory.instance
            .create(ApiService::class.java)
            .searchDevicesFuzzy(vin, engineCode)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Loads detail by claim id; fetchFeedbackDetail below yields the same QualityDetaileBean type,
     * but from the feedback endpoint.
     */
    fun fetchQualityDetail(id: String): Observable<QualityDetaileBean> {
        return RetrofitFactory.instance
            .getService()
            .getClaimDetail(id)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun fetchFeedbackDetail(feedbackId: String): Observable<QualityDetaileBean> {
        return RetrofitFactory.instance
            .getService()
            .getQualityFeedbackDetail(feedbackId)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun fetchFeedbackList(params: QualitylistParms): Observable<QualityFeedBackListResponse> {
        return RetrofitFactory.instance
            .getService()
            .searchQualityFeedback(params)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * fetchClaimData and fetchClaimList take the same QualityClimeParam and return the same type,
     * but they call searchClaims and searchClaimManage respectively.
     */
    fun fetchClaimData(params: QualityClimeParam): Observable<QualityCliameDataBean> {
        return RetrofitFactory.instance.getService().searchClaims(params).compose(RxSchedulers.ioToMainTransformer())
    }

    fun fetchClaimList(params: QualityClimeParam): Observable<QualityCliameDataBean> {
        return RetrofitFactory.instance.getService().searchClaimManage(params).compose(RxSchedulers.ioToMainTransformer())
    }

    fun fetchQualityInit(): Observable<QualityInitBean> {
        return RetrofitFactory.instance.getService().getQualityFeedbackInit().compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * addQuality calls saveQualityFeedback and updateQuality calls commitQualityFeedback with the
     * same QualityAddParam, so the method chosen, not the payload, decides which endpoint runs.
     */
    fun addQuality(params: QualityAddParam): Observable<QualityData> {
        return RetrofitFactory.instance.getService().saveQualityFeedback(params).compose(RxSchedulers.ioToMainTransformer())
    }

    fun updateQuality(params: QualityAddParam): Observable<QualityData> {
        return RetrofitFactory.instance.getService().commitQualityFeedback(params).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Fetches a stored feedback record as QualityData, the same type that addQuality and
     * updateQuality return.
     */
    fun fetchQualityByFeedbackId(feedbackId: String): Observable<QualityData> {
        return RetrofitFactory.instance.getService().getQualityFeedback(feedbackId).compose(RxSchedulers.ioToMainTransformer())
    }
}
