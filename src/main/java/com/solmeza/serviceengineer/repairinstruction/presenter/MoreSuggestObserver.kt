/*
 * Receives the reply for a further page of repair suggestions and appends its records to the
 * presenter's current view through appendList. Nothing happens when either data or records is
 * null. On error the view is told to show a load-more failure. Each subscription's Disposable is
 * registered with the model.
 */
package com.solmeza.serviceengineer.repairinstruction.presenter

import contract.RepairSuggestView
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestList
import com.solmeza.serviceengineer.repairinstruction.model.RepairSuggestModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class MoreSuggestObserver(private val model: RepairSuggestModel,
                          private val presenter: RepairSuggestPresenter) : ResponseObserver<RepairSuggestList>() {

    override fun onSuccess(t: RepairSuggestList) {
        t.data?.run {
            this.records?.let {
                RepairSuggestPresenter.getView(presenter)?.appendList(it)
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        RepairSuggestPresenter.getView(presenter)?.showLoadMoreError()
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        model.addDisposable(d)

    }

}
