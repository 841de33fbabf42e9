package com.solmeza.serviceengineer.home.bean

class HomeBannerNewBean {
    /**
     * positionName : 首页
     * positionNo : position-1
     * adverts : []
     */
    //位置名
    var positionName: String? = null
    //位置编码
    var positionNo: String? = null
    /**
     * Defaults to an empty list, so a position without adverts iterates nothing instead of
     * failing.
     */
    var adverts: List<HomeBannerDataBean> = arrayListOf()
}
