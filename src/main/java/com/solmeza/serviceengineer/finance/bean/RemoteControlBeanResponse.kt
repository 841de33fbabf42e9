/*
 * Wraps a single Boolean result in the shared BaseResponse type.
 */
package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class RemoteControlBeanResponse(
    val data: Boolean
) : BaseResponse() {
}
