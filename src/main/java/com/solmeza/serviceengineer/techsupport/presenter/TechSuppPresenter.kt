/*
 * A presenter that only supplies a TechSuppModel to BasePresenter through createModel and logs
 * once when constructed; it has no request or view logic of its own.
 */
package com.solmeza.serviceengineer.techsupport.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.techsupport.model.TechSuppModel
import app.util.Logger
import app.mvp.View2

class TechSuppPresenter : BasePresenter<TechSuppModel, View2> {

    private val pageSize = 3
    private var tag = "HomeFragmentPresenter"

    constructor() : super() {
        Logger.info(tag, "TechSuppPresenter init")
    }

    override fun createModel(): TechSuppModel {
        return TechSuppModel()
    }

}
