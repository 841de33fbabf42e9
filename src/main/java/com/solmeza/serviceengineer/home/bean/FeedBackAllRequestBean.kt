package com.solmeza.serviceengineer.home.bean

/**
 *
 *此类用于:意见反馈
 */
class FeedBackAllRequestBean {
    /**当前页数量**/
    var pageNo: Int = 1
    /**页面大小**/
    var pageSize: Int = 10
    /***系统编码****/
    var sourceCode: String = "wzyf"
    /***客户ID*****/
    var clientId: String = ""
}
