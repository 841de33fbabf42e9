/*
 * Connects a password-change screen to ChangePwdModel. changePassword forwards the three fields
 * and subscribes with a ResponseObserver bound to the current view. It hands the subscription to
 * the model and passes a successful BaseResponse to the view's onSuccess.
 */
package com.solmeza.serviceengineer.login.presenter

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.login.model.ChangePwdModel
import contract.ChangePwdView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class ChangePwdPresenter : BasePresenter<ChangePwdModel, ChangePwdView>() {
    private val tag = "ForgetPwdModel"
    override fun createModel(): ChangePwdModel {
        return ChangePwdModel()
    }

    fun changePassword(
        oldPassword: String,
        newPassword: String,
        confirmPassword: String
    ) {
        // If no model is attached, no request is made and the view gets no callback.
        getModel()?.let { model ->
            model.changePassword(oldPassword, newPassword, confirmPassword)
                .subscribe(object :
                    ResponseObserver<BaseResponse>(getView()) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The base observer sees the subscription first; after that the model's
                        // addDisposable receives it.
                        model.addDisposable(d)
                    }

                    override fun onSuccess(result: BaseResponse) {
                        // The view is read again at delivery time, so a view detached while the
                        // request was running receives nothing.
                        this@ChangePwdPresenter.getView()?.onSuccess(result)

                    }

                })
        }
    }


}
