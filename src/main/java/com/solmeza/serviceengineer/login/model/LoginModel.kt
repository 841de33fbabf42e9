/*
 * Wraps three calls on the Retrofit service from RetrofitFactory: fetching remote user info,
 * logging in with LoginParams, and requesting an access token with a raw RequestBody. Each result
 * goes through RxSchedulers.ioToMainTransformer and is returned for the caller to subscribe.
 */
package com.solmeza.serviceengineer.login.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.crm.bean.AccessTokenModel
import com.solmeza.serviceengineer.crm.bean.RemoteUserModel
import com.solmeza.serviceengineer.login.bean.LoginBean
import com.solmeza.serviceengineer.login.bean.LoginParams
import io.reactivex.Observable
import okhttp3.RequestBody
import rxutil.RxSchedulers
import network.RetrofitFactory

class LoginModel : BaseModel() {
    fun fetchRemoteUser(): Observable<RemoteUserModel> {
        return RetrofitFactory.instance.create()
            .getRemoteUserInfo()
            .compose(RxSchedulers.ioToMainTransformer())
    }

    fun login(parms: LoginParams): Observable<LoginBean> {
        return RetrofitFactory.instance.create()
            .login(parms)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * The body is passed on unchanged, so the caller builds its content and media type.
     */
    fun fetchAccessToken(requestBody: RequestBody): Observable<AccessTokenModel> {
        return RetrofitFactory.instance.create()
            .requestAccessToken(requestBody)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}
