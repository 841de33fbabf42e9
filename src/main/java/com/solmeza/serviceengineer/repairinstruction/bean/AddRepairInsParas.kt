package com.solmeza.serviceengineer.repairinstruction.bean

/**
 * 修复建议新增入参
 * @param id 修复建议编号
 * @param status 建议状态，默认NEW
 * @param suggestContent 修复建议具体描述
 * @param vin vin码
 */
data class AddRepairInsParas(val id: String, val suggestContent: String, val vin: String,val status:String = "NEW")
