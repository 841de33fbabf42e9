/*
 * Looks up replacement parts for a part code through the model and passes the result to the view's
 * showReplaceParts.
 */
package com.solmeza.serviceengineer.partsearch.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.partsearch.model.ReplacePartModel
import com.solmeza.serviceengineer.repairinstruction.bean.ReplacePartBean
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.ApiHolder

/**
 * 查询备是否有替代件的p层
 */
class ReplacePartPresenter : BasePresenter<ReplacePartModel, ApiHolder>() {
    /**
     * 查询替换件
     */
    fun loadReplacePart(partsCode: String) {
        // With no model the lookup is skipped and the view gets no callback.
        val model = getModel() ?: return
        model.getReplacePart(partsCode).subscribe(object : ResponseObserver<ReplacePartBean>(getView()) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
            // Only successful responses reach the view.
            override fun onSuccess(t: ReplacePartBean) {
                getView()?.showReplaceParts(t)
            }
        })       }

    override fun createModel(): ReplacePartModel {
        return ReplacePartModel()
    }
}
