package com.solmeza.serviceengineer.mainwz.present

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.mainwz.model.AssignedCarListModel

/**
 * 已分配车辆列表
 */
class AssignedCarListPresenter : BasePresenter<AssignedCarListModel, View2>()
