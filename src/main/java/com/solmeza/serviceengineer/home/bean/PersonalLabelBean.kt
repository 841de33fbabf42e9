/*
 * Response wrapper whose payload holds only the user's role name, used as a personal label.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class PersonalLabelBean(
    val data: Data,
) : BaseResponse() {
    data class Data(
        val roleName: String
    )
}
