/*
 * Response type whose data field wraps a list of PartInquiries entries.
 */
package com.solmeza.serviceengineer.partsearch.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class PartDrawBean(val data : Data) : BaseResponse(){
    data class Data(val partInquiries :List<PartInquiries>)
}
