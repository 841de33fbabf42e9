/*
 * Wraps a non-null FinanceCarDetailBean as the data field of a BaseResponse.
 */
package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class FinanceCarDetailBeanResponse(
    val data: FinanceCarDetailBean
) : BaseResponse() {

}
