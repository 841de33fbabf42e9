package com.solmeza.serviceengineer.ble.bean

import app.base.UserSession

/**
 * User id and name are read from the current session when the instance is built, unless passed.
 */
data class BleLogBean(
    var userId: String = UserSession.instance.getUserId(),

    var userName: String = UserSession.instance.getUsername(),

    var operateType: String,

    var bluetoothName: String,

    var macAddress: String
)
