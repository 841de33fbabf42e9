/*
 * Drives a screen that finds a BLE vehicle controller, connects to it, and sends lock, unlock and
 * state-query frames. It also collects and validates customer details that the presenter submits.
 * Scanning starts only after Bluetooth is on and permissions are granted. Tapping a scanned device
 * connects, and the main-looper handler then chains a first write, a notify subscription and, once
 * one specific reply frame arrives, the connected state. Replies from the notify characteristic
 * are matched as hex strings and turned into handler messages that update the lock label, show
 * toasts and report to the presenter. Form values come from option dialogs, edit fields, the
 * location listener, the QR scanner and an event-bus customer pick, and land in the shared
 * bleDataBean, which submitCustomerInfo fills field by field before sending.
 */
package com.solmeza.serviceengineer.ble

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import event.bus.EventBus2 as ActivityBus

import app.base.CustomToast
import app.base.PhoneNumberValidator
import app.base.StatusBarUtils
import app.base.StringUtils
import app.base.UserSession

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.utils.HexUtil
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.basepackage.utils.LocationUtil
import com.solmeza.serviceengineer.ble.bean.BleDataBean
import com.solmeza.serviceengineer.ble.bean.BleInitBean
import com.solmeza.serviceengineer.ble.bean.BleInitDataBean
import com.solmeza.serviceengineer.ble.bean.BleLogBean
import com.solmeza.serviceengineer.ble.bean.BleStateBean
import com.solmeza.serviceengineer.ble.bean.CrmAccountBean
import com.solmeza.serviceengineer.ble.bean.CrmAccountDataBean
import com.solmeza.serviceengineer.ble.presenter.BlePresenter
import com.solmeza.serviceengineer.ble.ui.BleLstDialog
import com.solmeza.serviceengineer.ble.ui.BlePremissDialog
import com.solmeza.serviceengineer.ble.ui.SelectCustomActivity
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig

import contract.BleView

import java.util.ArrayList
import java.util.Locale

import app.util.Logger

import app.util.Logger as LogUtils

import org.greenrobot.eventbus.Subscribe

import app.util.CameraRationaleDialog
import app.util.PermissionRationaleHelper as PermissionRationaleDialog
import permission.PermissionCallback
import permission.PermissionRequester

/**
 * Acts as the BleView for BlePresenter: the presenter callbacks onBluetoothDicts, canUnlockBle and
 * onBleState feed dictionary data, unlock ids and state back into the form and the unlock flow.
 */
class BleFastControlActivity : BaseMvpActivity<BleView, BlePresenter>(), BleView {

    /**
     * True only after the controller sends the expected notification frame, not merely when GATT
     * connects. sendUnlockCommand, queryBleState and the lock buttons refuse to write while it is
     * false. It is cleared on disconnect and when the disconnect button is tapped.
     */
    var connected = false

    /**
     * Log tag passed to the Logger calls in this class.
     */
    var tag = "BleFastControlActivity"

    /**
     * Set in onConnectSuccess and kept after a disconnect; every write and the notify subscription
     * target this device.
     */
    var connectedDevice: BleDevice? = null
    /**
     * Accumulates form values. The option dialogs write to it as choices are made, and
     * submitCustomerInfo overwrites each field as its check passes before handing the bean to the
     * presenter.
     */
    var bleDataBean = BleDataBean()

    /**
     * Option pickers built once by initDialogs. Each lists one label list and writes the picked
     * dictValue both to a TextView and to bleDataBean.
     */
    private var newCustomerDialog: OptionSelectDialog? = null
    private var contactDialog: OptionSelectDialog? = null
    private var customerTypeDialog: OptionSelectDialog? = null
    private var industryDialog: OptionSelectDialog? = null
    private var vehicleDialog: OptionSelectDialog? = null

    /**
     * Created only after location permission is granted; until then it is null, so the safe calls
     * on it do nothing.
     */
    var locationUtil: LocationUtil? = null

    /**
     * Message codes for handler.what. They are only compared inside handleMessage, so their values
     * just need to differ from each other. This one is posted by writeData after each write.
     */
    var writeSuccessCode: Int = 10000

    /**
     * Posted 300 ms after GATT connect to send the first frame.
     */
    var requestCurrentTripCode: Int = 20000

    /**
     * Posted when the controller answers with the same frame the unlock command sent.
     */
    var unlockSuccessCode: Int = 30000

    /**
     * Posted when the frame arrives that marks the connection as ready.
     */
    var inquireBleStateCode: Int = 40000

    /**
     * Posted for the state-query reply that the handler shows as unlocked.
     */
    var unlockedStateCode: Int = 50000

    /**
     * Posted for the state-query reply that the handler shows as locked.
     */
    var lockedStateCode: Int = 60000

    /**
     * Posted when the controller answers with the same frame the lock command sent.
     */
    var lockSuccessCode: Int = 70000

    /**
     * Log pane for notify results and received frames; appendLog writes to it and scrolls it.
     */
    var notifyTextView: TextView? = null
    /**
     * Id from canUnlockBle. When it is non-empty, an unlock success is reported through
     * getBluetoothUnlockState instead of uploadBleLog, and lock successes are not logged. The
     * super-admin buttons clear it first, so their operations always produce a BleLogBean upload.
     */
    var unlockId = ""

    /**
     * Lazily created on first access, so despite the nullable type it never holds null here. It
     * collects named devices during a scan and calls back when one is tapped.
     */
    private val deviceListDialog: BleLstDialog? by lazy {
        BleLstDialog(this)
    }


    /**
     * Shown when Bluetooth is off. Its callback with value 1 turns Bluetooth on and restarts the
     * permission check.
     */
    private val permissionDialog: BlePremissDialog? by lazy {
        BlePremissDialog(this)
    }

    /**
     * Bound to the main looper, so BLE callbacks that may arrive on other threads post messages
     * here to touch views and start the next BLE step. The BLE callbacks post most messages with a
     * 300 ms delay.
     */
    var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // writeData posts this 10 ms after every write, whether or not the write succeeds. As
            // a result, each write re-subscribes to the notify characteristic.
            if (msg.what == writeSuccessCode) {
                Logger.debug(tag, "writeSuccessNotify")
                if (connectedDevice != null) {
                    Logger.debug(tag, "writeSuccessNotify 999")
                    subscribeNotify(
                        connectedDevice!!,
                        "0000ffe0-0000-1000-8000-00805f9b34fb",
                        "0000ffe2-0000-1000-8000-00805f9b34fb"
                    )
                }
            } else if (msg.what == requestCurrentTripCode) {
                Logger.log("onOrientationChanged REQUEST_CURRENT_TRIP:::")
                // Closes the spinner shown when a device was tapped, then sends the first frame.
                // That write in turn triggers the notify subscription through writeSuccessCode.
                hideLoading()
                if (connectedDevice != null) {
                    val sendData =
                        HexUtil.hexStringToBytes("5E5E021715")
                    writeData(
                        connectedDevice!!,
                        "0000ffe0-0000-1000-8000-00805f9b34fb",
                        "0000ffe1-0000-1000-8000-00805f9b34fb",
                        sendData
                    )
                }
            } else if (msg.what == unlockSuccessCode) {
                Logger.debug(tag, "UNLOCK_SUCCESS:")
                // Marks the view unlocked at once, then asks the controller for its actual state;
                // the reply sets the same label again.
                updateLockState(true)
                queryBleState()
                // With an unlockId from canUnlockBle the presenter checks that unlock. Otherwise a
                // log entry with operateType 1 is uploaded with the device name and MAC, using
                // empty strings when either is missing.
                if (StringUtils.isNotEmpty(unlockId)) {
                    presenter?.getBluetoothUnlockState(unlockId)
                } else {
                    val bean = BleLogBean(
                        operateType = "1",
                        bluetoothName = connectedDevice?.name.orEmpty(),
                        macAddress = connectedDevice?.mac.orEmpty()
                    )
                    presenter?.uploadBleLog(bean)
                }
                CustomToast(this@BleFastControlActivity, "解锁成功！").show()
            } else if (msg.what == lockSuccessCode) {
                Logger.debug(tag, "LOCK_SUCCESS:")
                updateLockState(false)
                queryBleState()
                // A lock is only logged, with operateType 2, when no unlockId from canUnlockBle is
                // held.
                if (StringUtils.isEmptyOrNull(unlockId)) {
                    val bean = BleLogBean(
                        operateType = "2",
                        bluetoothName = connectedDevice?.name.orEmpty(),
                        macAddress = connectedDevice?.mac.orEmpty()
                    )
                    presenter?.uploadBleLog(bean)
                }
                CustomToast(this@BleFastControlActivity, "上锁成功！").show()
            } else if (msg.what == inquireBleStateCode) {
                Logger.debug(tag, "INQUIRE_BLESTATE:")
                // The only place connected becomes true. Until this frame arrives, every write
                // method refuses to send, and the query sent next is the first one allowed
                // through.
                connected = true
                CustomToast(this@BleFastControlActivity, "设备连接成功！").show()
                updateConnectState()
                queryBleState()
            } else if (msg.what == unlockedStateCode) {
                // Set by the state-query replies; updateLockState writes the same two texts.
                findViewById<TextView>(R.id.ble_lock_state)?.text = "已解锁"
            } else if (msg.what == lockedStateCode) {
                findViewById<TextView>(R.id.ble_lock_state)?.text = "未解锁"
            }
        }
    }


    /**
     * Mobile numbers: 1, a digit from 3 to 9, then nine more digits, 11 in all. For example,
     * 13812345678 matches and 12812345678 does not.
     */
    private val phonePattern = "^1[3-9]\\d{9}$"
    /**
     * Landline: 0 plus two or three digits, a hyphen, then 7 or 8 digits. For example,
     * 010-12345678 matches.
     */
    private val landlinePattern = "^(0\\d{2,3}-\\d{7,8})$"

    //社会信用代码
    private val creditCodePattern = "^([0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}|[1-9]\\d{14})$"

    //身份证号
    private val idCardPattern = "^(\\d{15})|((\\d{17})(\\d|[X]))$"


    override fun getLayoutId(): Int {
        return R.layout.activity_ble_fast_control
    }

    override fun createPresenter(): BlePresenter {
        return BlePresenter()
    }

    /**
     * Permissions requested by checkPermissions, chosen by SDK level.
     */
    private var permissionList = ArrayList<String>()

    /**
     * Initialises the BleManager singleton with the application context. It reconnects up to 5
     * times, 5000 ms apart, and lets each operation wait up to 60000 ms. On hardware without BLE
     * it stops after a toast, so no scan is started from here.
     */
    fun initBle() {
        BleManager.getInstance().init(application)
        BleManager.getInstance()
            .enableLog(true)
            .setReConnectCount(5, 5000L)
            .setOperateTimeout(60000)
        if (!BleManager.getInstance().isSupportBle()) {
            CustomToast(this, "当前设备不支持蓝牙Ble").show()
            return
        }
        checkBluetoothEnabled()

    }

    @SuppressLint("MissingPermission")
    private fun startBleScan() {
        // Scans for 10000 ms.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setScanTimeOut(10000L)
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                Logger.debug(tag, "onScanStarted 8989:$success")
            }

            override fun onScanning(bleDevice: BleDevice) {
                Logger.debug(tag, "onScanning 8989:${bleDevice.mac}")
                Logger.debug(tag, "onScanFinished name:${bleDevice.device?.name}")
                // Only devices that report a non-empty name are offered in the picker; unnamed
                // ones appear only in the log.
                if (StringUtils.isNotEmpty(
                        bleDevice.device?.name ?: ""
                    )
                ) {
                    deviceListDialog?.addDevice(bleDevice)
                    Logger.debug(tag, "onScanFinished 8989:${bleDevice.device}")
                }
            }

            override fun onLeScan(bleDevice: BleDevice) {
                Logger.debug(tag, "onLeScan 8989:${bleDevice.mac}")
            }

            override fun onScanFinished(scanResultList: List<BleDevice>) {
                Logger.debug(tag, "onScanFinished 8989:${scanResultList.size}")
                scanResultList.forEach {

                }
            }
        })
    }


    /**
     * Label lists fed by onBluetoothDicts. They are filled in place with addAll rather than
     * replaced, so the list objects handed to the dialogs in initDialogs are the ones that gain
     * entries. Each picker row ignores taps while its list is empty.
     */
    var newCustomerLabels: MutableList<BleInitDataBean.YfBluetoothCustomersNewLabel> =
        ArrayList()

    var contactLabels: MutableList<BleInitDataBean.YfBluetoothCustomersContactLabel> =
        ArrayList()

    var customerTypeLabels: MutableList<BleInitDataBean.YfBluetoothCustomersTypeLabel> =
        ArrayList()

    var industryLabels: MutableList<BleInitDataBean.NewIndustryList> = ArrayList()

    var vehicleUsageLabels: MutableList<BleInitDataBean.VehicleUsageList> = ArrayList()


    /**
     * A confirm with no item falls back to the first contact label. Otherwise item1 must be a
     * YfBluetoothCustomersContactLabel, or the cast throws.
     */
    private fun initContactDialog() {
        if (contactDialog == null) {
            contactDialog = OptionSelectDialog(this, "", contactLabels, null)
            contactDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(item1: Any?, item2: Any?) {
                    Logger.debug(tag, "item1::$item1")
                    if (item1 == null) {
                        if (contactLabels.size > 0) {
                            contactLabels.get(0).let { bean ->
                                findViewById<TextView>(R.id.contect_option_tv).text = bean.dictValue
                                bleDataBean.contactType = bean.dictValue
                            }
                        }
                    }

                    if (item1 != null) {
                        (item1 as BleInitDataBean.YfBluetoothCustomersContactLabel).let { bean ->
                            findViewById<TextView>(R.id.contect_option_tv).text = bean.dictValue
                            bleDataBean.contactType = bean.dictValue
                        }
                    }
                }
            })
        }
    }

    /**
     * Called from initView before the dictionaries load, so each dialog is built over a
     * still-empty list. The null checks inside make repeated calls do nothing.
     */
    private fun initDialogs() {
        initNewCustomerDialog()

        initCustomerTypeDialog()

        initContactDialog()

        initIndustryDialog()

        initVehicleDialog()
    }

    /**
     * Besides setting the text, the choice drives updateCustomerType, which hides or shows the
     * old-customer row and may reset fields. A confirm with no item uses the first label and
     * returns at once.
     */
    private fun initNewCustomerDialog() {
        if (newCustomerDialog == null) {
            newCustomerDialog = OptionSelectDialog(this, "", newCustomerLabels, null)
            newCustomerDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(item1: Any?, item2: Any?) {
                    Logger.debug(tag, "item1::$item1,,item2:$item2")
                    if (item1 == null) {
                        if (newCustomerLabels.size > 0) {
                            newCustomerLabels.get(0)?.let { bean ->
                                findViewById<TextView>(R.id.select_custon_type).text =
                                    bean.dictValue
                                bleDataBean.isNewCustomers = bean.dictValue
                                updateCustomerType(bean.dictValue)
                            }
                            return
                        }
                    }
                    if (item1 != null) {
                        (item1 as BleInitDataBean.YfBluetoothCustomersNewLabel).let { bean ->
                            findViewById<TextView>(R.id.select_custon_type).text =
                                bean.dictValue
                            bleDataBean.isNewCustomers = bean.dictValue
                            updateCustomerType(bean.dictValue)
                        }
                    }

                }
            })
        }
    }

    /**
     * Picking a customer type also calls updateCustomerRole, which switches between the personal
     * and business field sets.
     */
    private fun initCustomerTypeDialog() {
        if (customerTypeDialog == null) {
            customerTypeDialog = OptionSelectDialog(this, "", customerTypeLabels, null)
            customerTypeDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(item1: Any?, item2: Any?) {
                    Logger.debug(tag, "item1::$item1")
                    if (item1 == null) {
                        if (newCustomerLabels.size > 0) {
                            customerTypeLabels.get(0).let { bean ->
                                findViewById<TextView>(R.id.custom_type_tv).text =
                                    bean.dictValue
                                bleDataBean.customerType = bean.dictValue

                                updateCustomerRole(bean.dictValue)
                            }
                        }
                    }

                    if (item1 != null) {
                        (item1 as BleInitDataBean.YfBluetoothCustomersTypeLabel).let { bean ->
                            findViewById<TextView>(R.id.custom_type_tv).text = bean.dictValue
                            bleDataBean.customerType = bean.dictValue

                            updateCustomerRole(bean.dictValue)
                        }
                    }
                }
            })
        }
    }

    /**
     * Stores the industry dictValue; submitCustomerInfo later reads it back from the TextView and
     * rejects the prompt text.
     */
    private fun initIndustryDialog() {
        if (industryDialog == null) {
            industryDialog = OptionSelectDialog(this, "", industryLabels, null)
            industryDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(item1: Any?, item2: Any?) {
                    Logger.debug(tag, "item1::$item1")
                    if (item1 == null) {
                        if (industryLabels.size > 0) {
                            industryLabels.get(0).let { bean ->
                                findViewById<TextView>(R.id.custom_industry).text =
                                    bean.dictValue
                                bleDataBean.newIndustry = bean.dictValue
                            }
                        }
                    }

                    if (item1 != null) {
                        (item1 as BleInitDataBean.NewIndustryList).let { bean ->
                            findViewById<TextView>(R.id.custom_industry).text = bean.dictValue
                            bleDataBean.newIndustry = bean.dictValue
                        }
                    }
                }
            })
        }
    }

    /**
     * Stores the vehicle usage dictValue; submitCustomerInfo later reads it back from
     * custom_vehicle_tv.
     */
    private fun initVehicleDialog() {
        if (vehicleDialog == null) {
            vehicleDialog = OptionSelectDialog(this, "", vehicleUsageLabels, null)
            vehicleDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(item1: Any?, item2: Any?) {
                    Logger.debug(tag, "item1::$item1")
                    if (item1 == null) {
                        if (vehicleUsageLabels.size > 0) {
                            vehicleUsageLabels.get(0).let { bean ->
                                findViewById<TextView>(R.id.custom_vehicle_tv).text =
                                    bean.dictValue
                                bleDataBean.vehicleUsage = bean.dictValue
                            }
                        }
                    }

                    if (item1 != null) {
                        (item1 as BleInitDataBean.VehicleUsageList).let { bean ->
                            findViewById<TextView>(R.id.custom_vehicle_tv).text = bean.dictValue
                            bleDataBean.vehicleUsage = bean.dictValue
                        }
                    }
                }
            })
        }
    }

    override fun initStatusBar() {
        //改变状态栏的颜色
        StatusBarUtils.initStatusBar(this, null)
    }

    /**
     * Order matters here. Location permission is requested first, then Bluetooth is set up, which
     * may start scanning. The dialogs are created before the click handlers that show them.
     * Registering on the event bus lets OnEvent receive a picked customer.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        ActivityBus.getInstance().register(this)
        findViewById<TextView>(R.id.tv_title).text = "车辆蓝牙解锁"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            this.finish()
        }

        notifyTextView = findViewById<TextView>(R.id.notify_txt)

        requestLocationPermission()

        initBle()

        initDialogs()

        // Tapping a listed device stops the scan and connects. The spinner it shows is hidden
        // either by the first handler step or by a connect failure. connected is reset so writes
        // wait for the new controller's ready frame.
        deviceListDialog?.setItemCallback { i, mBleDevice, replay ->
            Logger.debug(tag, "setClickType:$mBleDevice")
            if (!BleManager.getInstance().isConnected(mBleDevice)) {
                showLoading()
                connected = false
                BleManager.getInstance().cancelScan()
                connectBle(mBleDevice)
            } else {
                CustomToast(this@BleFastControlActivity, "当前设备已连接").show()
            }
        }

        // Each picker row ignores taps until onBluetoothDicts has filled its list.
        findViewById<RelativeLayout>(R.id.custome_option_rl).setOnClickListener {
            if (newCustomerLabels.size < 1) {
                return@setOnClickListener
            }
            newCustomerDialog?.show()
        }

        findViewById<RelativeLayout>(R.id.custome_type_rl).setOnClickListener {
            if (customerTypeLabels.size < 1) {
                return@setOnClickListener
            }
            customerTypeDialog?.show()
        }

        findViewById<RelativeLayout>(R.id.contect_option_rl).setOnClickListener {
            if (contactLabels.size < 1) {
                return@setOnClickListener
            }
            contactDialog?.show()
        }

        findViewById<RelativeLayout>(R.id.industry_ll).setOnClickListener {
            if (industryLabels.size < 1) {
                return@setOnClickListener
            }
            industryDialog?.show()
        }

        findViewById<RelativeLayout>(R.id.verticle_rl).setOnClickListener {
            if (vehicleUsageLabels.size < 1) {
                return@setOnClickListener
            }
            vehicleDialog?.show()
        }

        findViewById<TextView>(R.id.connect_ble).setOnClickListener {
            deviceListDialog?.show()
        }
        // The scanner opens only once every requested camera and media permission is granted.
        findViewById<ImageView>(R.id.scan_qr_iv).setOnClickListener {
            //获取摄像头权限
            checkCameraPermissionThen(this) {
                openQrScanner()
            }
        }

        // Opens the customer picker; OnEvent fills the form when a CrmAccountDataBean is posted on
        // the bus.
        findViewById<TextView>(R.id.select_old_custom).setOnClickListener {
            startActivity(Intent(this, SelectCustomActivity::class.java))
        }

        findViewById<TextView>(R.id.select_custom_tv_all).setOnClickListener {
            submitCustomerInfo()
        }

        // Super-admin-only unlock. It clears unlockId so the success is logged with uploadBleLog
        // instead of checked against an id. For other roles this button does nothing.
        findViewById<TextView>(R.id.select_manager_tv_all).setOnClickListener {
            //超级管理员
            if (AppConfig.currentIdentity().contains(RoleIdentity.BT_SA.name)) {
                Logger.debug(tag, "select_manager_tv_all 超级管理员")
                unlockId = ""
                sendUnlockCommand()
            }
        }

        // Sends the same lock frame as lock_ble, limited to super admins and with unlockId cleared
        // so the lock success is logged.
        findViewById<TextView>(R.id.select_manager_close_all).setOnClickListener {
            //上锁
            //超级管理员
            if (AppConfig.currentIdentity().contains(RoleIdentity.BT_SA.name)) {
                Logger.debug(tag, "超级管理员 上锁 ")
                unlockId = ""
                if (!connected) {
                    CustomToast(this, "等待控制器正确回复").show()
                    return@setOnClickListener
                }

                if (connectedDevice != null) {
                    val sendData =
                        HexUtil.hexStringToBytes("5AA506000100000106")//US_CMD_LOCKCAR
                    writeData(
                        connectedDevice!!,
                        "0000ffe0-0000-1000-8000-00805f9b34fb",
                        "0000ffe1-0000-1000-8000-00805f9b34fb",
                        sendData
                    )
                }

            }
        }

        bindClickListeners()
    }

    /**
     * True except right after openQrScanner. onResume uses it to skip the Bluetooth re-check once,
     * when returning from the scanner.
     */
    private var skipResumeUnlock = true

    /**
     * Request 1000 is the QR scanner, and its codedContent fills the VIN field. Any result other
     * than RESULT_OK, from any request, re-runs checkPermissions, which can start a new scan.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                val result = data?.getStringExtra("codedContent")
                Logger.debug(tag, " startActivityForResult  3333333:$result")
                findViewById<EditText>(R.id.custom_vin)?.setText(result ?: "")
            }

        } else {
            checkPermissions()
        }
    }


    /**
     * Disables a field that already has text and leaves an empty one editable. For example, a
     * filled name becomes read-only while an empty phone stays open. The background is removed in
     * both cases.
     */
    fun refreshEditState(view: EditText) {
        val shouldBeEnabledState = !StringUtils.isNotEmpty((view.text ?: "").toString())
        view.background = null
        view.isEnabled = shouldBeEnabledState
    }

    /**
     * Re-enables a field and sets its hint. Text already in the field is kept, so the hint shows
     * only once the field is empty.
     */
    fun setFieldState(view: EditText, default: String) {
        view.background = null
        view.isEnabled = true
        view.hint = default
    }

    /**
     * Copies a stored customer into the form, with null values becoming empty text. A missing
     * nature_DESC is treated as 个人客户 for both the role layout and the type label.
     */
    fun fillCustomerInfo(mCrmAccountDataBean: CrmAccountDataBean) {
        // The role first: for 个人客户 it resets the old customer and the area, which the picked customer then fills
        updateCustomerRole(mCrmAccountDataBean.nature_DESC ?: "个人客户")
        // The customer code goes into the old-customer selector, which submitCustomerInfo reads as
        // oldCustomerNo.
        findViewById<TextView>(R.id.select_old_custom).text = mCrmAccountDataBean.new_code ?: ""

        findViewById<EditText>(R.id.custome_name).setText(mCrmAccountDataBean.name ?: "")
        refreshEditState(findViewById<EditText>(R.id.custome_name))

        findViewById<EditText>(R.id.custome_phone).setText(mCrmAccountDataBean.telephone1 ?: "")
        refreshEditState(findViewById<EditText>(R.id.custome_phone))

        findViewById<TextView>(R.id.custom_type_tv).text = mCrmAccountDataBean.nature_DESC ?: "个人客户"

        findViewById<EditText>(R.id.custom_id).setText(mCrmAccountDataBean.new_cardid ?: "")
        refreshEditState(findViewById<EditText>(R.id.custom_id))

        // Overwrites any area already filled by the location listener.
        findViewById<EditText>(R.id.location_address).setText(mCrmAccountDataBean.area ?: "")
        refreshEditState(findViewById<EditText>(R.id.location_address))

        // The detail address is set without refreshEditState, so it stays editable.
        findViewById<EditText>(R.id.location_address_detail).setText(mCrmAccountDataBean.new_address ?: "")
    }

    /**
     * From API 31 the three Bluetooth runtime permissions are requested; below that, fine
     * location.
     */
    fun checkPermissions() {
        Logger.debug(tag, "checkPermission:" + Build.VERSION.SDK_INT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN)
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
            permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE)
        } else {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        val requester = PermissionRequester.with(this)
        requester.permissions(permissionList)
        requester.interceptor(PermissionRationaleDialog()).request(object : PermissionCallback {
            override fun onDenied(
                permissions: MutableList<String>,
                never: Boolean
            ) {
                Logger.debug(tag, "checkPermission:1111111:${permissions}")
            }

            override fun onGranted(
                permissions: MutableList<String>,
                all: Boolean
            ) {
                // Scanning starts only when every requested permission is granted; a partial grant
                // returns here and a denial only logs.
                if (!all) {
                    return
                }
                Logger.debug(tag, "checkPermission:0000000")
                startBleScan()
            }
        })
    }


    /**
     * Starts the dictionary load, then applies the layouts for bleDataBean's initial values. With
     * no connection yet, updateConnectState shows 未连接, 暂无 and hides both control blocks.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        presenter?.loadBluetoothDicts()

        updateCustomerType(bleDataBean.isNewCustomers)
        updateCustomerRole(bleDataBean.customerType)

        updateConnectState()
    }


    /**
     * Receives a customer posted on the event bus registered in initView and copies it into the
     * form.
     */
    @Subscribe
    fun OnEvent(mCrmAccountDataBean: CrmAccountDataBean) {
        LogUtils.log(tag, "CrmAccountDataBean:")
        fillCustomerInfo(mCrmAccountDataBean)
    }

    /**
     * When the presenter reports true, the submit button is hidden.
     */
    override fun onBleState(bleStateBean: BleStateBean) {
        if (bleStateBean.data) {
            findViewById<TextView>(R.id.select_custom_tv_all)?.visibility = View.GONE
        }
    }

    override fun onCrmAccount(data: CrmAccountBean) {
    }

    /**
     * The id is stored even when empty, but the unlock frame is sent only for a non-empty id.
     * sendUnlockCommand still requires the connected state.
     */
    override fun canUnlockBle(bleUnlockId: String) {
        unlockId = bleUnlockId
        Logger.debug(tag, "canUnlockBle::$bleUnlockId")
        if (StringUtils.isNotEmpty(bleUnlockId)) {
            sendUnlockCommand()
        }
    }

    /**
     * Appends each dictionary list that is present, and leaves absent ones untouched. Entries are
     * added, not replaced, so each list keeps whatever it held before.
     */
    override fun onBluetoothDicts(result: BleInitBean) {
        LogUtils.log(tag, "getBluetoothDicts:${result}")
        result.data?.let { data ->
            data.yf_bluetooth_customers_new_label?.let {
                newCustomerLabels.addAll(it)
            }

            data.yf_bluetooth_customers_contact_label?.let {
                contactLabels.addAll(it)
            }

            data.yf_bluetooth_customers_type_label?.let {
                customerTypeLabels.addAll(it)
            }

            data.newIndustryList?.let {
                industryLabels.addAll(it)
            }

            data.vehicleUsageList?.let {
                vehicleUsageLabels.addAll(it)
            }
        }
    }


    /**
     * Province-city-district text from the last successful fix. resetNewCustomerFields reuses it
     * to refill the area field.
     */
    var locationAddress = "";
    /**
     * Uses the first non-null callback only: after it, updates stop whatever the error code. A
     * null result leaves locating running.
     */
    val locationListener = object : AMapLocationListener {
        override fun onLocationChanged(loc: AMapLocation?) {
            if (null != loc) {
                //解析定位结果
                val result = StringBuffer()
                // Only errorCode 0 changes the form; the buffer feeds the log alone. For example,
                // province 广东省, city 深圳市 and district 南山区 give 广东省-深圳市-南山区.
                if (loc.errorCode == 0) {
                    val address = loc.address
                    result.append("city:" + loc.getCity()) //获取城市
                    result.append("country:" + loc.getCountry())
                    result.append("district:" + loc.getDistrict()) //获取县或区
                    result.append("province:" + loc.getProvince()) //获取省
                    result.append("street:" + loc.getStreet()) //获取街道信息
                    result.append("description:" + loc.getDescription())
                    result.append("poiName:" + loc.getPoiName())
                    val lon = java.lang.String.valueOf(loc.getLongitude())
                    val lat = java.lang.String.valueOf(loc.getLatitude())
                    result.append("lng:$lon")
                    result.append("lat:$lat")
                    result.append("photoAddress:$address")
                    locationAddress =
                        loc.province + "-" + loc.city + "-" + loc.district
                    findViewById<EditText>(R.id.location_address).setText(locationAddress)
                }
                LogUtils.log(tag, "result :$result")
                locationUtil?.stopLocation()
            } else {
                LogUtils.log(tag, "定位失败，loc is null :")
            }
        }
    }


    /**
     * Asks for coarse and fine location, and starts locating on any grant callback, partial or
     * full.
     */
    fun requestLocationPermission() {
        LogUtils.log(tag, "locationPremission")
        PermissionRequester.with(this)
            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .interceptor(PermissionRationaleDialog())
            .request(object : PermissionCallback {
                override fun onDenied(
                    permissions: MutableList<String>,
                    never: Boolean
                ) {
                    LogUtils.log(tag, "locationPremission onDenied")
                }

                override fun onGranted(
                    permissions: MutableList<String>,
                    all: Boolean
                ) {
                    LogUtils.log(tag, "locationPremission onGranted")
                    locationUtil = LocationUtil(this@BleFastControlActivity, locationListener)
                    locationUtil?.startLocation()
                }
            })
    }


    //提交客户信息
    fun submitCustomerInfo() {
        // 验证新老客户选择
        val selectedCustomerType = findViewById<TextView>(R.id.select_custon_type).text.toString()
        // Checks run top to bottom and stop at the first failure with a toast. Fields that passed
        // earlier checks are already written into bleDataBean, so a failed submit still changes
        // it. Several checks compare against prompt strings because the option TextViews hold
        // those prompts as their text until a choice is made.
        if (!StringUtils.isNotEmpty(selectedCustomerType)) {
            CustomToast(this, "请选择新/老客户").show()
            return
        }

        bleDataBean.isNewCustomers = selectedCustomerType
        // 如果是老客户，验证老客户编号
        if (selectedCustomerType != "新客户") {
            // Old customers need a code picked from the customer list. The prompt text set by
            // resetNewCustomerFields counts as no choice.
            val oldCustomerCode =
                (findViewById<TextView>(R.id.select_old_custom)?.text ?: "").toString()
            if (!StringUtils.isNotEmpty(oldCustomerCode) || oldCustomerCode == "请选择老客户") {
                CustomToast(this, "请选择老客户").show()
                return
            }
            bleDataBean.oldCustomerNo = oldCustomerCode
        } else {
            // New customers send an empty code, so an earlier pick is not submitted.
            bleDataBean.oldCustomerNo = ""
        }

        // 验证客户类型选择
        val selectedCustomerProperty =
            findViewById<TextView>(R.id.custom_type_tv).text.toString()
        if (!StringUtils.isNotEmpty(selectedCustomerProperty)) {
            CustomToast(this, "请选择客户性质").show()
            return
        }
        bleDataBean.customerType = selectedCustomerProperty


        //非个人客户需要 主要联系人等信息
        if (selectedCustomerProperty != "个人客户") {
            // 验证主要联系人信息
            val mainContactName = (findViewById<EditText>(R.id.most_name)?.text ?: "").toString()
            // Business customers also need a contact name, contact type, contact phone and
            // industry; for personal customers these are cleared below.
            if (!StringUtils.isNotEmpty(mainContactName) || mainContactName == "请填写联系人") {
                CustomToast(this, "请填写主要联系人").show()
                return
            }
            bleDataBean.primaryContact = mainContactName

            val contactType =
                (findViewById<TextView>(R.id.contect_option_tv)?.text ?: "").toString()
            if (!StringUtils.isNotEmpty(contactType) || contactType == "请选择联系人类型") {
                CustomToast(this, "请选择联系人类型").show()
                return
            }
            bleDataBean.contactType = contactType
            // 验证联系人电话
            val mainContactPhone =
                (findViewById<EditText>(R.id.custom_most_phone)?.text ?: "").toString().trim()
            if (!StringUtils.isNotEmpty(mainContactPhone) || mainContactPhone == "请填写联系人电话") {
                CustomToast(this, "请填写联系人电话").show()
                return
            }

            // Accepts either the mobile or the landline format. For example, 13812345678 and
            // 010-12345678 pass, while 1234567 fails.
            if (PhoneNumberValidator.matchesPattern(
                    phonePattern,
                    mainContactPhone
                ) || PhoneNumberValidator.matchesPattern(landlinePattern, mainContactPhone)
            )
                bleDataBean.contactPhone =
                    mainContactPhone
            else {
                CustomToast(this, "请正确填写联系人电话").show()
                return
            }

            // 验证所属行业
            val industry = (findViewById<TextView>(R.id.custom_industry)?.text ?: "").toString()
            if (!StringUtils.isNotEmpty(industry) || industry == "请选择行业") {
                CustomToast(this, "请选择行业").show()
                return
            }
            bleDataBean.newIndustry = industry

        } else {
            // Personal customers send blank business fields even if values were entered earlier.
            bleDataBean.primaryContact = ""
            bleDataBean.contactType = ""
            bleDataBean.contactPhone = ""
            bleDataBean.newIndustry = ""
        }


        // 验证客户名称
        val customerName = (findViewById<EditText>(R.id.custome_name)?.text ?: "").toString()
        if (!StringUtils.isNotEmpty(customerName) || customerName == "请输入客户名称") {
            CustomToast(this, "请输入客户名称").show()
            return
        }
        bleDataBean.customerName = customerName

        // 验证客户联系电话
        val customerPhone = (findViewById<EditText>(R.id.custome_phone)?.text ?: "").toString()
        if (!StringUtils.isNotEmpty(customerPhone) || customerPhone == "请输入联系电话") {
            CustomToast(this, "请输入联系电话").show()
            return
        }
        // The customer phone uses the same two patterns as the contact phone.
        if (PhoneNumberValidator.matchesPattern(
                phonePattern,
                customerPhone
            ) || PhoneNumberValidator.matchesPattern(landlinePattern, customerPhone)
        )
            bleDataBean.customerPhone =
                customerPhone
        else {
            CustomToast(this, "请正确填写联系电话").show()
            return
        }


        // 验证社会信用代码/身份证号
        val creditCodeOrIdCard =
            findViewById<EditText>(R.id.custom_id).text.toString()
        // One field holds an ID number for 个人客户 and a credit code otherwise, matching the label
        // that updateCustomerRole sets.
        val isIdCard = selectedCustomerProperty == "个人客户"

        if (StringUtils.isNotEmpty(creditCodeOrIdCard)) {
            if (isIdCard) {
                if (PhoneNumberValidator.matchesPattern(idCardPattern, creditCodeOrIdCard))
                    bleDataBean.socialCreditCode =
                        creditCodeOrIdCard
                else {
                    CustomToast(this, "请正确输入身份证号").show()
                    return
                }
            } else {
                // A credit code is either 18 characters (two from the letter-digit set, six
                // digits, ten more from the set) or 15 digits starting with 1 to 9.
                if (PhoneNumberValidator.matchesPattern(creditCodePattern, creditCodeOrIdCard))
                    bleDataBean.socialCreditCode =
                        creditCodeOrIdCard//社会信用代码
                else {
                    CustomToast(this, "请正确输入社会信用代码").show()
                    return
                }
            }
        } else {
            CustomToast(this, "请输入社会信用代码/身份证号").show()
            return
        }

        // 验证所属省-市-县
        val provinceCityCounty = (findViewById<EditText>(R.id.location_address)?.text ?: "").toString()
        // The area may come from the location fix, a stored customer or typing; any non-empty text
        // is accepted.
        if (StringUtils.isNotEmpty(provinceCityCounty)) {
            bleDataBean.area = provinceCityCounty
        } else {
            CustomToast(this, "请输入省—市—县").show()
            return
        }

        // 验证详细地址
        val detailAddress = (findViewById<EditText>(R.id.location_address_detail)?.text ?: "").toString()
        if (StringUtils.isNotEmpty(detailAddress)) {
            bleDataBean.customerAddress = detailAddress
        } else {
            CustomToast(this, "请填写详细地址").show()
            return
        }

        // 验证车架号/VIN
        val vehicleVin = (findViewById<EditText>(R.id.custom_vin)?.text ?: "请选择车架号").toString()
        // Filled by typing or by the QR scanner result. A missing view is read as the prompt and
        // rejected.
        if (StringUtils.isNotEmpty(vehicleVin) && vehicleVin != "请选择车架号") {
            bleDataBean.vin = vehicleVin
        } else {
            CustomToast(this, "请选择车架号").show()
            return
        }

        // 验证车辆用途
        val vehicleUsage = (findViewById<TextView>(R.id.custom_vehicle_tv)?.text ?: "").toString()
        if (StringUtils.isNotEmpty(vehicleUsage) && vehicleUsage != "请选择车辆用途") {
            bleDataBean.vehicleUsage = vehicleUsage
        } else {
            CustomToast(this, "请选择车辆用途").show()
            return
        }

        // 验证开票价格
        val invoicePrice = (findViewById<EditText>(R.id.custom_invoicing_price)?.text ?: "").toString()
        if (StringUtils.isNotEmpty(invoicePrice) && vehicleUsage != "请填写开票价格") {
            bleDataBean.invoicingPrice = invoicePrice
        } else {
            CustomToast(this, "请填写开票价格").show()
            return
        }

        // 所有验证通过

        bleDataBean.sapNumber = UserSession.getInstance().username
        // sapNumber and vehicleDealer both carry the logged-in username.
        bleDataBean.vehicleDealer = UserSession.getInstance().username

        // 提交客户信息
        presenter?.sendCustomMessage(bleDataBean)
        return
    }

    /**
     * Wires the Bluetooth-off dialog and the connect, disconnect, unlock, lock and query controls.
     */
    fun bindClickListeners() {
        permissionDialog?.setCallback { i, replay ->
            if (1 == i) {
                BleManager.getInstance().enableBluetooth()
                checkPermissions()
            }
        }

        findViewById<TextView>(R.id.connect_ble1).setOnClickListener {
            deviceListDialog?.show()
        }
        // Clears connected first, so writes stop even before onDisConnected arrives.
        // connectedDevice is kept.
        findViewById<TextView>(R.id.disconnect_ble).setOnClickListener {
            connected = false
            if (connectedDevice != null && BleManager.getInstance()
                    .isConnected(connectedDevice)
            ) {
                BleManager.getInstance().disconnect(connectedDevice)
            }
            updateConnectState()
        }
        // Unlocks without touching unlockId, so the success path uses whatever id canUnlockBle
        // last stored.
        findViewById<TextView>(R.id.open_ble).setOnClickListener {
            sendUnlockCommand()
        }
        findViewById<TextView>(R.id.lock_ble).setOnClickListener {
            if (!connected) {
                CustomToast(this, "等待控制器正确回复").show()
                return@setOnClickListener
            }
            if (connectedDevice != null) {
                val sendData =
                    HexUtil.hexStringToBytes("5AA506000100000106")//US_CMD_LOCKCAR
                writeData(
                    connectedDevice!!,
                    "0000ffe0-0000-1000-8000-00805f9b34fb",
                    "0000ffe1-0000-1000-8000-00805f9b34fb",
                    sendData
                )
            }
        }

        findViewById<TextView>(R.id.select_ble).setOnClickListener {
            queryBleState()
        }
    }


    /**
     * Writes the unlock frame to the write characteristic. The controller answering with the same
     * bytes, matched in subscribeNotify, triggers unlockSuccessCode. Until the ready frame has set
     * connected, it only shows a toast.
     */
    fun sendUnlockCommand() {
        if (!connected) {
            CustomToast(this, "等待控制器正确回复").show()
            return
        }

        if (connectedDevice != null) {
            val sendData = HexUtil.hexStringToBytes("5AA506000100010107")
            writeData(
                connectedDevice!!,
                "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe1-0000-1000-8000-00805f9b34fb",
                sendData
            )
        }
    }


    /**
     * The reply is one of the two state frames matched in subscribeNotify, which set the lock
     * label through the handler.
     */
    fun queryBleState() {
        if (!connected) {
            CustomToast(this, "等待控制器正确回复").show()
            return
        }
        if (connectedDevice != null) {
            val sendData = HexUtil.hexStringToBytes("5AA503000100010104")//查询车锁状态
            writeData(
                connectedDevice!!,
                "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe1-0000-1000-8000-00805f9b34fb",
                sendData
            )
        }
    }


    /**
     * Called from initBle and on most resumes. With Bluetooth on, it goes straight to the
     * permission check and scan; otherwise the dialog asks to turn Bluetooth on.
     */
    fun checkBluetoothEnabled() {
        if (BleManager.getInstance().isBlueEnable()) {
            checkPermissions()
        } else {
            permissionDialog?.show()
        }
    }

    /**
     * Only changes the label; no frame is sent.
     */
    fun updateLockState(unlocked: Boolean) {
        if (unlocked) {
            findViewById<TextView>(R.id.ble_lock_state)?.text = "已解锁"
        } else {
            findViewById<TextView>(R.id.ble_lock_state)?.text = "未解锁"
        }
    }

    /**
     * Only the exact labels 新客户 and 老客户 act, and any other value leaves the row as it is. Choosing
     * 新客户 also clears the old-customer pick and reopens name and phone for input.
     */
    fun updateCustomerType(type: String) {
        if (type == "新客户") {
            findViewById<RelativeLayout>(R.id.custom_old_rl).visibility = View.GONE
            resetNewCustomerFields()
        } else if (type == "老客户") {
            findViewById<RelativeLayout>(R.id.custom_old_rl).visibility = View.VISIBLE
        }
    }

    /**
     * Undoes what fillCustomerInfo locked: it restores the selector prompt, re-enables name and
     * phone, and puts back the located area.
     */
    fun resetNewCustomerFields() {
        findViewById<TextView>(R.id.select_old_custom)?.text = "请选择老客户"
        setFieldState(findViewById<EditText>(R.id.custome_name),"请输入客户名称")
        setFieldState(findViewById<EditText>(R.id.custome_phone),"请输入联系电话")
        findViewById<EditText>(R.id.location_address).setText(locationAddress)
    }

    /**
     * Exactly 个人客户 selects the personal layout and resets the contact and customer fields. Every
     * other value shows the business contact block and the industry row.
     */
    fun updateCustomerRole(type: String) {
        if (type == "个人客户") {
            findViewById<TextView>(R.id.custom_role_con_tv).text = "身份证号"
            findViewById<LinearLayout>(R.id.bussiness_connect_ll)?.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.industry_ll).visibility = View.GONE

            resetContactFields()
            resetNewCustomerFields()
        } else {
            findViewById<TextView>(R.id.custom_role_con_tv).text = "社会信用代码"
            findViewById<LinearLayout>(R.id.bussiness_connect_ll)?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.industry_ll).visibility = View.VISIBLE
        }
    }

    /**
     * Reopens the ID and contact fields with their hints. The industry and contact-type labels go
     * back to the prompt strings that submitCustomerInfo rejects.
     */
    fun resetContactFields() {
        setFieldState(findViewById<EditText>(R.id.custom_id),"请输入")
        findViewById<TextView>(R.id.contect_option_tv)?.apply {
            text = "请选择联系人类型"
        }
        setFieldState(findViewById<EditText>(R.id.most_name),"请填写联系人")
        setFieldState(findViewById<EditText>(R.id.custom_most_phone),"请填写联系人电话")
        findViewById<TextView>(R.id.custom_industry)?.text = "请选择行业"
    }


    /**
     * Request code 1000 must match onActivityResult. Clearing skipResumeUnlock here stops the
     * resume after the scanner from re-running the Bluetooth check.
     */
    fun openQrScanner() {
        val config = ZxingConfig()
        val intent = Intent(this@BleFastControlActivity, CaptureActivity::class.java)
        config.isPlayBeep = true
        config.isShake = true
        config.isShowAlbum = true
        config.isShowFlashLight = true
        config.isFullScreenScan = true
        intent.putExtra("zxingConfig", config)
        //启动该类
        startActivityForResult(intent, 1000)
        skipResumeUnlock = false
    }

    /**
     * Below API 23 permissions are granted at install, so the action runs at once. Otherwise it
     * runs only when every listed permission is granted. A partial grant shows a toast on
     * activity, and a denial only logs.
     */
    fun checkCameraPermissionThen(activity: FragmentActivity, launchmethod: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequester.with(this)
                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                .permission(Manifest.permission.READ_MEDIA_VIDEO)
                .permission(Manifest.permission.READ_MEDIA_AUDIO)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.CAMERA)
                .interceptor(CameraRationaleDialog())
                .request(object : PermissionCallback {
                    override fun onDenied(
                        permissions: MutableList<String>,
                        never: Boolean
                    ) {
                        LogUtils.log(tag, "locationPremission onDenied")
                    }

                    override fun onGranted(
                        permissions: MutableList<String>,
                        all: Boolean
                    ) {
                        LogUtils.log(tag, "locationPremission onGranted")
                        if (all) {
                            launchmethod()
                        } else {
                            Toast.makeText(activity, "相机权限未获取到，请授权后使用", Toast.LENGTH_LONG).show()
                        }
                    }
                })
        } else {
            launchmethod()
        }
    }

    private fun onNotifySuccessUi() {
        appendLog(notifyTextView, "notify success")
    }

    /**
     * Also refreshes the connection label and device name every time a line is added.
     */
    private fun appendLog(textview: TextView?, log: String) {
        if (textview != null) {
            textview.append(log)
            textview.append("\n")
            // scroll so the newest line stays visible
            val offset = textview.lineCount * textview.lineHeight
            // For example, 20 lines of 40 px give 800; in a 600 px view that scrolls to 200, and
            // nothing scrolls while the text fits.
            if (offset > textview.height) {
                textview.scrollTo(0, offset - textview.height)
            }
        }
        if (connected) {
            findViewById<TextView>(R.id.connect_state).text = "已连接"
        } else {
            findViewById<TextView>(R.id.connect_state).text = "未连接"
        }
        findViewById<TextView>(R.id.ble_name).text = connectedDevice?.name.toString()
    }

    /**
     * Logs the failure and shows its text in the log pane.
     */
    private fun onNotifyFailureUi(exception: BleException) {
        Logger.debug(
            tag,
            "onCharacteristicChanged onNotifyFailure:::$exception"
        )
        appendLog(notifyTextView, exception.toString())
    }

    /**
     * Shows the raw frame as spaced upper-case hex, so bytes 0x5a 0xa5 appear as 5A A5, then
     * refreshes the connection widgets.
     */
    private fun onCharacteristicChangedUi(data: ByteArray) {
        appendLog(
            notifyTextView, HexUtil.formatHexString(
                data, true
            ).uppercase(Locale.getDefault())
        )
        updateConnectState()
    }

    /**
     * The super-admin role sees manage_ll; other roles see ble_ll with manage_ll hidden. When
     * disconnected both are hidden, and the name falls back to 暂无 when no device is held.
     */
    fun updateConnectState() {
        if (connected) {
            findViewById<TextView>(R.id.connect_state).text = "已连接"
            if (AppConfig.currentIdentity().contains(RoleIdentity.BT_SA.name)) {
                findViewById<LinearLayout>(R.id.manage_ll).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ble_ll)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.manage_ll).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.connect_state).text = "未连接"
            findViewById<LinearLayout>(R.id.ble_ll)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.manage_ll).visibility = View.GONE
        }

        findViewById<TextView>(R.id.ble_name).text =
            connectedDevice?.name ?: "暂无"
    }


    /**
     * Subscribes to notifications on the given characteristic. The handler calls it with the ffe0
     * service and ffe2 characteristic after each write.
     */
    fun subscribeNotify(
        bleDevice: BleDevice,
        uuid_service: String,
        uuid_notify: String
    ) {
        BleManager.getInstance().notify(
            bleDevice, uuid_service, uuid_notify,
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    runOnUiThread {
                        onNotifySuccessUi()
                    }
                }

                override fun onNotifyFailure(exception: BleException) {
                    runOnUiThread {
                        onNotifyFailureUi(exception)
                    }
                }

                // May run off the main thread, so replies go through the main-looper handler and
                // the log update through runOnUiThread.
                override fun onCharacteristicChanged(data: ByteArray) {

                    // Each literal below is compared with this spaced lower-case string exactly. A
                    // frame matches only if it arrives whole, with exactly these bytes and nothing
                    // more.
                    val hexData = HexUtil.formatHexString(
                        data, true
                    )
                    Logger.debug(tag, "onCharacteristicChanged h---===78=$hexData")
                    // Only this frame leads to inquireBleStateCode, which sets connected.
                    if ("5e 5e 03 97 18 8c" == hexData) {
                        Logger.debug(tag, "onCharacteristicChanged h---====")
                        handler.sendEmptyMessageDelayed(inquireBleStateCode, 300)
                    }
                    // This frame and the next hold the same bytes as the unlock and lock commands,
                    // so each write answered in kind counts as a success.
                    if ("5a a5 06 00 01 00 01 01 07" == hexData) {
                        handler.sendEmptyMessageDelayed(unlockSuccessCode, 300)
                    }
                    if ("5a a5 06 00 01 00 00 01 06" == hexData) {
                        handler.sendEmptyMessageDelayed(lockSuccessCode, 300)
                    }

                    // These two replies answer queryBleState: the first sets the label to
                    // unlocked, the second to locked.
                    if ("5a a5 03 00 01 00 01 01 04" == hexData) {
                        handler.sendEmptyMessageDelayed(unlockedStateCode, 300)
                    }
                    if ("5a a5 03 00 01 00 00 01 03" == hexData) {
                        handler.sendEmptyMessageDelayed(lockedStateCode, 300)
                    }

                    Logger.debug(tag, "onCharacteristicChanged hhs:::$hexData")
                    runOnUiThread {
                        onCharacteristicChangedUi(data)
                    }
                }
            })
    }


    /**
     * Callers get no result back; success and failure are only logged.
     */
    fun writeData(
        bleDevice: BleDevice,
        uuid_service: String,
        uuid_write: String,
        data: ByteArray
    ) {
        // Scheduled before the write and independent of its outcome, so a notify subscription
        // follows every write.
        handler.sendEmptyMessageDelayed(writeSuccessCode, 10)
        BleManager.getInstance().write(bleDevice, uuid_service, uuid_write, data,
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    Logger.debug(
                        tag, "onWriteSuccess:" + justWrite
                                + ",write success, current: " + current
                                + " total: " + total
                                + " justWrite: " + HexUtil.formatHexString(
                            justWrite, true
                        )
                    )
                }

                override fun onWriteFailure(exception: BleException) {
                    Logger.debug(
                        tag,
                        "onWriteFailure:$exception"
                    )
                }
            })
    }

    /**
     * A success does not set connected. It stores the device and schedules requestCurrentTripCode,
     * and connected waits for the ready frame.
     */
    private fun connectBle(bleDevice: BleDevice) {
        BleManager.getInstance().connect(bleDevice, object : BleGattCallback() {
            override fun onStartConnect() {
                Logger.debug(tag, "onStartConnect:")
            }

            // Hides the spinner; connected stays false and no message is shown.
            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                hideLoading()
                Logger.debug(tag, "onConnectFail:$bleDevice,,$exception")
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice,
                gatt: BluetoothGatt,
                status: Int
            ) {
                Logger.debug(tag, "onConnectSuccess:$bleDevice")
                // Services and characteristics are only logged. The UUIDs used for writes and
                // notify are fixed strings.
                val uuidServices = gatt.services
                uuidServices.forEach {
                    val service = it
                    Logger.debug(tag, "uuid_service:${service.uuid}")
                    service.characteristics.forEach {
                        Logger.debug(tag, "uuid_chara:${it.uuid}")
                    }
                }
                // Stored before the delayed message so the handler finds the device when it fires.
                connectedDevice = bleDevice
                handler.sendEmptyMessageDelayed(
                    requestCurrentTripCode, 300
                )
            }

            // Resets the connection state on the UI thread. connectedDevice stays set, so its name
            // still shows.
            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                bleDevice: BleDevice,
                gatt: BluetoothGatt,
                status: Int
            ) {
                Logger.debug(tag, "onDisConnected:$isActiveDisConnected")
                runOnUiThread {
                    connected = false
                    updateConnectState()
                }
            }
        })
    }

    /**
     * Disconnects and tears down the shared BleManager; the next initBle call initialises it
     * again.
     */
    override fun onDestroy() {
        super.onDestroy()
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().destroy()
    }

    /**
     * Re-checks Bluetooth and permissions on every resume except the one right after the QR
     * scanner, then sets the flag back to true.
     */
    override fun onResume() {
        super.onResume()
        if (skipResumeUnlock) {
            checkBluetoothEnabled()
        }
        skipResumeUnlock = true
    }

}
