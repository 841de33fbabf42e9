/*
 * Wraps a list of HomeBannerNewBean items as a BaseResponse payload.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class BannerBaseBean(
    val `data`: List<HomeBannerNewBean>
) : BaseResponse()
