package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.mainwz.model.AssignedCarListModel

/**
 * 已分配车辆列表
 */
class AssignedCarListPresenter : BasePresenter<AssignedCarListModel, Any>()
