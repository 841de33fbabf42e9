package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * The data list is non-null and has no default, so it must always be supplied.
 */
data class UserByBusinessIdBeanResponse(
    val data: MutableList<UserByBusinessIdBean>,
) : BaseResponse()
