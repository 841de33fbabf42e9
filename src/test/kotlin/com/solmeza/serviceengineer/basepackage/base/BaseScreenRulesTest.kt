/*
 * Checks behaviour shared by the base screen classes, using ChangePwdActivity as a concrete
 * screen, plus delivery through the EventBus2 wrapper. The cases cover presenter attachment to the
 * screen's life, the toolbar back button and subscriber registration.
 */
package com.solmeza.serviceengineer.basepackage.base

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.login.ui.ChangePwdActivity
import event.bus.EventBus2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StubServerTest

@RunWith(RobolectricTestRunner::class)
class BaseScreenRulesTest : StubServerTest() {

    @Test
    fun presenterIsAttachedWhileTheScreenLivesAndDetachedAfter() {
        signIn("engineer01")
        val controller = Robolectric.buildActivity(ChangePwdActivity::class.java).setup()
        // The presenter is kept past destroy. The request count staying at 1 afterwards shows that
        // a detached presenter sends nothing.
        val presenter = controller.get().presenter

        presenter.changePassword("Engineer#2024", "a", "a")
        waitFor { server.lastRequest("/user/update/password") != null }
        assertEquals(1, server.requests().size)

        controller.destroy()
        presenter.changePassword("Engineer#2024", "b", "b")
        // The pause gives any stray request time to reach the stub server before the count is
        // read.
        Thread.sleep(200)
        assertEquals(1, server.requests().size)
    }

    @Test
    fun toolbarBackClosesTheScreen() {
        val activity = Robolectric.buildActivity(ChangePwdActivity::class.java).setup().get()
        assertEquals("修改密码", activity.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    class Subscriber {
        val received = mutableListOf<String>()

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: String) {
            received.add(event)
        }
    }

    @Test
    fun eventBusDeliversToRegisteredSubscribersOnly() {
        val subscriber = Subscriber()
        EventBus2.getDefault().register(subscriber)
        EventBus2.getDefault().post("refresh")
        waitFor { subscriber.received.isNotEmpty() }
        EventBus2.getDefault().unregister(subscriber)
        EventBus2.getDefault().post("after")
        // The sleep and the main looper idle let an event queued for main-thread delivery arrive
        // before the list is checked.
        Thread.sleep(100)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(listOf("refresh"), subscriber.received)
    }
}
