package com.solmeza.serviceengineer.mainwz.present

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.mainwz.model.NoAssignCarListModel

/**
 * Declares no members; it uses the plain view type View2, so no view methods can be called here.
 */
class NoAssignCarListPresenter : BasePresenter<NoAssignCarListModel, View2>()
