package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.mainwz.model.ApprovalCenterModel

/**
 * Presenter for the approval center screen; it only builds its model, and the view type is Any, so
 * no view callbacks are declared here.
 */
class ApprovalCenterPresenter : BasePresenter<ApprovalCenterModel, Any>() {
    override fun createModel(): ApprovalCenterModel {
        return ApprovalCenterModel()
    }
}
