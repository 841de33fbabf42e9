/*
 * Receives the reply for the first load of repair suggestions and passes its records to the view's
 * showData. It does nothing when data or records is null. Unlike the load-more observer, it also
 * gives the view to ResponseObserver's constructor. On error it asks the view to set a retry
 * listener.
 */
package com.solmeza.serviceengineer.repairinstruction.presenter

import contract.RepairSuggestView
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestList
import com.solmeza.serviceengineer.repairinstruction.model.RepairSuggestModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class SuggestObserver(
        private val model: RepairSuggestModel,
        private val presenter: RepairSuggestPresenter,
        view: RepairSuggestView?) : ResponseObserver<RepairSuggestList>(view) {
    override fun onSuccess(t: RepairSuggestList) {
        t.data?.run {
            this.records?.let {
                RepairSuggestPresenter.getView(presenter)?.showData(it)
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        RepairSuggestPresenter.getView(presenter)?.setRetryListener()
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        model.addDisposable(d)

    }
}
