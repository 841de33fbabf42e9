/*
 * Hosts WorkOrderFragment for an engineer and checks that its map area is shown. It then calls the
 * fragment's camera-change callback directly, as the map would after a pan. The nearby-ticket
 * request must carry the new centre's coordinates and the doing status.
 */
package com.solmeza.serviceengineer.workorder

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.base.UserSession
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.solmeza.serviceengineer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.StubServerTest

/** Tickets near the map's centre. */
@RunWith(RobolectricTestRunner::class)
class TicketMapTest : StubServerTest() {

    @Test
    fun panningTheMapAsksForTheEngineersTicketsAroundItsCentre() {
        signIn("engineer01")
        UserSession.instance.setRoleCode("ENGINEER")
        val app = RuntimeEnvironment.getApplication()
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(app, true, true)
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(app, true)
        // A bare AppCompatActivity hosts the fragment; commitNow attaches it at once, so
        // requireView works on the next line.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = WorkOrderFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // For the ENGINEER role set above, the map container must be visible.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.rll_map).visibility)

        // the map reports where it stopped after the user panned it
        fragment.onCameraChangeFinish(CameraPosition(LatLng(31.2304, 121.4737), 15f, 0f, 0f))
        waitFor { server.lastRequest("/ticket/search/nearby/V1.0") != null }
        val query = server.lastRequest("/ticket/search/nearby/V1.0")!!.query()
        // The coordinates are matched as they were given, to four decimals, so a change in number
        // formatting would fail this.
        assertTrue(query, query.contains("latitude=31.2304") && query.contains("longitude=121.4737") && query.contains("status=doing"))
    }
}
