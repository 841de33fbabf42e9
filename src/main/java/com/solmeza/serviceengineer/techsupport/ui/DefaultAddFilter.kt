package com.solmeza.serviceengineer.techsupport.ui

import com.solmeza.serviceengineer.home.bean.FeedBackPhoneBean

/**
 * 筛选出默认的添加按钮
 */
private val DefaultAddFilter: (FeedBackPhoneBean) -> Boolean = { it.photoKey == "default_add" }
