package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Banner图 返回 数据
 */
data class AdvertListCanUseBean(val data: HomeBannerDataBean) : BaseResponse()
