package contract

import app.mvp.View2
import com.solmeza.serviceengineer.ble.bean.BleInitBean
import com.solmeza.serviceengineer.ble.bean.BleStateBean
import com.solmeza.serviceengineer.ble.bean.CrmAccountBean

/**
 * The Bluetooth-unlock screens as BlePresenter reports to them: dictionaries, CRM accounts, the
 * unlock id the server grants, and the unlock state it records.
 */
interface BleView : View2 {
    fun onBluetoothDicts(result: BleInitBean)
    fun onCrmAccount(data: CrmAccountBean)
    fun canUnlockBle(bleUnlockId: String)
    fun onBleState(bleStateBean: BleStateBean)
}
