/*
 * Extends BaseResponse with a non-null list of warning records as data.
 */
package com.solmeza.serviceengineer.finance.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class WarningListBeanResponse(val data:List<WarningListBean>):BaseResponse()
