package com.solmeza.serviceengineer.workorder

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.location.GaodeLocationListener
import app.service.port.PortServiceManager
import app.track.ReportState
import com.amap.api.location.AMapLocation
import com.solmeza.serviceengineer.report.PortServices
import com.solmeza.serviceengineer.workorder.ui.WorkOrderDocumentActivity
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

/** J24 background trip reporting: the app going to the background binds PortServices, which uploads its fixes. */
@RunWith(RobolectricTestRunner::class)
class TripReportingTest : StubServerTest() {

    @Test
    fun goingToTheBackgroundBindsTheTrackerWhichUploadsTheTrip() {
        signIn("engineer01")
        val app = RuntimeEnvironment.getApplication()
        val tracker = Robolectric.buildService(PortServices::class.java).create().get()
        val intent = Intent(app, PortServices::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, PortServices::class.java), tracker.onBind(intent))

        // the last screen leaves the foreground
        Robolectric.buildActivity(WorkOrderDocumentActivity::class.java).setup().pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        val binder = PortServiceManager.getInstance().getPortBinder()
        assertNotNull(binder)

        binder!!.setOrderList(mutableListOf("WO-1001"))
        binder.setCurrentState(ReportState.START.value)
        // the location SDK's fix
        GaodeLocationListener.getInstance()!!.onLocationChanged(AMapLocation("gps").apply {
            latitude = 31.2304; longitude = 121.4737; address = "上海市黄浦区人民大道"
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { server.store().records("ticketPositions").any { it.get("latitude")?.asDouble == 31.2304 } }
        val point = server.store().records("ticketPositions").first { it.get("latitude")?.asDouble == 31.2304 }
        assertEquals("WO-1001", point.getAsJsonArray("ticketIdList")[0].asString)
        assertEquals("上海市黄浦区人民大道", point.get("detail").asString)
        assertEquals("engineer01", point.get("createBy").asString)
    }
}
