package com.solmeza.serviceengineer.home.bean

/**
 * 首页刷新事件
 */
class HomeRefreshEvent {

}
