package com.solmeza.serviceengineer.home.bean

/**
 * 更新 事件 通知
 */
class UpdateEventBus {

}
