/*
 * Callback contract, layered on View2, that delivers Bluetooth initialization, account loading,
 * state changes and incoming text messages to a view.
 */
package app.ble.listener

import app.mvp.View2
import com.solmeza.serviceengineer.ble.bean.BleInitBean
import com.solmeza.serviceengineer.ble.bean.BleStateBean
import com.solmeza.serviceengineer.ble.bean.CrmAccountBean

interface BleEventListener : View2 {
    /** 蓝牙初始化完成 */
    fun onBleInit(data: BleInitBean)

    /** 用户信息加载 */
    fun onAccountLoaded(data: CrmAccountBean)

    /** 蓝牙状态变化 */
    fun onBleStateChanged(state: BleStateBean)
    
    /** 接收到蓝牙消息 */
    fun onBleMessage(message: String)
}
