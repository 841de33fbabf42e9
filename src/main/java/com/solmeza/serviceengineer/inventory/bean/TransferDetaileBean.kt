/*
 * A BaseResponse subtype whose data holds a required TransferSubmitParam.
 */
package com.solmeza.serviceengineer.inventory.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class TransferDetaileBean(
    var data: TransferSubmitParam
) : BaseResponse() {

}
