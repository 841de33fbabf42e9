package com.solmeza.serviceengineer.techsupport.bean

//发送统计技术支持个数(完成、进行中、待确认)
class TechSupportChildEvent(
    val totalCount: Int,
    val completedCount: Int,//完成
    val confirmingCount: Int,//待确认
    val processingCount: Int//进行中
)
