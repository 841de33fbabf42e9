/*
 * Response type carrying a list of NoAssignBean records, extending BaseResponse.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * data is a val, so the list reference cannot be reassigned.
 */
class NoAssignBeanResponse(val data: List<NoAssignBean>) : BaseResponse(){

}
