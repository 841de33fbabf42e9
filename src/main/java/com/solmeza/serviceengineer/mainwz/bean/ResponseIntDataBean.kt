/*
 * Pairs a BaseResponse with a nullable Int data that defaults to 0 in the constructor.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class ResponseIntDataBean(val data: Int? = 0) : BaseResponse()
