/*
 * Holds the binder of the bound PortServices service so that other code can reach it after
 * binding. onServiceConnected stores the binder only if it is a PortServices.PortBinder, and
 * onServiceDisconnected clears it. So getService returns null before a connection is made and
 * after it is lost. A process-wide instance lives in the companion, and getOrCreateInstance
 * creates it on first use.
 */
package app.service.port

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.util.Logger
import com.solmeza.serviceengineer.report.PortServices

class PortServiceConnection : ServiceConnection {
    
    private val tag = "PortServiceConnection"
    private var service: PortServices.PortBinder? = null
    override fun onServiceConnected(name: ComponentName, binder: IBinder?) {
        Logger.debug(tag, "onServiceConnected:$name")
        if (binder is PortServices.PortBinder) {
            service = binder
        }
    }
    
    override fun onServiceDisconnected(name: ComponentName) {
        Logger.debug(tag, "onServiceDisconnected:$name")
        service = null
    }
    
    fun getService(): PortServices.PortBinder? {
        return service
    }
    
    companion object {
        private var instance: PortServiceConnection? = null
        fun getInstance(): PortServiceConnection? {
            return instance
        }
        
        /**
         * Passing null drops the shared instance, and the next getOrCreateInstance builds a fresh
         * one.
         */
        fun setInstance(instance: PortServiceConnection?) {
            this.instance = instance
        }
        
        fun getOrCreateInstance(): PortServiceConnection {
            if (getInstance() == null) {
                setInstance(PortServiceConnection())
            }
            return getInstance()!!
        }
    }
}
