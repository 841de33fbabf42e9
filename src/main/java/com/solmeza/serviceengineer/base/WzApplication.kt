package com.solmeza.serviceengineer.base

import android.app.Application
import android.content.Context
import app.nav.initThirdSdks
import stack.ActivityStack

class WzApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        initThirdSdks(this)
    }

    companion object {
        private lateinit var instance: WzApplication

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun getInstance(): WzApplication? = instance
    }
}
