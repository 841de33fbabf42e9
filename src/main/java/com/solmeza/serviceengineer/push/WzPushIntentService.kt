/*
 * Receives Umeng push messages, parses each JSON body into a UMessage and posts a local
 * notification whose tap is delivered as a broadcast to NotificationClickReceiver. onMessage reads
 * and parses the "body" extra, then showNotification builds the tap intent carrying title and
 * text, creates a channel on Android O and later, and posts the notification. The mutable
 * notificationId is shared across calls and serves as both the channel id and the notification id.
 */
package com.solmeza.serviceengineer.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationCompat

import com.umeng.message.UmengMessageService
import com.umeng.message.entity.UMessage
import com.solmeza.serviceengineer.R
import app.util.Logger as DebugLogger
import com.solmeza.serviceengineer.push.pushhandler.NotificationClickReceiver

import org.json.JSONObject

class WzPushIntentService : UmengMessageService() {

    /**
     * Starts at 1 for each service instance; every successful post increments it, so later
     * notifications get new ids and channels rather than replacing earlier ones.
     */
    var notificationId = 1

    override fun onMessage(context: Context, intent: Intent) {
        try {
            DebugLogger.log("WzPushIntentService onMessage")
            val message = intent.getStringExtra("body")
            message?.let {
                // The return inside let exits onMessage, so an empty body posts nothing; malformed
                // JSON throws from JSONObject and is caught below.
                if (TextUtils.isEmpty(message)) {
                    return
                }
                DebugLogger.log("WzPushIntentService ee message:$message")
                val msg = UMessage(JSONObject(it))
                showNotification(msg.title, msg.text, msg.sound)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showNotification(
        title: String?,
        msg: String?,
        soundname: String?
    ) {
        try {
            Log.e("showNotification", "WzPushIntentService showNotification")
            // Seconds since the epoch serve as the broadcast request code, so two notifications
            // posted within the same second share it.
            val time = (System.currentTimeMillis() / 1000).toInt()
            val intent = Intent(this, NotificationClickReceiver().javaClass)
            intent.putExtra("title", title)
            intent.putExtra("msg", msg)
            val pendingIntent =
                PendingIntent.getBroadcast(this, time, intent, PendingIntent.FLAG_ONE_SHOT)
            val notificationBuilder = NotificationCompat.Builder(baseContext)
            val sound =
                Uri.parse("android.resource://" + baseContext.applicationContext.packageName + "/raw/" + soundname)
            var notificationBuilder2: NotificationCompat.Builder
            val notificationManager =
                baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // On O and later the sound comes from the channel, so it is set there; the first
            // notification uses channel "1".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val notificationChannel =
                    NotificationChannel(notificationId.toString(), "com.solmeza.serviceengineer", importance)
                val attributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
                notificationChannel.setSound(sound, attributes)
                notificationManager?.createNotificationChannel(notificationChannel)
                notificationBuilder2 = NotificationCompat.Builder(baseContext, notificationId.toString())
            } else {
                notificationBuilder2 = NotificationCompat.Builder(baseContext)
            }
            notificationBuilder2.setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(sound)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.ic_launcher_round
                    )
                )
                //大icon
                .setSmallIcon(R.mipmap.ic_launcher_round) //小icon
                .setContentIntent(pendingIntent)
            notificationManager.notify(notificationId, notificationBuilder2.build())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel(
                    notificationId.toString(),
                    "com.solmeza.serviceengineer",
                    NotificationManager.IMPORTANCE_LOW
                )
            }
            // Reached only if nothing above threw; after an exception the same id is used again
            // next time.
            notificationId++
        } catch (e: Exception) {
        }
    }
}
