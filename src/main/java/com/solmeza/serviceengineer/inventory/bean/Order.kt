package com.solmeza.serviceengineer.inventory.bean

//用于排序
data class Order(var asc: Boolean = false, var column: String = "")
