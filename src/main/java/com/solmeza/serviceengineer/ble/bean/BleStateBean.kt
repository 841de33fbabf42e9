/*
 * Wraps a single boolean payload in the shared BaseResponse shape.
 */
package com.solmeza.serviceengineer.ble.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class BleStateBean(var data: Boolean) : BaseResponse()
