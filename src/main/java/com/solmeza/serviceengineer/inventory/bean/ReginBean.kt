/*
 * Wraps one ReginDataBean text/value pair as a BaseResponse's data.
 */
package com.solmeza.serviceengineer.inventory.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class ReginBean(var data: ReginDataBean) : BaseResponse()
