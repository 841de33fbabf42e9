/*
 * Wraps a list of MatrixAccountBean records as the data of a BaseResponse.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class MatrixAccountBeanResponse(
    val data: List<MatrixAccountBean>
) : BaseResponse()
