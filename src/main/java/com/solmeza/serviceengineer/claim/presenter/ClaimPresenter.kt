package com.solmeza.serviceengineer.claim.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.claim.model.ClaimModel
import app.claim.PreApplyAuthView

/**
 * Implements PreApplyAuthView but passes Any as the view type, so this presenter cannot reach a
 * typed view.
 */
class ClaimPresenter : BasePresenter<ClaimModel, Any>(), PreApplyAuthView {

    override fun createModel(): ClaimModel {
        return ClaimModel()
    }

}
