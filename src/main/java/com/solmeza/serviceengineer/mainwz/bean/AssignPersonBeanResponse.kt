/*
 * Wraps a non-null list of AssignPersonBean in a BaseResponse subclass.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class AssignPersonBeanResponse(
    val data: List<AssignPersonBean>
    ) : BaseResponse()
