/*
 * Checks trip reporting from the moment the engineer sets out. A PortServices instance is created
 * and registered with the shadow application, so the detail screen's bindService gets its binder.
 * Pressing go-now on the ticket's detail must send the go-now request and leave a binder in
 * PortServiceManager. A location fix is then pushed into GaodeLocationListener, and after a second
 * of main-looper time the fix must be stored as a ticket position, carrying the ticket id, the
 * address and the signed-in user.
 */
package com.solmeza.serviceengineer.workorder

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.location.GaodeLocationListener
import app.service.port.PortServiceManager
import android.widget.TextView
import app.base.UserSession
import com.amap.api.location.AMapLocation
import com.solmeza.serviceengineer.report.PortServices
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.ui.WorkOrderDetailActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest
import java.time.Duration

/** Trip reporting: going out from a ticket's detail hands the ticket to PortServices, which uploads its fixes. */
@RunWith(RobolectricTestRunner::class)
class TripReportingTest : StubServerTest() {

    @Test
    fun goingOutFromATicketStartsTheTrackerWhichUploadsTheTrip() {
        // With goOut true, the detail screen's main button offers setting out.
        server.store().find("tickets", "WO202612010004")!!.addProperty("goOut", "true")
        signIn("engineer01")
        UserSession.instance.setRoleCode("ENGINEER")
        val app = RuntimeEnvironment.getApplication()
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(app, true, true)
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(app, true)
        // Created but not started; the test binds it only through the registration below.
        val tracker = Robolectric.buildService(PortServices::class.java).create().get()
        val intent = Intent(app, PortServices::class.java)
        // Any bindService with an intent equal to this one is answered with the service's own
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, PortServices::class.java), tracker.onBind(intent))

        // as WorkOrderExecutingFragment opens a ticket, with the app in front; 立即出发
        val detail = Robolectric.buildActivity(WorkOrderDetailActivity2::class.java, Intent(app, WorkOrderDetailActivity2::class.java)
            .putExtra("workorderid", "WO202612010004").putExtra("workordertype", "doing")).setup().get()
        val button = detail.findViewById<TextView>(R.id.btn_start_repair)
        waitFor { button.text.toString() == "立即出发" }
        button.performClick()
        waitFor { server.lastRequest("/ticket/goNow/V1.0/WO202612010004") != null }
        // A non-null binder shows that pressing go-now bound the tracker.
        assertNotNull(PortServiceManager.getInstance().getPortBinder())
        // the location SDK's fix
        GaodeLocationListener.getInstance()!!.onLocationChanged(AMapLocation("gps").apply {
            latitude = 31.2401; longitude = 121.4802; address = "上海市黄浦区人民大道"
        })
        // One second of main-looper time lets any delayed upload step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Matches on the fix's latitude, so positions stored by other tests or seeds are not
        // picked up.
        waitFor { server.store().records("ticketPositions").any { it.get("latitude")?.asDouble == 31.2401 } }
        val point = server.store().records("ticketPositions").first { it.get("latitude")?.asDouble == 31.2401 }
        // The stored point lists the ticket whose go-now started the tracker.
        assertEquals("WO202612010004", point.getAsJsonArray("ticketIdList")[0].asString)
        assertEquals("上海市黄浦区人民大道", point.get("detail").asString)
        assertEquals("engineer01", point.get("createBy").asString)
    }
}
