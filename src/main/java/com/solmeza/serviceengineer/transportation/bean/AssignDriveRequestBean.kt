package com.solmeza.serviceengineer.transportation.bean

//请求的数据
data class AssignDriveRequestBean(
    var driverId: String = "",
    var itemIds: List<String> = arrayListOf()

)
