/*
 * Pairs a BaseResponse with a non-null list of MessageTypeBean entries under data.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class MessageTypeDataBean(val data: List<MessageTypeBean>) : BaseResponse()
