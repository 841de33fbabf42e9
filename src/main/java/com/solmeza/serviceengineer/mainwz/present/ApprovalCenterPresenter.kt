package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.mainwz.model.ApprovalCenterModel
import app.mvp.View2

/**
 * Presenter for the approval center screen; it only builds its model, and the view is a plain
 * View2, so no view callbacks are declared here.
 */
class ApprovalCenterPresenter : BasePresenter<ApprovalCenterModel, View2>() {
    override fun createModel(): ApprovalCenterModel {
        return ApprovalCenterModel()
    }
}
