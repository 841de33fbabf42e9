/*
 * Holds one quality feedback record as an immutable value, covering vehicle, fault, supplier,
 * reply and audit fields, with no behaviour beyond what a Kotlin data class generates.
 */
package com.solmeza.serviceengineer.quality.bean

/**
 * Every property is non-null and read-only, so whoever constructs a record must supply every
 * value. Only faultDistance is numeric, while dates, times and values such as occurredTimes stay
 * strings and are not parsed here. Many fields pair a code with a matching Name text, such as
 * problemCategory and problemCategoryName, and nothing here keeps the two consistent. Equality,
 * hashCode and copy cover every property, so two records that differ only in updateTime are
 * unequal.
 */
data class ClaimeDataItem(
    val author: String,
    val authorName: String,
    val authorPhone: String,
    val belongsSystem: String,//所属系统编号
    val belongsSystemName: String,//所属系统名称
    val branch: String,
    val branchName: String,
    val carOwner: String,
    val carOwnerPhone: String,
    val createBy: String,
    val createTime: String,
    val dailyUsage: String,//日均使用量
    val engineCode: String,
    val engineType: String,
    val faultCity: String,
    val faultDate: String,
    val faultDistance: Int,
    val faultDistrict: String,
    val faultLocation: String,
    val faultModeCode: String,//故障模式编号
    val faultModeDescription: String,//故障模式描述
    val faultPrincipalCode: String,//故障代码
    val faultPrincipalDrawing: String,
    val faultPrincipalName: String,
    val faultProvince: String,
    val feedbackSource: String,
    val feedbackStatus: String,//反馈状态
    val feedbackStatusName: String,//反馈状态名称
    val id: String,
    val maintainFinished: String,//维修完成情况
    val maintainFinishedName: String,
    val occurredTimes: String,//累计发生 是否第xx次
    val occurredTimesName: String,
    val primaryAnalysis: String,//初步分析
    val problemCategory: String,//问题类别
    val problemCategoryName: String,
    val productLine: String,
    val productLineName: String,
    val productionDate: String,
    val qualityLevel: String,//质量水平
    val qualityLevelName: String,
    val remark: String,
    val repairType: String,
    val repairTypeName: String,
    val replyContent: String,//回复内容
    val replyDate: String,//询问发出时间
    val replyPerson: String,//询问发出人编号
    val replyPersonName: String,//询问发出人名字
    val sellDate: String,
    val similarFaultsOccurredEarly: String,//市场类似问题
    val similarFaultsOccurredEarlyName: String,
    val supplierCode: String,
    val supplierName: String,
    val treatmentOptions: String,//处理方案
    val updateBy: String,
    val updateTime: String,
    val userRequirement: String,//客户需求
    val vin: String
)
