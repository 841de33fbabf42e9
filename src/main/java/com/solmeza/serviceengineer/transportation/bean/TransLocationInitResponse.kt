/*
 * Response wrapper adding a list of TransLocationInit entries to BaseResponse.
 */
package com.solmeza.serviceengineer.transportation.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TransLocationInitResponse(val data: List<TransLocationInit>) : BaseResponse() {
}
