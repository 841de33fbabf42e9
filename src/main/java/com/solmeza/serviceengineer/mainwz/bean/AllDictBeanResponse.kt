/*
 * Pairs a BaseResponse with a required, non-null AllDictBean under data.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class AllDictBeanResponse(val data: AllDictBean) : BaseResponse()
