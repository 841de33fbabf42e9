/*
 * Extends BaseResponse with a non-null list of HomeSevenDataBean entries as data.
 */
package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class HomeSevenDataBeanResponse(
    val data:List<HomeSevenDataBean>
):BaseResponse()
