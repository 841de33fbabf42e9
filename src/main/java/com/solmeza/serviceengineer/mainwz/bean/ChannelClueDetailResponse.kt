/*
 * Pairs a BaseResponse with data typed as EditChannelRequest, whose two parts are both nullable.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class ChannelClueDetailResponse(val data: EditChannelRequest) : BaseResponse()
