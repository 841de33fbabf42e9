/*
 * Wraps a list of FinanceCarListBean entries as the data field of a BaseResponse.
 */
package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class FinanceCarListBeanResponse(var data: List<FinanceCarListBean>) : BaseResponse()
