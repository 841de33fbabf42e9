package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.mainwz.model.NoAssignCarListModel

/**
 * Declares no members; it uses the view type Any, so no view methods can be called here.
 */
class NoAssignCarListPresenter : BasePresenter<NoAssignCarListModel, Any>()
