/*
 * Records one user's BLE operation on a named device and MAC address.
 */
package com.solmeza.serviceengineer.ble.bean

import app.base.UserSession

/**
 * userId and userName are read from UserSession as each instance is built.
 */
data class BleLogBean(
    var userId: String = UserSession.getInstanceHolder().userId,

    var userName: String = UserSession.getInstanceHolder().username,

    var operateType: String,

    var bluetoothName: String,

    var macAddress: String
)
