package app.service.port

import app.util.Logger
import com.solmeza.serviceengineer.workorder.bean.LocationBean

/**
 * One shared instance, reached through getInstance.
 */
class PortServiceManager {
    private val tag = "PortServicesManager"
    /**
     * Both callbacks start as no-op lambdas, so they are never null.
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
        // Only one location callback is kept; a later call replaces the earlier one.
        locationCallback = item
    }
    
    fun clearCallbacks() {
    }
    
    /** 注册计时回调 */
    fun setTimeCallback(item: (String, Long, Int, Int) -> Unit) {
        timeCallback = item
    }
    
    fun startOrResumeTime(){
        Logger.debug(tag, "startOrResunmeTime")
    }
    
    fun updateElapsedTime(){
        Logger.debug(tag, "updataElapsedTime")
    }
    
    companion object {
        /**
         * SYNCHRONIZED lazy builds the instance once, even if several threads reach it first.
         */
        private val instance: PortServiceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PortServiceManager()
        }
        
        fun getInstance(): PortServiceManager {
            return instance
        }
    }
}
