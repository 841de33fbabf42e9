package com.solmeza.serviceengineer.inventory.bean

//用于排序
data class OrderAccerss(
    var asc: Boolean = true,
    var column: String = "fao.create_time"
)
