package com.solmeza.serviceengineer.announcement.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Filter options for the announcement screen. The lists are mutable because the screen puts an
 * "all" entry in front of each one before showing it.
 */
class AnnounceInitBean(val data: Data?) : BaseResponse() {
    data class Data(
        val branchList: MutableList<CommonDiction>,
        val noticeTypeList: MutableList<CommonDiction>
    )
}
