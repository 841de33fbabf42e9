package com.solmeza.serviceengineer.partsearch.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.partsearch.model.PartSearchModel

/**
 * The view type is Any, so this presenter cannot call any view-specific callbacks.
 */
class PartSearchPresenter: BasePresenter<PartSearchModel, Any>() {

    override fun createModel(): PartSearchModel {
        return PartSearchModel()
    }
}
