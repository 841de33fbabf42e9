/*
 * Pairs a BaseResponse with a non-null list of PushMessageDetailBean entries under data.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class PushMessageDetailDataBean(val data: List<PushMessageDetailBean>) : BaseResponse()
