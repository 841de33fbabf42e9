// Stand-in for FastBle's BleManager (FastBle is not served), with the members the app calls. The devices a scan finds are the setting ble.devices (a JVM system property: comma-separated mac addresses; the names are what Android reports for them). No vehicle controller answers on this host, so the controller behind each connected device is simulated from the frames the app sends and expects: the trip request 5E5E021715 is answered 5E5E0397188C, the lock and unlock commands are echoed and change the lock, the state query 5AA503000100010104 is answered with the lock state.
package com.clj.fastble

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCallback
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.utils.HexUtil

@SuppressLint("MissingPermission")
class BleManager private constructor() {

    private var context: Application? = null
    private val main = Handler(Looper.getMainLooper())
    private var scanRule: BleScanRuleConfig = BleScanRuleConfig.Builder().build()
    private val connected = LinkedHashMap<String, BleDevice>()
    private val notifyCallbacks = HashMap<String, BleNotifyCallback>()
    /** Lock state of each connected device's simulated controller (true = locked). */
    private val locked = HashMap<String, Boolean>()

    fun init(application: Application) {
        context = application
    }

    fun enableLog(enable: Boolean): BleManager = this

    fun setReConnectCount(count: Int, interval: Long): BleManager = this

    fun setOperateTimeout(timeout: Int): BleManager = this

    fun isSupportBle(): Boolean = context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) == true

    fun isBlueEnable(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    fun enableBluetooth() {
        BluetoothAdapter.getDefaultAdapter()?.enable()
    }

    fun initScanRule(config: BleScanRuleConfig) {
        scanRule = config
    }

    /** Reports each device of the setting ble.devices, then the whole list. */
    fun scan(callback: BleScanCallback) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val found = System.getProperty("ble.devices").orEmpty().split(",").map { it.trim() }
            .filter { it.isNotEmpty() && adapter != null }
            .map { BleDevice(adapter.getRemoteDevice(it)) }
        main.post {
            callback.onScanStarted(true)
            found.forEach {
                callback.onLeScan(it)
                callback.onScanning(it)
            }
            callback.onScanFinished(found)
        }
    }

    fun cancelScan() {
    }

    fun isConnected(bleDevice: BleDevice?): Boolean = bleDevice != null && connected.containsKey(bleDevice.mac)

    fun connect(bleDevice: BleDevice, callback: BleGattCallback) {
        callback.onStartConnect()
        val device = bleDevice.device
        val gatt = device?.connectGatt(context, false, object : BluetoothGattCallback() {})
        main.post {
            if (gatt == null) {
                callback.onConnectFail(bleDevice, BleException(102, "Gatt Exception Occurred!"))
            } else {
                connected[bleDevice.mac.orEmpty()] = bleDevice
                locked.getOrPut(bleDevice.mac.orEmpty()) { true }
                callback.onConnectSuccess(bleDevice, gatt, 0)
            }
        }
    }

    fun disconnect(bleDevice: BleDevice?) {
        connected.remove(bleDevice?.mac)
        notifyCallbacks.remove(bleDevice?.mac)
    }

    /** The controller's answers to later writes come to callback. */
    fun notify(bleDevice: BleDevice, uuidService: String, uuidNotify: String, callback: BleNotifyCallback) {
        if (!isConnected(bleDevice)) {
            callback.onNotifyFailure(BleException(100, "This device not connect!"))
            return
        }
        notifyCallbacks[bleDevice.mac.orEmpty()] = callback
        main.post { callback.onNotifySuccess() }
    }

    /** The controller answers through the notify callback a moment later. */
    fun write(bleDevice: BleDevice, uuidService: String, uuidWrite: String, data: ByteArray, callback: BleWriteCallback) {
        val mac = bleDevice.mac.orEmpty()
        if (!isConnected(bleDevice)) {
            main.post { callback.onWriteFailure(BleException(100, "This device not connect!")) }
            return
        }
        main.post { callback.onWriteSuccess(1, 1, data) }
        val answer = when (HexUtil.formatHexString(data, false).uppercase()) {
            "5E5E021715" -> "5E5E0397188C"
            "5AA506000100010107" -> { locked[mac] = false; "5AA506000100010107" }
            "5AA506000100000106" -> { locked[mac] = true; "5AA506000100000106" }
            "5AA503000100010104" -> if (locked[mac] == true) "5AA503000100000103" else "5AA503000100010104"
            else -> null
        } ?: return
        main.postDelayed({ notifyCallbacks[mac]?.onCharacteristicChanged(HexUtil.hexStringToBytes(answer)) }, 100)
    }

    fun disconnectAllDevice() {
        connected.clear()
        notifyCallbacks.clear()
    }

    fun destroy() {
        disconnectAllDevice()
        locked.clear()
    }

    companion object {
        private val instance = BleManager()

        @JvmStatic
        fun getInstance(): BleManager = instance
    }
}
