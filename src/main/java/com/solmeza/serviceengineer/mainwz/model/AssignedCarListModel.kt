package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

/**
 * 已经分配车辆列表
 */
class AssignedCarListModel : BaseModel() {

}
