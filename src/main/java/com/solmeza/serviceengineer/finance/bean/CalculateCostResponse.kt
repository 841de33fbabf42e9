/*
 * Response holding a list of CostInfoBean cost entries in data.
 */
package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class CalculateCostResponse(val data: List<CostInfoBean>) : BaseResponse()
