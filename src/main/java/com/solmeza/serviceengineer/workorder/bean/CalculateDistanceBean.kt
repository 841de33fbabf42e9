/*
 * Response extending BaseResponse, whose data field holds a non-null CalculateDistanceParm.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class CalculateDistanceBean(
    val data: CalculateDistanceParm
) : BaseResponse()
