// Stand-in for FastBle's BleManager (renamed e1.a; FastBle is not served), under the one-letter names the app calls. The devices a scan finds are the setting ble.devices (a JVM system property: comma-separated mac addresses; the names are what Android reports for them). No vehicle controller answers on this host, so the controller behind each connected device is simulated from the frames the app sends and expects: the trip request 5E5E021715 is answered 5E5E0397188C, the lock and unlock commands are echoed and change the lock, the state query 5AA503000100010104 is answered with the lock state.
package e1

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCallback
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.clj.fastble.data.BleDevice
import g1.b_2
import g1.e_2
import g1.i_2
import g1.k_2
import k1.c_2

@SuppressLint("MissingPermission")
class a private constructor() {

    private var context: Application? = null
    private val main = Handler(Looper.getMainLooper())
    private var scanRule: j1.b_2 = j1.b_2.a()
    private val connected = LinkedHashMap<String, BleDevice>()
    private val notifyCallbacks = HashMap<String, e_2>()
    /** Lock state of each connected device's simulated controller (true = locked). */
    private val locked = HashMap<String, Boolean>()

    /** init(application) */
    fun s(application: Application) {
        context = application
    }

    /** enableLog */
    fun g(enable: Boolean): a = this

    /** setReConnectCount(count, interval) */
    fun B(count: Int, interval: Long): a = this

    /** setOperateTimeout */
    fun A(timeout: Int): a = this

    /** isSupportBle */
    fun w(): Boolean = context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) == true

    /** isBlueEnable */
    fun u(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    /** enableBluetooth */
    fun f() {
        BluetoothAdapter.getDefaultAdapter()?.enable()
    }

    /** initScanRule */
    fun t(config: j1.b_2) {
        scanRule = config
    }

    /** scan: reports each device of the setting ble.devices, then the whole list. */
    fun z(callback: i_2) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val found = System.getProperty("ble.devices").orEmpty().split(",").map { it.trim() }
            .filter { it.isNotEmpty() && adapter != null }
            .map { BleDevice(adapter.getRemoteDevice(it)) }
        main.post {
            callback.a(true)
            found.forEach {
                callback.c(it)
                callback.b(it)
            }
            callback.d(found)
        }
    }

    /** cancelScan */
    fun a() {
    }

    /** isConnected */
    fun v(bleDevice: BleDevice?): Boolean = bleDevice != null && connected.containsKey(bleDevice.mac)

    /** connect */
    fun b(bleDevice: BleDevice, callback: b_2) {
        callback.f()
        val device = bleDevice.device
        val gatt = device?.connectGatt(context, false, object : BluetoothGattCallback() {})
        main.post {
            if (gatt == null) {
                callback.c(bleDevice, i1.a(102, "Gatt Exception Occurred!"))
            } else {
                connected[bleDevice.mac.orEmpty()] = bleDevice
                locked.getOrPut(bleDevice.mac.orEmpty()) { true }
                callback.d(bleDevice, gatt, 0)
            }
        }
    }

    /** disconnect */
    fun d(bleDevice: BleDevice?) {
        connected.remove(bleDevice?.mac)
        notifyCallbacks.remove(bleDevice?.mac)
    }

    /** notify: the controller's answers to later writes come to callback. */
    fun x(bleDevice: BleDevice, uuidService: String, uuidNotify: String, callback: e_2) {
        if (!v(bleDevice)) {
            callback.f(i1.a(100, "This device not connect!"))
            return
        }
        notifyCallbacks[bleDevice.mac.orEmpty()] = callback
        main.post { callback.g() }
    }

    /** write: the controller answers through the notify callback a moment later. */
    fun C(bleDevice: BleDevice, uuidService: String, uuidWrite: String, data: ByteArray, callback: k_2) {
        val mac = bleDevice.mac.orEmpty()
        if (!v(bleDevice)) {
            main.post { callback.e(i1.a(100, "This device not connect!")) }
            return
        }
        main.post { callback.f(1, 1, data) }
        val answer = when (c_2.c(data, false).uppercase()) {
            "5E5E021715" -> "5E5E0397188C"
            "5AA506000100010107" -> { locked[mac] = false; "5AA506000100010107" }
            "5AA506000100000106" -> { locked[mac] = true; "5AA506000100000106" }
            "5AA503000100010104" -> if (locked[mac] == true) "5AA503000100000103" else "5AA503000100010104"
            else -> null
        } ?: return
        main.postDelayed({ notifyCallbacks[mac]?.e(hex.HexUtils.hexStringToBytes(answer)) }, 100)
    }

    /** disconnectAllDevice */
    fun e() {
        connected.clear()
        notifyCallbacks.clear()
    }

    /** destroy */
    fun c() {
        e()
        locked.clear()
    }

    companion object {
        private val instance = a()

        /** getInstance */
        @JvmStatic
        fun l(): a = instance
    }
}
