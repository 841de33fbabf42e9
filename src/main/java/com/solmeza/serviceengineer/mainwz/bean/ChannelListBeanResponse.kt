/*
 * Adds a read-only list of ChannelListBean entries to BaseResponse as data.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class ChannelListBeanResponse(val data: List<ChannelListBean>) : BaseResponse() {

}
