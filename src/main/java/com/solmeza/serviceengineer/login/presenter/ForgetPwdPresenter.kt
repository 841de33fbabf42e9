/*
 * Drives a forgotten-password screen with three steps: it fetches a suggestion number, runs a
 * one-minute countdown and submits the reset form. Each result reaches ForgetPwdView through its
 * own callback. Network subscriptions go to the model's addDisposable, while the countdown
 * subscription goes to the presenter's own addDisposable. The calls are independent, so the screen
 * decides their order.
 */
package com.solmeza.serviceengineer.login.presenter

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.login.bean.ForgetPwdParams
import com.solmeza.serviceengineer.login.model.ForgetPwdModel
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum
import contract.ForgetPwdView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import net.bravelin.ResponseObserver

class ForgetPwdPresenter : BasePresenter<ForgetPwdModel, ForgetPwdView>() {
    private val tag = "ForgetPwdModel"

    companion object {
        /**
         * Length of the countdown in seconds and also the number of ticks taken, so the view sees
         * values from 59 down to 0.
         */
        val countdownSeconds = 60
    }

    override fun createModel(): ForgetPwdModel {
        return ForgetPwdModel()
    }

    fun generateSuggestNum(params: ForgetPwdParams) {
        // Without a model, nothing is requested and showSuggestNum is never called.
        getModel()?.let { model ->
            model.fetchSuggestNum(params).subscribe(object : ResponseObserver<GeneratorSuggestNum>(getView()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }

                override fun onSuccess(result: GeneratorSuggestNum) {
                    this@ForgetPwdPresenter.getView()?.showSuggestNum(result)

                }

            })
        }
    }

    /**
     * Each call starts its own timer, so a second call during a running countdown leaves two
     * timers both calling updateCountdown.
     */
    fun startCountdown() {
        // interval emits 0 at once and then 1, 2, ... each second, and take(60) stops after l =
        // 59. The view therefore gets 60-0-1 = 59 immediately and 60-59-1 = 0 after 59 seconds,
        // then the stream completes. Errors reach the empty handler and are dropped.
        addDisposable(
            Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(countdownSeconds.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ l ->
                    getView()?.updateCountdown(countdownSeconds - l.toInt() - 1)
                }) {
                    // Ignore
                }
        )
    }

    fun resetPassword(captcha: String, confirmPassword: String, password: String, phone: String, userName: String) {
        getModel()?.let { model ->
            model.resetPassword(captcha, confirmPassword, password, phone, userName)
                .subscribe(object : ResponseObserver<BaseResponse>(getView()){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                    override fun onSuccess(result: BaseResponse) {
                            // The view is looked up when the reply arrives, not when the request
                            // was sent.
                            this@ForgetPwdPresenter.getView()?.onResetSuccess(result)

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)

                    }

                })
        }
    }


}
