/*
 * Holds one vehicle entry of a finance car list, carried inside FinanceCarListBeanResponse.
 */
package com.solmeza.serviceengineer.finance.bean

/**
 * Every field has a default except focusesLevel and onlineState, so each constructor call must
 * pass both, though null is allowed.
 */
data class FinanceCarListBean(
    var agreement: String? = "",
    var carOwner: String? = "",
    var cardId: String? = "",
    var focusesLevel: Int?,
    var id: String = "",
    var innerVehicleModel: String? = "",  //车型
    var lastTime: String? = "",
    var lockSts: String? = "",
    var mobile: String? = "",
    var onlineState: Int?,
    var position: String? = "",
    var vehicleModelEn: String? = "",
    var vin: String? = "",
    var businessType: String? = "",
    )
