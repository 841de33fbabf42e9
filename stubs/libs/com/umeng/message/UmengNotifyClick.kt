// Stand-in for Umeng push 6.x com.umeng.message.UmengNotifyClick (not in push 6.0.1): reads the vendor-channel click's message from the intent's "body" extra (the JSON a push carries) and hands it to onMessage.
package com.umeng.message

import android.app.Activity
import android.content.Intent
import com.umeng.message.entity.UMessage
import org.json.JSONObject

abstract class UmengNotifyClick {

    abstract fun onMessage(message: UMessage)

    fun onCreate(activity: Activity, intent: Intent?) {
        deliver(intent)
    }

    fun onNewIntent(intent: Intent?) {
        deliver(intent)
    }

    private fun deliver(intent: Intent?) {
        val body = intent?.getStringExtra("body")
        if (body.isNullOrEmpty()) return
        onMessage(UMessage(JSONObject(body)))
    }
}
