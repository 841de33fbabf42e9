/*
 * Carries work-order search criteria, all as strings; only facilitatorId is a var, so a receiver
 * can reassign it after construction.
 */
package com.solmeza.serviceengineer.workorder.event

class WorkOrderSearchEvent(val columnType:String, val companyCode:String, val ticketTypeCode:String, val contactPhone:String,
                           val priorityLevelCode:String,val orderNum:String,val createTime:String,
                           var facilitatorId:String, val region:String)
