package com.solmeza.serviceengineer.ble.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * 查询crm账号相关数据返回操类
 */
data class CrmAccountBean(var data: List<CrmAccountDataBean>) : BaseResponse()
