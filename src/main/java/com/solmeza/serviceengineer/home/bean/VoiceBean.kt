/*
 * Response whose whole payload is a single Boolean held in data.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class VoiceBean(
    val data: Boolean
) : BaseResponse()
