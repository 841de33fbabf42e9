/*
 * Sends the old, new and confirmed passwords through the shared Retrofit service. It returns the
 * reply as an Observable that has passed through RxSchedulers.ioToMainTransformer, ready for a
 * presenter to subscribe to.
 */
package com.solmeza.serviceengineer.login.model

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class ChangePwdModel : BaseModel() {
    fun changePassword(
        oldPassword: String,
        newPassword: String,
        confirmPassword: String
    ): Observable<BaseResponse> {
        return RetrofitFactory.instance.service.updatePassword(oldPassword,newPassword, confirmPassword)
            .compose(RxSchedulers.ioToMainTransformer())
    }
}
