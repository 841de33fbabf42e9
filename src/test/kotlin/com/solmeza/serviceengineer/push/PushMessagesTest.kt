/*
 * Runs push handling under Robolectric against the stub server. With the agreement accepted, an
 * application start installs NotificationClickHandler on the PushAgent. Registration callbacks
 * either drop the device token or bind it. WzPushIntentService turns a custom message into a
 * notification, and each click path maps the notificationFlag extra to a deep link. Tests build
 * messages with body() and read results with nextLink(), which takes the next started activity, so
 * expected links must be read in the order the activities were started.
 */
package com.solmeza.serviceengineer.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.base.PrefsCache
import app.base.UserSession
import app.push.NotificationClickHandler
import app.push.PushManager
import com.solmeza.serviceengineer.MainActivity
import com.umeng.message.PushAgent
import com.solmeza.serviceengineer.push.mfr.PushHoldActivity
import com.solmeza.serviceengineer.push.pushhandler.NotificationClickReceiver
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StubServerTest

/** Push set up on each start, its token bound; a custom message becomes a notification; a click opens the screen its link names. */
// Umeng's classes (common 9.5.6, push 6.0.1) carry no stack map frames; Robolectric's instrumentation writes them
@Config(instrumentedPackages = ["com.umeng", "com.alibaba", "com.taobao"])
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest : StubServerTest() {

    /**
     * A getter rather than a stored value, so each use returns the application Robolectric created
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds the JSON text of a custom-display message with a fixed title, text and sound. The
     * pairs become the extra object, which the click paths read for notificationFlag, clueId,
     * clueNum and actUrl. With no pairs, extra is an empty object, and the expected links show
     * that this falls back to the home link with empty clue fields.
     */
    private fun body(vararg extra: Pair<String, String>) = JSONObject()
        .put("msg_id", "uu-1")
        .put("display_type", "custom")
        .put("body", JSONObject().put("title", "车辆预警").put("text", "鲁A12345 水温过高").put("sound", "push_sound"))
        .put("extra", JSONObject(extra.toMap()))
        .toString()

    /**
     * Takes the next started activity, so two calls read two different starts; started is
     * dereferenced without a check, so the test fails if nothing was started. The data URI and the
     * actUrl extra are joined by a space, which is why a link without actUrl ends in a trailing
     * space in the expected strings.
     */
    private fun nextLink(): String {
        val started = shadowOf(app).nextStartedActivity
        return started.data.toString() + " " + started.getStringExtra("actUrl").orEmpty()
    }

    @Test
    fun aLaterStartSetsUpPushAndTheShellBindsALateToken() {
        // The flag is set before onCreate because the assertion just below expects the click
        // handler to have been installed during that start.
        UserSession.instance.setAgreementAccepted(true)
        app.onCreate() // the next start: Android makes the Application again
        assertTrue(PushAgent.getInstance(app).notificationClickHandler is NotificationClickHandler)

        // The session gets a login, user id and role before MainActivity starts, so the token that
        // arrives later is bound for this user.
        signIn("engineer01")
        UserSession.instance.setUserId("100001")
        UserSession.instance.setRoleCode("ENGINEER")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Umeng answers the registration: a failure keeps no token, a success is bound at once
        PushManager.instance.registerCallback(false, "-11,network unavailable")
        // After the failed callback, the cached token is still the empty default that get returns.
        assertEquals("", PrefsCache.getInstance().get("umeng_device_token", ""))
        PushManager.instance.registerCallback(true, "token-late")
        // Binding happens asynchronously, so the test polls until the stub server has received the
        // activation call before reading the store; single() also fails unless exactly one device
        // was activated.
        waitFor { server.lastRequest("/device/activation") != null }
        assertEquals("token-late", server.store().records("activatedDevices").single().get("deviceToken").asString)
        // the shell reads the answer and takes its success step
        fun activated() = org.robolectric.shadows.ShadowLog.getLogsForTag("BaseMvvM").any { it.msg == "setActivation" }
        // The shell's success step can only be seen through a BaseMvvM log entry whose message is
        // setActivation.
        waitFor { activated() }
        assertTrue(activated())
    }

    @Test
    fun customMessageBecomesNotificationThatOpensHome() {
        // get() returns the built service instance, and onMessage is then called directly with the
        // raw message text in the body extra.
        val service = Robolectric.buildService(WzPushIntentService::class.java).get()
        service.onMessage(app, Intent().putExtra("body", body()))
        // A body that does not parse as JSON must show nothing; the count of one below covers both
        // calls.
        service.onMessage(app, Intent().putExtra("body", "not json"))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications
        assertEquals(1, shown.size)
        assertEquals("车辆预警", shadowOf(shown[0]).contentTitle)
        assertEquals("鲁A12345 水温过高", shadowOf(shown[0]).contentText)

        // savedIntent is the Intent wrapped by the notification's PendingIntent. It targets
        // NotificationClickReceiver rather than an activity, so the test delivers it by calling
        // onReceive itself.
        val click = shadowOf(shown[0].contentIntent).savedIntent
        assertEquals(NotificationClickReceiver::class.java.name, click.component!!.className)
        NotificationClickReceiver().onReceive(app, click)
        // replace("null", "") turns null clue fields into empty ones, so the expected string holds
        // whether they are absent or null; a message with no flag leads to the home link.
        assertEquals("wzserviceengineer://service_engineer_home:8000/showtitle?clueId=&clueNumber= ", nextLink().replace("null", ""))
    }

    @Test
    fun clickLinksFollowTheNotificationFlag() {
        val handler = NotificationClickHandler()
        fun open(vararg extra: Pair<String, String>): String {
            // The UMessage is built from the same JSON text a push would carry, and each call uses
            // up one started activity through nextLink.
            handler.launchApp(app, UMessage(JSONObject(body(*extra))))
            return nextLink()
        }
        // Each flag picks the link's host. clueId and clueNum fill the query, actUrl travels as an
        // extra and not in the link, and an unknown flag falls back to the home screen.
        assertEquals("wzserviceengineer://car_waining_list:8000/showtitle?clueId=&clueNumber= ", open("notificationFlag" to "carWarningMsg"))
        assertEquals("wzserviceengineer://clue_detail_info:8000/showtitle?clueId=42&clueNumber=XS-0042 ",
            open("notificationFlag" to "clueDetailInfo", "clueId" to "42", "clueNum" to "XS-0042"))
        assertEquals("wzserviceengineer://act_detail_info:8000/showtitle?clueId=&clueNumber= https://h5.example/approve/7",
            open("notificationFlag" to "actDetailInfo", "actUrl" to "https://h5.example/approve/7"))
        assertEquals("wzserviceengineer://service_engineer_home:8000/showtitle?clueId=&clueNumber= ", open("notificationFlag" to "other"))
        // after_open go_activity opens the activity the message names
        val goActivity = JSONObject(body()).apply { getJSONObject("body").put("after_open", "go_activity").put("activity", MainActivity::class.java.name) }
        handler.handleMessage(app, UMessage(goActivity).apply { clickOrDismiss = true }) // a click, not a dismissal
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // the vendor channel lands on PushHoldActivity with the same message and the same mapping
        val hold = Intent(app, PushHoldActivity::class.java).putExtra("body", body("notificationFlag" to "clueDetailInfo", "clueId" to "9", "clueNum" to "XS-9"))
        // setup runs onCreate, which must send the body extra through the same flag mapping and
        // then finish the hold activity, as the two assertions below check.
        val held = Robolectric.buildActivity(PushHoldActivity::class.java, hold).setup().get()
        assertEquals("wzserviceengineer://clue_detail_info:8000/showtitle?clueId=9&clueNumber=XS-9 ", nextLink())
        assertTrue(held.isFinishing)
    }
}
