/*
 * Sets up process-wide state at start: it stores the application for the static getters and
 * registers the activity stack. It starts the SDKs, then counts started screens to report
 * foreground and background switches. The getters read the field set in onCreate, so calling them
 * earlier throws despite their nullable types.
 */
package com.solmeza.serviceengineer.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.lifecycle.BackgroundServiceManager
import app.base.UserSession
import app.nav.initPushSdk
import app.nav.initThirdSdks
import stack.ActivityStack

class WzApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        initThirdSdks(this)
        // push registers on every start once the user has agreed to the terms
        if (UserSession.getInstance().isAgreementAccepted()) initPushSdk(this)
        // The trip tracker (PortServices) is bound when the last screen leaves the foreground
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Screens between onStart and onStop; 0 means none is visible.
            private var started = 0
            override fun onActivityStarted(activity: Activity) {
                // Only the start that lifts the count from 0 to 1 reports the foreground, naming
                // that screen.
                if (started++ == 0) BackgroundServiceManager.onBackgroundChanged(false, activity.javaClass.name)
            }
            override fun onActivityStopped(activity: Activity) {
                // Only the stop that drops 1 to 0 reports background; on a screen change the new
                // activity starts before the old one stops, so the count never touches 0 then.
                if (--started == 0) BackgroundServiceManager.onBackgroundChanged(true, activity.javaClass.name)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private lateinit var instance: WzApplication

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun getInstance(): WzApplication? = instance

        @JvmStatic
        fun getApplication(): WzApplication? = instance
    }
}
