/*
 * Response whose whole payload is a single String held in data.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class VoiceSetBean(
    val data: String
) : BaseResponse()
