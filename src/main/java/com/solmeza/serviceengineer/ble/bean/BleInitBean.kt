package com.solmeza.serviceengineer.ble.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * BLE配置管理初始化后台返回的数据
 */
class BleInitBean(var data: BleInitDataBean) : BaseResponse()
