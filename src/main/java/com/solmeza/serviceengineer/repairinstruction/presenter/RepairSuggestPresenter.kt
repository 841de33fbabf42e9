/*
 * Drives the repair-suggest list. Both fetch methods send the same model request and differ only
 * in the observer: SuggestObserver passes the records to showData, while MoreSuggestObserver
 * passes them to appendList. Neither method does anything when getModel() returns null.
 */
package com.solmeza.serviceengineer.repairinstruction.presenter

import contract.RepairSuggestView
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestParams
import com.solmeza.serviceengineer.repairinstruction.model.RepairSuggestModel
import app.util.Logger

class RepairSuggestPresenter : BasePresenter<RepairSuggestModel, RepairSuggestView>() {
    override fun createModel() = RepairSuggestModel()

    companion object {
        // Observers reach the view through this call when a reply arrives, so they get whatever
        // getView() returns at that moment.
        fun getView(presenter: RepairSuggestPresenter) = presenter.getView()
    }

    private var tag: String = "LoginPresenter"


    init {
        Logger.info(tag, "TechSuppPresenter init")
    }


    fun fetchSuggests(parms: RepairSuggestParams) {
        this.getModel()?.run {
            this.getRepairSuggestList(parms)
                    .subscribe(SuggestObserver(this, this@RepairSuggestPresenter, getView()))
        }
    }

    fun fetchMoreSuggests(parms: RepairSuggestParams) {
        this.getModel()?.run {
            this.getRepairSuggestList(parms)
                    .subscribe(MoreSuggestObserver(this, this@RepairSuggestPresenter))
        }
    }
}
