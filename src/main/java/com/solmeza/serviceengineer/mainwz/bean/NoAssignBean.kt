package com.solmeza.serviceengineer.mainwz.bean

/**
 * Every field has a default, so a missing key leaves an empty string or zero; selectItem is local
 * selection state carried in equals and copy like any other field.
 */
data class NoAssignBean(
    // 车系编码
    var carSeriesCode: String? = "",
    // 创建时间
    var createTime: String? = "",
    // 经销商编码
    var dealerCode: String? = "",
    // 经销商名称
    var dealerName: String? = "",
    // 体验车Id
    var experienceCarId: String? = "",
    // 是否删除
    var isDeleted: Int? = 0,
    // 车型名称
    var modelName: String? = "",
    // 状态
    var status: Int? = 0,
    // 更新时间
    var updateTime: String? = "",
    // 车辆编码
    var vehicleCode: String? = "",
    // 车辆状态
    var vehicleInventoryStatus: Int? = 0,
    // 车辆牌照
    var vehicleLicense: String? = "",
    // 选中状态
    var selectItem:Boolean = false
)
