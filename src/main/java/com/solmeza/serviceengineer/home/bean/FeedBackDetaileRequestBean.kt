package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * 反馈详情
 */
class FeedBackDetaileRequestBean (val data: FeedBackDetaileBean): BaseResponse()
