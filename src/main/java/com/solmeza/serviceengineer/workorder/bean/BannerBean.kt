/*
 * Models a response whose data is a list of banners, each wrapping one ReplayAttachments.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

data class BannerBean(
    val data: List<Banner>
):BaseResponse() {
    data class Banner(
        val attachment: ReplayAttachments
    )
}
