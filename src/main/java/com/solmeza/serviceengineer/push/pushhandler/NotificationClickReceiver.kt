package com.solmeza.serviceengineer.push.pushhandler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Click on a notification built from a custom push message: the message carries only its title
 * and text, so the app opens at the engineer home through the same link the push handlers use.
 */
class NotificationClickReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val open = Intent(Intent.ACTION_VIEW, Uri.parse("wzserviceengineer://service_engineer_home:8000/showtitle?clueId=&clueNumber="))
        open.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(open)
    }
}
