/*
 * Wraps a plain string payload in the shared BaseResponse shape.
 */
package com.solmeza.serviceengineer.ble.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class BleCustomMessageBean(var data: String) : BaseResponse() {
}
