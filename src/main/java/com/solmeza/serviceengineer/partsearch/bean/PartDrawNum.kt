/*
 * Response type whose data field holds code entries, each with an optional number.
 */
package com.solmeza.serviceengineer.partsearch.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class PartDrawNum(val data: ArrayList<Data>) : BaseResponse(){
    data class Data(val code : String,val number : Int?)
}
