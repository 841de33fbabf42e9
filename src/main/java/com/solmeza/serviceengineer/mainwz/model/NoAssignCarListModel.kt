package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

/**
 * 未分配车辆列表
 */
class NoAssignCarListModel : BaseModel() {

}
