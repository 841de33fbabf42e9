package com.solmeza.serviceengineer.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.push.NotificationClickHandler
import com.solmeza.serviceengineer.push.mfr.PushHoldActivity
import com.solmeza.serviceengineer.push.pushhandler.NotificationClickReceiver
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J98: a custom message becomes a notification; a click opens the screen its link names. */
// push 6.0.1's classes carry no stack map frames; Robolectric's instrumentation writes them
@Config(instrumentedPackages = ["com.umeng.message"])
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun body(vararg extra: Pair<String, String>) = JSONObject()
        .put("msg_id", "uu-1")
        .put("display_type", "custom")
        .put("body", JSONObject().put("title", "车辆预警").put("text", "鲁A12345 水温过高").put("sound", "push_sound"))
        .put("extra", JSONObject(extra.toMap()))
        .toString()

    private fun nextLink(): String {
        val started = shadowOf(app).nextStartedActivity
        return started.data.toString() + " " + started.getStringExtra("actUrl").orEmpty()
    }

    @Test
    fun customMessageBecomesNotificationThatOpensHome() {
        val service = Robolectric.buildService(WzPushIntentService::class.java).get()
        service.onMessage(app, Intent().putExtra("body", body()))
        service.onMessage(app, Intent().putExtra("body", "not json"))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications
        assertEquals(1, shown.size)
        assertEquals("车辆预警", shadowOf(shown[0]).contentTitle)
        assertEquals("鲁A12345 水温过高", shadowOf(shown[0]).contentText)

        val click = shadowOf(shown[0].contentIntent).savedIntent
        assertEquals(NotificationClickReceiver::class.java.name, click.component!!.className)
        NotificationClickReceiver().onReceive(app, click)
        assertEquals("wzserviceengineer://service_engineer_home:8000/showtitle?clueId=&clueNumber= ", nextLink().replace("null", ""))
    }

    @Test
    fun clickLinksFollowTheNotificationFlag() {
        val handler = NotificationClickHandler()
        fun open(vararg extra: Pair<String, String>): String {
            handler.launchApp(app, UMessage(JSONObject(body(*extra))))
            return nextLink()
        }
        assertEquals("wzserviceengineer://car_waining_list:8000/showtitle?clueId=&clueNumber= ", open("notificationFlag" to "carWarningMsg"))
        assertEquals("wzserviceengineer://clue_detail_info:8000/showtitle?clueId=42&clueNumber=XS-0042 ",
            open("notificationFlag" to "clueDetailInfo", "clueId" to "42", "clueNum" to "XS-0042"))
        assertEquals("wzserviceengineer://act_detail_info:8000/showtitle?clueId=&clueNumber= https://h5.example/approve/7",
            open("notificationFlag" to "actDetailInfo", "actUrl" to "https://h5.example/approve/7"))
        assertEquals("wzserviceengineer://service_engineer_home:8000/showtitle?clueId=&clueNumber= ", open("notificationFlag" to "other"))

        // the vendor channel lands on PushHoldActivity with the same message and the same mapping
        val hold = Intent(app, PushHoldActivity::class.java).putExtra("body", body("notificationFlag" to "clueDetailInfo", "clueId" to "9", "clueNum" to "XS-9"))
        Robolectric.buildActivity(PushHoldActivity::class.java, hold).setup()
        assertEquals("wzserviceengineer://clue_detail_info:8000/showtitle?clueId=9&clueNumber=XS-9 ", nextLink())
    }
}
