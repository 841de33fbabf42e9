/*
 * Wraps one Data object of scroll settings (play time, direction and number) in a BaseResponse.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * 首页banner信息 --- 滚动信息
 */
data class BannerScrollBean(
        val data: Data
) : BaseResponse() {
    data class Data(
            val playTime: Int ,
            val direction: String,
            val number: Int)
}
