/*
 * Wraps two calls on the Retrofit service from RetrofitFactory: a password reset built from
 * captcha, both passwords, phone and user name, and a check-code request built from
 * ForgetPwdParams. Each Observable goes through RxSchedulers.ioToMainTransformer and is returned
 * for the caller to subscribe.
 */
package com.solmeza.serviceengineer.login.model

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.login.bean.ForgetPwdParams
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

class ForgetPwdModel : BaseModel() {
    fun resetPassword(
        captcha: String,
        confirmPassword: String,
        password: String,
        phone: String,
        userName: String
    ): Observable<BaseResponse> {
        // All five arguments are Strings, so their order here must match the order of the service
        // method's parameters.
        return RetrofitFactory.instance.create().resetPassword(
            captcha,
            confirmPassword,
            password,
            phone,
            userName
        ).compose(RxSchedulers.ioToMainTransformer())
    }

    fun fetchSuggestNum(params: ForgetPwdParams):Observable<GeneratorSuggestNum>
    {
        return RetrofitFactory.instance.create().sendCheckCode(params)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}
