/*
 * A BaseResponse subtype that also carries one string in data.
 */
package com.solmeza.serviceengineer.inventory.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class SubmitDateBean(var data: String) : BaseResponse() {

}
