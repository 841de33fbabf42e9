/*
 * Loads the fault codes for one fault principal code and passes the whole FaultCodeBean to the
 * view's showFaultCode.
 */
package com.solmeza.serviceengineer.workorder.presenter

import app.workorder.FaultCodeView
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.workorder.bean.FaultCodeBean
import com.solmeza.serviceengineer.workorder.model.SelectFaultCodeModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class SelectFaultCodePresenter : BasePresenter<SelectFaultCodeModel, FaultCodeView>() {

    private val tag = "SelectFaultCodePresenter"

    override fun createModel(): SelectFaultCodeModel {
        return SelectFaultCodeModel()
    }

    fun loadFaultCodes(faultPrincipalCode:String) {
        getModel()?.run {
            // If the model returns a null Observable, the ?. skips the request; otherwise the
            // observer is bound to the view.
            loadFaultCodes(faultPrincipalCode)?.subscribe(object : ResponseObserver<FaultCodeBean>(this@SelectFaultCodePresenter.getView()) {
                override fun onSuccess(t: FaultCodeBean) {
                    this@SelectFaultCodePresenter.getView()?.showFaultCode(t)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // this@run is the model, so the disposable is registered with the model, not
                    // with the presenter.
                    this@run.addDisposable(d)
                }
            })
        }
    }
}
