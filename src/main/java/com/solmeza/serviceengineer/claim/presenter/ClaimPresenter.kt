/*
 * Declares a presenter for View2 that also implements PreApplyAuthView and only supplies its
 * model.
 */
package com.solmeza.serviceengineer.claim.presenter

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.claim.model.ClaimModel
import app.claim.PreApplyAuthView

class ClaimPresenter : BasePresenter<ClaimModel, View2>(), PreApplyAuthView {

    /**
     * Returns a new ClaimModel each time it is called.
     */
    override fun createModel(): ClaimModel {
        return ClaimModel()
    }

}
