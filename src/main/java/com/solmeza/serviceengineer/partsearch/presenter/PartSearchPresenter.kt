package com.solmeza.serviceengineer.partsearch.presenter

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.partsearch.model.PartSearchModel

/**
 * The view type is the bare View2, so this presenter cannot call any view-specific callbacks.
 */
class PartSearchPresenter: BasePresenter<PartSearchModel, View2>() {

    override fun createModel(): PartSearchModel {
        return PartSearchModel()
    }
}
