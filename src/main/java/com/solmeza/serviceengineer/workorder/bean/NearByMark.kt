/*
 * Extends BaseResponse with a non-null list of NearTiket entries in data.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class NearByMark(
    val data: List<NearTiket>,
):BaseResponse()
