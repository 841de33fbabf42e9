/*
 * Keeps a bound Android service that records AMap location fixes for a trip and posts them as JSON
 * batches through Retrofit. Clients drive it through PortBinder.setCurrentState, which moves
 * currentState through start, run, pause and stop. Most of these transitions are finished by a
 * delayed message that is handled on the main thread. Location callbacks feed recordLocation,
 * which measures distance and appends points to currentDataList only while posting is true. A
 * Timer thread calls collectReportData every minute: it merges at most one new point into the
 * oldest queued batch, takes a batch off the queue and uploads it, or resends the last point with
 * a new time when nothing new arrived. PortServiceManager is told of each transition and calls
 * back with timer ticks and result lists.
 */
package com.solmeza.serviceengineer.report

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.solmeza.serviceengineer.base.WzApplication
import com.solmeza.serviceengineer.workorder.bean.LocationBean
import com.solmeza.serviceengineer.workorder.bean.UploadLocationResponse
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.location.GaodeLocationListener
import app.location.LocationServicesTool
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.RequestBody
import app.service.port.PortDataListener
import app.service.port.PortServiceManager
import network.RetrofitFactory
import app.track.ReportState
import app.util.DistanceUtils
import app.util.Logger
import app.util.PathSmoother
import app.util.TimeUtil
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.LinkedBlockingQueue

/**
 * Implements LifecycleOwner through a ServiceLifecycleDispatcher. The handler, the location
 * callback and the report timer thread all read and write the same fields.
 */
class PortServices : Service(), LifecycleOwner {
    // 上一次定位位置
    private var lastLocation: AMapLocation? = null

    // 是否开启轨迹，true开启
    private var started = false
    // 是否在运动中，true持续上传点位信息
    private var posting = false
    /**
     * Set in onCreate. initLocationClient returns without starting location while this is null, so
     * location can only start after onCreate.
     */
    private var appContext: Context? = null

    // 计时器
    private var mReportTask: TimerTask? = null
    private var mReportTimer: Timer? = null
    /**
     * Receives each recorded location and each manager time tick. initState resets it to null, so
     * a client must call initPortServiceManager after sending START to keep getting callbacks.
     */
    private var mPortUpDataDataLister: PortDataListener? = null
    private var orderId = ""
    /**
     * Running sum of segment lengths from calculateDistance, added only while currentState is
     * RUNING. resetDistance clears it on start and on a recorded STOP point.
     */
    private var totalDistance: Double = 0.0
    /**
     * Length of the latest segment. Values under 0.001 are stored as 0 before being added to
     * totalDistance.
     */
    private var mapDistance: Double = 0.0
    /**
     * Previous point for distance measurement. Null means the next RUNING point starts a fresh
     * segment at itself. It is cleared on start, on destroy and whenever a point arrives outside
     * RUNING.
     */
    private var bdLocationPre: AMapLocation? = null
    // 已上传条目
    private var countedNum = 0
    /**
     * Time of the last check that returned true in isIntervalElapsed. Starting at 0 makes the
     * first check succeed.
     */
    private var lastCheckTime = 0L

    private var TAG = "PortServices"
    /**
     * Shared by the handler, the location callback and the timer. recordLocation branches on its
     * argument, while calculateDistance and collectReportData read this field.
     */
    private var currentState: String = ReportState.START.value
    private var mPortServicesManager: PortServiceManager? = PortServiceManager.getInstance()

    private val mDispatcher = ServiceLifecycleDispatcher(this)

    // 高德定位监听
    private var gaodeLocationListener: GaodeLocationListener? = GaodeLocationListener.getInstance()

    /**
     * Runs on the main looper, so every message body runs on the main thread. The report timer
     * calls collectReportData on its own thread; collectReportData, moveDataToQueue and
     * recordLocation are synchronized, so the point lists are touched by one thread at a time.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Sent 500 ms after startGoRunning. It sets the state again, so if recordLocation
                // already switched it to RUNING within that window, it goes back to GO_RUNING
                // until the next recorded point.
                9000 -> {
                    currentState = ReportState.GO_RUNING.value
                }

                9001 -> {
                    currentState = ReportState.GO_ERROR_RUNING.value
                }

                // Sent one second after onCreate.
                6000 -> {
                    Logger.logDebug("PortServices", "handleMessage 1000");
                    showForegroundNotice()
                }

                // Marks the trip as running, then reads the last location at most once per
                // isIntervalElapsed window and only while posting.
                1000 -> {
                    currentState = ReportState.RUNING.value
                    val isIntervalElapsed = isIntervalElapsed();
                    Logger.logDebug(TAG, "port sendMessageDelay:8888 :" + isIntervalElapsed);
                    if (isIntervalElapsed && isPosting()) {
                        Logger.logDebug(TAG, "port sendMessageDelay:999999999");
                        getLastLocation();
                    }
                }

                // Finishes startReporting 500 ms later by setting posting again. If a fix already
                // arrived, it is recorded as the START point, which clears currentDataList and
                // switches the state to RUNING, and is pushed out at once. With no fix yet, the
                // first callback does the same, since currentState is still START.
                7000 -> {
                    currentState = ReportState.START.value
                    setPosting(true)
                    val location = getLastLocation()
                    if (location != null) {
                        Logger.logDebug(TAG, "home handleMessage start:" + msg.what + " ")
                        recordLocation(location, currentState)
                        collectReportData()
                    }
                }

                // Finishes pauseReporting by recording one PAUSE point from the last fix,
                // uploading it and only then stopping posting. With no fix, posting keeps its
                // value and the state stays PAUSE.
                3000 -> {
                    currentState = ReportState.PAUSE.value
                    val location = getLastLocation();
                    if (location != null) {
                        recordLocation(location, currentState)
                        collectReportData()
                        setPosting(false)
                    }
                    Logger.logDebug(TAG, "消费数据 875555currentState:" + currentState)
                }

                // Finishes stopReporting, which set posting to true so the STOP point is recorded
                // here; recordLocation then clears posting and the distance. The report timer was
                // already cancelled, so this collectReportData is the last upload. Pending handler
                // messages are dropped afterwards.
                4000 -> {
                    Logger.logDebug(TAG, "MESSAGE_TYPE_STOP 875555currentState:" + currentState)
                    val location = getLastLocation()
                    if (location != null) {
                        Logger.logDebug(TAG, "MESSAGE_TYPE_STOP 875555currentState 00000")
                        currentState = ReportState.STOP.value
                        recordLocation(location, currentState)
                        collectReportData()
                        clearHandlerMessages()
                        mPortServicesManager?.clearData()
                    }
                    // Performs the same shutdown without a final point when no fix was ever
                    // received. The upload then resends the last known point marked STOP, if one
                    // exists.
                    if (getLastLocation() == null) {
                        currentState = ReportState.STOP.value
                        collectReportData()
                        clearHandlerMessages()
                        mPortServicesManager?.clearData()
                    }
                }
            }
        }
    }
    // 数据存储队列
    private val dataQueue: LinkedBlockingQueue<MutableList<LocationBean>> = LinkedBlockingQueue()
    /**
     * Points recorded since the last timer tick. moveDataToQueue keeps only the first of them and
     * replaces the list.
     */
    private var currentDataList: MutableList<LocationBean> = ArrayList()

    // 上次消费数据
    private var lastDataList: MutableList<LocationBean> = ArrayList()

    // 上传间隔(默认1分钟)
    private var intervalMillis: Long = 60 * 1000
    /**
     * Ticket ids attached to every new LocationBean. setOrderList refills this same list instead
     * of replacing it.
     */
    private var orderList: MutableList<String> = ArrayList()

    /**
     * Each bind returns a new instance, and all of its calls act on the one enclosing service.
     */
    inner class PortBinder : Binder() {
        /**
         *  初始化监听
         */
        public fun initPortServiceManager(mPortUpDataDataLister: PortDataListener?) {
            Logger.logDebug(TAG, "initPortServiceManager");
            initListeners(mPortUpDataDataLister)
        }

        // Maps a state value to its transition; a value matching none of the six branches is
        // ignored. START also restarts location and clears the data listener before starting.
        public fun setCurrentState(state: String) {
            Logger.logDebug(TAG, "onBind setCurrentState:" + state);
            if (state == ReportState.START.value) {
                initState()
                startReporting()
            } else if (state == ReportState.RUNING.value) {
                resumeRunning()
            } else if (state == ReportState.PAUSE.value) {
                pauseReporting()
            } else if (state == ReportState.GO_RUNING.value) {
                startGoRunning()
            } else if (state == ReportState.GO_ERROR_RUNING.value) {
                startErrorRunning()
            } else if (state == ReportState.STOP.value) {
                stopReporting()
            }
        }

        public fun setOrderList(mOrderList: MutableList<String>) {
            this@PortServices.setOrderList(mOrderList)
        }
    }

    /**
     * Clears and refills the existing list, so the object returned by getOrderList stays the same.
     */
    fun setOrderList(mOrderList: MutableList<String>) {
        if (orderList == null) {
            orderList = ArrayList()
        }
        orderList!!.clear()
        orderList!!.addAll(mOrderList)
    }

    /**
     *
     *  地图位置监听
     */
    private fun registerGaodeListener() {
        Logger.logDebug(TAG, "setGaodeListener")
        gaodeLocationListener?.setCallback(
            object : GaodeLocationListener.LocationCallback {
                // Stores the raw fix as lastLocation before recording it, because recordLocation
                // hands lastLocation to the data listener with a non-null assertion. In RUNING,
                // smoothing then overwrites this same object's coordinates.
                override fun onLocationResult(gdLocation: AMapLocation, orientationDegrees: Int) {
                    Logger.logDebug(
                        TAG,
                        "消费数据 onOrientationChanged currentState:" + currentState + "，，gdLocation： " + gdLocation.latitude + ",," + gdLocation.longitude
                    )
                    lastLocation = gdLocation

                    recordLocation(gdLocation, currentState);
                    Logger.logDebug(TAG, "消费数据 8989currentState:" + currentState)
                }
            }
        )
    }


    /**
     *
     *  消费数据并上传
     */

    @Synchronized
    fun collectReportData() {
        // Runs on the timer thread every interval, and on the main thread from messages 7000, 3000
        // and 4000; synchronization keeps these calls from interleaving. It first folds the newest
        // point into the queue, then takes the head batch.
        moveDataToQueue()
        Logger.logDebug(TAG, "消费数据：getReportData dataQueue.size:" + dataQueue.size)
        var tempData = dataQueue.poll()
        // Falls back to the previous batch if the queue yields nothing.
        if (tempData == null) tempData = lastDataList
        var tripBean: MutableList<LocationBean>? = null
        mPortServicesManager?.getCountedNum()
        // With no new points, the last point of the previous batch is resent as a heartbeat.
        // Example: a previous batch [p] with tripStatus RUNING and currentState PAUSE gives a
        // one-item batch [p] stamped now and marked PAUSE. The bean is changed in place, so the
        // old batch shows the same change.
        if (tempData.isEmpty()) {
            if (lastDataList.size > 0) {
                Logger.logDebug(
                    TAG,
                    "消费数据：getReportData lastData.size:" + lastDataList.size
                )
                tripBean = mutableListOf<LocationBean>()
                var bean: LocationBean = lastDataList.get(lastDataList.size - 1);
                bean.dataTime = TimeUtil.currentDateTime();
                // Unless START and PAUSE share a value, a status cannot equal both, so this
                // overwrites tripStatus whenever it differs from currentState.
                if ((bean.tripStatus != currentState && bean.tripStatus != ReportState.START.value) ||
                    (bean.tripStatus != currentState && bean.tripStatus != ReportState.PAUSE.value)
                ) {
                    bean.tripStatus = currentState
                }
                // Heartbeats refresh the manager's time except once the trip is stopped.
                if (currentState != ReportState.STOP.value) {
                    mPortServicesManager?.refreshTime()

                }
                tripBean?.add(bean)
                // The one-item batch goes back on the queue. The next moveDataToQueue merges it
                // with the next new point, for example [p] and q give [p, q], so p is uploaded
                // again.
                dataQueue.put(tripBean)
                lastDataList = tripBean
            }

        } else {

            lastDataList = tempData
        }
        // Every call uploads something: the new batch, the heartbeat, or an empty list when
        // nothing was ever recorded.
        uploadData(lastDataList)
        Logger.logDebug(
            TAG,
            "消费数据：getReportData" + "size:" + lastDataList.size + ",,," + lastDataList
        )

    }

    fun uploadData(lastData: MutableList<LocationBean>) {
        var tripBean: List<LocationBean> = ArrayList<LocationBean>()
        tripBean = lastData
        // Returns at once, because JSON encoding and the request run on IO coroutines. The list is
        // therefore read after the synchronized caller has released its lock. Errors are only
        // logged.
        GlobalScope.launch(Dispatchers.IO) {
            val gson = Gson()
            val jsonText = gson.toJson(tripBean)
            val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonText)

            GlobalScope.launch(Dispatchers.IO) {

                RetrofitFactory.getInstance()
                    .getApiService()
                    .uploadTicketPositions(requestBody)
                    .subscribe({ data ->
                        logResponse(data)
                    }, { e ->
                        Logger.logDebug(TAG, "uploadTicketPositions error:" + e.message)
                    })
            }
        }

    }

    private fun logResponse(data: UploadLocationResponse) {
        object : ResponseObserver<UploadLocationResponse>() {

            /**
             * Logs the data field of the response it receives.
             */
            override fun onSuccess(it: UploadLocationResponse) {
                Logger.logDebug("http", "it.data = ${it.data}")
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
            }
        }
    }

    /**
     *
     *  记录定位点并计算里程
     */

    @Synchronized
    fun recordLocation(bdLocation: AMapLocation, currentStates: String) {
        Logger.logDebug(TAG, "mPortServices mBDLocation  times 99999 ::" + currentStates + ",,,currentPost:" + posting)
        var tripData: LocationBean? = null
        // Nothing is recorded, measured or reported while posting is false, so points arriving
        // after a completed pause or stop are dropped.
        if (posting) {
            if (currentStates == ReportState.STOP.value) {
                posting = false
            }
            // Measures from bdLocationPre. In RUNING this also overwrites bdLocation's coordinates
            // with the smoothed point, so the bean built below stores smoothed values.
            calculateDistance(bdLocation, bdLocationPre)
            if (mPortUpDataDataLister == null) {
                Logger.logDebug(TAG, "mPortUpDataDataLister == null")
            } else {
                Logger.logDebug(TAG, "mPortUpDataDataLister!= null")
            }
            // Requires lastLocation to be set. The callback and the 7000, 3000 and 4000 handlers
            // all check or set it before calling.
            mPortUpDataDataLister?.onAmapLocationChanged(lastLocation!!)
            Logger.logDebug(TAG, "bdLocation.speed locat:${bdLocation.speed},,equils::" + (bdLocation.latitude.equals(lastLocation?.latitude)) + ",,," + (bdLocation.longitude.equals(lastLocation?.longitude)) + "，bdLocation：:" + bdLocation.latitude + "，,," + bdLocation.longitude + ",,bdLocationCurent:" + lastLocation?.latitude + ",," + lastLocation?.longitude)
            Logger.logDebug(TAG, "currentState :" + currentStates)
            tripData = LocationBean(
                dataTime = TimeUtil.currentDateTime(),
                detail = bdLocation.address,
                latitude = bdLocation.latitude,
                longitude = bdLocation.longitude,
                ticketIdList = orderList,
            )
            // A START point opens a new trip: earlier unsent points are dropped, and later
            // callbacks are recorded as RUNING.
            if (currentStates == ReportState.START.value) {
                currentDataList.clear()
                currentState = ReportState.RUNING.value
            }
            currentDataList.add(tripData!!)
            Logger.logDebug(TAG, "currentState tripData:" + tripData)

            // The first point after a GO start also switches to RUNING. It was measured outside
            // RUNING, so distance counting begins from the following point.
            if (currentStates == ReportState.GO_RUNING.value || currentStates == ReportState.GO_ERROR_RUNING.value) {
                currentState = ReportState.RUNING.value
            }
            // STOP closes the trip: posting ends here and the distance is cleared, so the STOP
            // point is the last one kept.
            if (currentStates == ReportState.STOP.value) {
                posting = false
                started = true
                resetDistance()
            }
        }

    }

    /**
     * 计算新定位点与上一次定位点之间的距离，并累加到总里程
     */
    fun calculateDistance(location: AMapLocation, locationLast: AMapLocation?): String {
        // With no previous point, the new point becomes its own segment start, so the first
        // segment is measured from itself.
        if (locationLast == null) {
            Logger.debug("calculateDistance times location?.time:== null")
            bdLocationPre = location
        }
        // Distance accrues only in RUNING. Any other state clears bdLocationPre, so the next
        // running segment cannot span a pause or a start.
        if (currentState == ReportState.RUNING.value) {
            val newLatLng: LatLng? = PathSmoother().smoothNext(
                LatLng(
                    bdLocationPre!!.latitude,
                    bdLocationPre!!.longitude
                ),
                LatLng(location.getLatitude(), location.getLongitude())
            )
            // The smoothed coordinates are written into the caller's AMapLocation, and that object
            // becomes lastLocation.
            newLatLng?.let { mLatLng -> location.setLatitude(mLatLng.latitude) }
            newLatLng?.let { mLatLng -> location.longitude = mLatLng.longitude }
            lastLocation = location
            Logger.logDebug(
                TAG,
                "lastbdLocationCurentss:" + (locationLast?.getLatitude() ?: null) + ",," + (locationLast?.getLongitude()
                    ?: null) + ",newLatLng:," + (newLatLng?.latitude ?: null) + ",," + (newLatLng?.longitude ?: null)
            )
            // The segment runs from locationLast, or else bdLocationPre, to the smoothed point. A
            // missing coordinate falls back to 0.0.
            mapDistance = DistanceUtils.haversineDistance(
                locationLast?.latitude ?: bdLocationPre?.latitude ?: 0.0,
                locationLast?.longitude ?: bdLocationPre?.longitude ?: 0.0,
                newLatLng?.let { mLatLng ->
                    mLatLng.latitude
                } ?: 0.0,
                newLatLng?.let { mLatLng -> mLatLng.longitude } ?: 0.0
            )

            Logger.logDebug(
                TAG,
                "lastbdLocationCurentss:" + (locationLast?.getLatitude() ?: null) + ",," + (locationLast?.getLongitude()
                    ?: null) + ",newLatLng:," + (newLatLng?.latitude ?: null) + ",," + (newLatLng?.longitude
                    ?: null) + ",,mapDistance:;" + mapDistance
            )
            // The smoothed point becomes the start of the next segment.
            bdLocationPre = location
            // Tiny jitter counts as no movement: a segment of 0.0005 adds nothing to
            // totalDistance, while 0.002 is added in full.
            if (mapDistance < 0.001) {
                mapDistance = 0.0
            }
            totalDistance += mapDistance
        } else {
            bdLocationPre = null
        }
        // Always returns "1", and recordLocation ignores the result.
        return "1"
    }

    /**
     * 定时器移动任务
     */
    @Throws(InterruptedException::class)
    @Synchronized
    public fun moveDataToQueue() {
        Logger.logDebug(TAG, "消费数据 9090：dataQueue.size:" + dataQueue.size)
        // Builds the next batch from the oldest queued batch followed by at most one new point.
        // Example: queue [[a]] and currentDataList [b, c, d] give dataMap [a, b]; c and d are
        // cleared with the list.
        val dataMap: MutableList<LocationBean> = ArrayList()
        var tempList: MutableList<LocationBean>? = dataQueue.poll()
        if (tempList == null) tempList = ArrayList()
        Logger.logDebug(
            TAG,
            "消费数据 90901：queueList.size:" + tempList.size + "，，curentDataList：" + currentDataList.size + "」"
        )

        if (tempList.size > 0) dataMap.addAll(tempList)

        if (currentDataList.size > 0) {
            // 当前集合多于一条时只取第一条
            if (currentDataList.size > 1) {
                val tempdata = arrayListOf<LocationBean>()
                tempdata.add(currentDataList.get(0))
                dataMap.addAll(tempdata)
            } else {
                dataMap.addAll(currentDataList)
            }

            Logger.logDebug(TAG, "消费数据 90902：temepData.size:" + dataMap.size)
            currentDataList.clear()
            currentDataList = mutableListOf<LocationBean>()
        }
        // A batch is put even when empty, which happens when there is neither a queued batch nor a
        // new point. collectReportData then treats it as the heartbeat case.
        dataQueue.put(dataMap)
        Logger.logDebug(TAG, "消费数据9091：dataQueue.size:" + dataQueue.size)
    }

    /**
     * Re-fetches the manager and restarts location. Passing null drops any data listener set
     * earlier.
     */
    fun initState() {
        Logger.logDebug(TAG, "initCurrentState setCurrentState：" + currentState)
        mPortServicesManager = PortServiceManager.getInstance()

        initLocationClient()
        initListeners(null);

    }

    public fun initListeners(mPortUpDataDataLister: PortDataListener?) {
        this.mPortUpDataDataLister = mPortUpDataDataLister
        Logger.logDebug(TAG, "initListener")
        if (mPortServicesManager != null) {
            Logger.logDebug(TAG, "initListener ~=null")
        } else {
            Logger.logDebug(TAG, "initListener ==null")
        }
        // Each manager time tick reports a bean built from lastLocation. Its address and
        // coordinates are null before the first fix.
        mPortServicesManager?.setTimeCallback({ type, timeMillis, steepCount, dayStepCount ->
            Logger.logDebug(TAG, "onTimeChanged:" + timeMillis + ",,," + "，，steepCount:" + steepCount + ",dayStepCount:" + dayStepCount);
            getDataListener()?.onLocationUpdated(
                LocationBean(
                    dataTime = TimeUtil.currentDateTime(),
                    detail = lastLocation?.address,
                    latitude = lastLocation?.latitude,
                    longitude = lastLocation?.longitude,
                    ticketIdList = orderList,
                )
            )
        })


        // Type "1" and "2" results tear down location and clear trip state only when the trip has
        // stopped. Other types, and other states, only log.
        mPortServicesManager?.setLocationCallback { dataList: List<LocationBean>, type: String ->
            Logger.logDebug(TAG, "mPortServicesManager portservices tripBean::" + dataList.size + ",,,type:" + type)
            if (type == "1") {
                Logger.logDebug(TAG, "mPortServicesManager portservices tripBean::" + dataList.size);
                if (currentState == ReportState.STOP.value) {
                    resetState()
                }


                Logger.logDebug(TAG, "mPortServicesManager portservices tripBean: 90:" + dataList.size);
                Logger.logDebug(TAG, "mPortServicesManager portservices tripBean updataState000 ");
            } else if (type == "2") {

                Logger.logDebug(
                    TAG, "mPortServicesManager portservices tripBeanHistory currentState::" + currentState
                )
                if (currentState == ReportState.STOP.value) {
                    resetState()
                }
            }

        }
    }

    override fun onCreate() {
        super.onCreate()

        Logger.logDebug(TAG, "onCreate");
        appContext = WzApplication.getApplication()
        // After one second, message 6000 shows and then removes the foreground notification.
        mHandler.sendEmptyMessageDelayed(6000, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.logDebug(TAG, "onDestroy");
        // 清空数据
        bdLocationPre = null
        // Stops location and clears the manager state. The handler queue and the report timer are
        // cleared last, so no further messages or ticks are scheduled.
        LocationServicesTool.getInstance()?.stopLocation(true)
        LocationServicesTool.getInstance()?.destroyLocation()
        gaodeLocationListener = null
        posting = false
        mPortServicesManager?.saveState()
        mPortServicesManager?.clearData()
        mPortServicesManager?.clearCache()
        mPortServicesManager?.release()
        mHandler.removeCallbacksAndMessages(null)
        cancelReportTask()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        Logger.logDebug(TAG, "onStart");
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.logDebug(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder {
        return PortBinder()
    }

    /**
     * Runs only when this service unbinds from another service, not when a client unbinds from it.
     */
    override fun unbindService(conn: ServiceConnection) {
        super.unbindService(conn)
        Logger.logDebug(TAG, "unbindService")
    }


    /**
     * 初始化定位SDK
     */
    fun initLocationClient() {
        if (appContext == null) return
        // Declares privacy consent to the AMap SDK before the location client is initialized.
        AMapLocationClient.updatePrivacyShow(application, true, true)
        AMapLocationClient.updatePrivacyAgree(application, true)
        if (gaodeLocationListener == null) {
            gaodeLocationListener = GaodeLocationListener.getInstance()
        }
        // The listener instance is passed to the location tool and then given the callback, so
        // each fix reaches recordLocation.
        LocationServicesTool.getInstance()
            ?.initialize(WzApplication.getApplication()!!, gaodeLocationListener!!)
        registerGaodeListener()
        LocationServicesTool.getInstance()?.startLocation(true)
    }

    /**
     * Writes its delay into delayMillis, so the initial 9000 is replaced on the first call.
     * Example: with lastCheckTime 0 and delay 10000 it returns true and stores now. A call 4 s
     * later returns false, and one 10 s after the stored time returns true.
     */
    fun isIntervalElapsed(delay: Long = 10000): Boolean {
        delayMillis = delay

        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastCheckTime >= delayMillis) {
            lastCheckTime = currentTime
            true
        } else {
            false
        }
    }


    private var delayMillis: Long = 9000
    private var beanListener: (LocationBean) -> Unit = { _ -> }
    override fun getLifecycle(): Lifecycle = mDispatcher.lifecycle

    /**
     *  初始化 开始 暂停 等功能
     *
     */

    fun startGoRunning() {
        // Restarts location, resumes the manager and posts points as GO_RUNING. The first timer
        // upload waits 3 s, then repeats every minute.
        reinit()
        mPortServicesManager?.start()
        mPortServicesManager?.resume()
        currentState = ReportState.GO_RUNING.value
        posting = true
        mHandler.sendEmptyMessageDelayed(9000, 500)
        scheduleReportTask(3000)
    }

    /**
     * Works like startGoRunning, but with the GO_ERROR_RUNING state and message 9001.
     */
    fun startErrorRunning() {
        reinit()
        mPortServicesManager?.start()
        mPortServicesManager?.resume()
        currentState = ReportState.GO_ERROR_RUNING.value
        posting = true
        mHandler.sendEmptyMessageDelayed(9001, 500)
        scheduleReportTask(3000)
    }

    /**
     * Starts a new trip by resetting distance, manager data and bdLocationPre. The timer starts
     * with no delay, so its first upload can run before message 7000 records the START point.
     */
    fun startReporting() {
        started = true
        resetDistance()
        mPortServicesManager?.saveState()
        mPortServicesManager?.clearData()
        mPortServicesManager?.start()

        currentState = ReportState.START.value
        posting = true
        Logger.logDebug(TAG, "start_btn")
        // 发送开始位置请求
        bdLocationPre = null
        mHandler.sendEmptyMessageDelayed(7000, 500)
        scheduleReportTask()  // 上传到接口

    }

    /**
     * Stops the manager's counters at once but records the PAUSE point 500 ms later through
     * message 3000. The report timer is cancelled now, so after this only that message uploads.
     */
    fun pauseReporting() {
        mPortServicesManager?.stopStepCount()
        mPortServicesManager?.stopTimer()
        mPortServicesManager?.saveState()
        mPortServicesManager?.pause()
        mPortServicesManager?.clearCache()

        Logger.logDebug(TAG, "消费数据 8977777currentState:" + currentState)
        currentState = ReportState.PAUSE.value
        Logger.logDebug(TAG, "消费数据 8766666currentState:" + currentState)
        mHandler.sendEmptyMessageDelayed(3000, 500)
        cancelReportTask()
    }

    /**
     * Cancels and reschedules the timer, so uploads restart immediately and then run every minute.
     * Points recorded during the pause leave bdLocationPre null, so the first resumed point starts
     * a fresh segment.
     */
    fun resumeRunning() {
        posting = true
        mPortServicesManager?.resume()
        currentState = ReportState.RUNING.value
        cancelReportTask()
        scheduleReportTask()
    }


    /**
     * Stores the manager's counted number, then releases the manager. posting is forced on so
     * message 4000 can record the STOP point. clearQueue runs now, 500 ms before that message, so
     * queued batches are dropped before the final upload.
     */
    fun stopReporting() {
        mPortServicesManager?.stopTimer()
        countedNum = mPortServicesManager?.getCountedNum() ?: 0
        mPortServicesManager?.release()

        currentState = ReportState.STOP.value
        posting = true
        mHandler.sendEmptyMessageDelayed(4000, 500)
        clearQueue()
    }

    /**
     * Drops queued batches and stops the current task from running again. Only cancelReportTask
     * also cancels the Timer.
     */
    fun clearQueue() {
        // 停止所有定时任务
        dataQueue.clear();
        if (mReportTask != null) {
            mReportTask!!.cancel();
        }
    }

    /**
     * 定时上传任务
     *
     */
    public fun scheduleReportTask(deley: Long = 0) {
        // Ticks call collectReportData on the timer's thread. Example: deley 3000 gives uploads at
        // 3 s, 63 s and 123 s.
        val task = object : TimerTask() {
            override fun run() {
                collectReportData()
            }
        }
        // Each call creates a new Timer thread; cancelReportTask ends it. Upload interval: 60 s.
        val timer = Timer()
        timer.schedule(task, deley, intervalMillis)
        mReportTask = task
        mReportTimer = timer
    }

    /**
     * Drops every pending message, including a delayed 7000, 3000 or 4000 that has not been
     * handled yet.
     */
    fun clearHandlerMessages() {
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Called from the manager's result callback after STOP. It tears down location and clears trip
     * fields and manager data, but leaves the report timer as it is.
     */
    fun resetState() {
        gaodeLocationListener?.setCallback(null)
        gaodeLocationListener = null
        //停止定位AMapLocationClient
        LocationServicesTool.getInstance()?.stopLocation(true)
        //销毁定位AMapLocationClient
        LocationServicesTool.getInstance()?.destroyLocation()
        currentState = ReportState.START.value
        lastDataList.clear()
        orderId = ""
        lastLocation = null
        posting = false
        mPortServicesManager?.saveState()
        mPortServicesManager?.clearData()
        mPortServicesManager?.clearCache()
        mPortServicesManager?.release()
    }

    fun reinit() {
        initLocationClient()
    }


    /**
     * Does nothing when the location tool has no notification. Otherwise the service enters the
     * foreground, and stopForeground(true) at once returns it to the background and removes the
     * notification.
     */
    fun showForegroundNotice() {
        Logger.logDebug(TAG, "startForgedNotice 00")
        val mLocationServicesTool = LocationServicesTool.getInstance()
        val mNotification = mLocationServicesTool?.notification
        if (mNotification != null) {
            Logger.logDebug(TAG, "startForgedNotice 11")
            startForeground(2023, mNotification)
            Logger.logDebug(TAG, "startForgedNotice 22")
            stopForeground(true)
        }
    }

    /**
     * Cancels both the task and its Timer thread. Only the timer from the latest
     * scheduleReportTask call is held, so that is the one stopped.
     */
    fun cancelReportTask() {
        if (mReportTask != null) {
            mReportTask!!.cancel();
        }
        mReportTimer?.cancel()
    }

    fun resetDistance(){
        totalDistance=0.00;
    }


    public fun getOrderList(): MutableList<String> {
        return orderList
    }

    public fun getServiceManager(): PortServiceManager? {
        return mPortServicesManager
    }

    fun getDataListener(): PortDataListener? {
        return mPortUpDataDataLister
    }

    public fun getLogTag(): String {
        return TAG
    }

    fun getLastLocation(): AMapLocation? {
        return lastLocation
    }

    fun setLastLocation(lastLocation: AMapLocation?) {
        this.lastLocation = lastLocation
    }

    fun isPosting(): Boolean {
        return posting
    }

    fun setPosting(posting: Boolean) {
        this.posting = posting
    }

    /**
     * Sets the start of the next distance segment.
     */
    fun setPreviousLocation(locationLast: AMapLocation) {
        bdLocationPre = locationLast
    }
}
