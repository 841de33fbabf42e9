/*
 * Holds a list of campaign fault records under BaseResponse, which adds only the data field. Each
 * Data entry is an immutable value with fourteen non-null String fields and no defaults, so every
 * field must be given when an entry is built.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * 活动故障
 */
data class CampaingnFaultBean(val data: List<CampaingnFaultBean.Data>) :BaseResponse(){
    /**
     * Most codes come with a readable partner field, such as maintainType with maintainTypeName
     * and supplierCode with supplierName, so code and label can be read from the same entry.
     */
    data class Data(
        val campaignId: String,//campaignId
        val campaignName: String,//campaignName
        val faultModeCode: String,//faultModeCode
        val faultModeDescription: String,//faultModeDescription
        val faultPrincipalCode: String,//faultPrincipalCode
        val faultPrincipalDrawing: String,//faultPrincipalDrawing
        val faultPrincipalName: String,//faultPrincipalName
        val id: String,//id
        val maintainType: String,//maintainType
        val maintainTypeName: String,//maintainTypeName
        val repairType: String,//repairType
        val repairTypeName: String,//repairTypeName
        val supplierCode: String,//supplierCode
        val supplierName: String//supplierName
    )
}
