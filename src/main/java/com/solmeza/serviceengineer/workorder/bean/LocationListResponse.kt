/*
 * Extends BaseResponse with a read-only list of LocationBean records held in data.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class LocationListResponse(val data: List<LocationBean>) : BaseResponse()
