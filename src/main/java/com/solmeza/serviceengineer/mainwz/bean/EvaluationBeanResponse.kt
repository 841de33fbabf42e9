/*
 * Pairs a BaseResponse with a required, non-null EvaluationBean under data.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class EvaluationBeanResponse(val data: EvaluationBean) : BaseResponse()
