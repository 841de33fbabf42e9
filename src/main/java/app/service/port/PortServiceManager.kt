/*
 * Process-wide singleton, created lazily under a lock, through which callers reach the port
 * tracking service via getPortBinder. Most of its lifecycle and timer methods have empty bodies or
 * only log, and getElapsedTime and getRunState return fixed zeros. The only state it keeps itself
 * is a counter of sent batches and the time of the last send. refreshTime advances both, while
 * clearData and clearCache reset them separately.
 */
package app.service.port

import app.util.Logger
import com.solmeza.serviceengineer.report.PortServices
import com.solmeza.serviceengineer.workorder.bean.LocationBean

class PortServiceManager {
    private val tag = "PortServicesManager"
    /**
     * The default no-op lambdas keep these fields non-null before any setter runs.
     */
    private var locationCallback: (List<LocationBean>, String) -> Unit = { _, _ -> }
    private var timeCallback: (String, Long, Int, Int) -> Unit = { _, _, _, _ -> }
    
    fun getElapsedTime(): Long {
        Logger.debug(tag, "getElapsedTime")
        return 0L
    }
    
    fun getRunState(): Int {
        return 0
    }
    
    fun stop() {}
    
    fun start() {}
    
    fun release() {}
    
    fun reset() {}
    
    fun pauseTime(isPause: Boolean = true) {
        Logger.debug(tag, "pauseTime")
    }
    
    fun init() {}
    
    
    /** 注册位置回调 */
    fun setLocationCallback(item: (List<LocationBean>, String) -> Unit) {
        locationCallback = item
    }
    
    fun clearCallbacks() {
    }
    
    /** 注册计时回调 */
    fun setTimeCallback(item: (String, Long, Int, Int) -> Unit) {
        timeCallback = item
    }
    
    /** The tracking service's binder while the app holds a binding to it, else null. */
    fun getPortBinder(): PortServices.PortBinder? {
        return PortServiceConnection.getInstance()?.getService()
    }

    private var countedNum = 0
    private var lastRefresh = 0L

    fun getCountedNum(): Int {
        return countedNum
    }

    /** One more point batch went out; its time is kept. */
    fun refreshTime() {
        // Three calls after clearData leave countedNum at 3 and lastRefresh at the wall-clock time
        // of the third call.
        countedNum++
        lastRefresh = System.currentTimeMillis()
    }

    /**
     * Resets only the counter; lastRefresh survives until clearCache runs.
     */
    fun clearData() {
        countedNum = 0
    }

    fun saveState() {
        Logger.debug(tag, "saveState countedNum:$countedNum lastRefresh:$lastRefresh")
    }

    fun clearCache() {
        lastRefresh = 0L
    }

    fun stopStepCount() {}

    fun stopTimer() {}

    fun pause() {}

    fun resume() {}

    fun startOrResumeTime(){
        Logger.debug(tag, "startOrResunmeTime")
    }
    
    fun updateElapsedTime(){
        Logger.debug(tag, "updataElapsedTime")
    }
    
    companion object {
        private val sharedInstance: PortServiceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PortServiceManager()
        }
        
        fun getInstance(): PortServiceManager {
            return sharedInstance
        }
    }
}
