package com.solmeza.serviceengineer.home.bean

/**
 * The three advert fields stay null when absent, unlike advertUrlType, which defaults to 1 (H5)
 * and advertisingSeconds, which defaults to 0 ms.
 */
class HomeBannerDataBean {
    var advertClickUrl //广告链接
            : String? = null
    var advertId //广告id
            : String? = null
    var advertPictureUrl //广告图片链接
            : String? = null

    //广告状态 0不显示 1显示
    var advertStatus: Int = 0
    //广告排序
    var advertUrlId: String? = null
    // 广告图显示时长: 单位ms
    var advertisingSeconds: Long = 0

    var selectItem = false

    //    广告跳转类型 1H5 2 跳转第三方app 3跳转原生
    var advertUrlType: Int = 1
}
