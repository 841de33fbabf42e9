package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

/**
 * 试驾订单列表
 */
class TestDriveModel : BaseModel() {
}
