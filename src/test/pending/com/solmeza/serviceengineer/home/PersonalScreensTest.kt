package com.solmeza.serviceengineer.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Switch
import android.widget.TextView
import app.base.UserSession
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.ui.PersonalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest
import java.io.File

/** J13 the personal centre as its own screen, J86 profile and dialogs, J87 avatar, J88 voice, J06 log out, J07 deactivate. */
@RunWith(RobolectricTestRunner::class)
class PersonalScreensTest : StubServerTest() {

    private fun open(loginName: String, userId: String, role: String): Activity {
        signIn(loginName)
        UserSession.instance.userId = userId
        UserSession.instance.realName = "王建国"
        UserSession.instance.mobile = "13800000001"
        UserSession.instance.setRoleCode(role)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PersonalActivity.launch(caller)
        return Robolectric.buildActivity(PersonalActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun facilitatorProfileWithItsThreeDialogs() {
        val screen = open("facilitator01", "100003", "FACILITATOR")
        waitFor { text(screen, R.id.tv_person_type) == "服务商员工" }
        assertEquals("王建国", text(screen, R.id.tv_person_name))
        assertEquals("服务商员工", text(screen, R.id.tv_person_type))
        waitFor { server.lastRequest("/employees") != null }

        screen.findViewById<View>(R.id.tv_operate_detail).performClick()
        val invoice = ShadowDialog.getLatestDialog()
        assertEquals("91371100MA3C000001", invoice.findViewById<TextView>(R.id.tv_tax_id).text.toString())
        invoice.findViewById<View>(R.id.ll_back).performClick()

        screen.findViewById<View>(R.id.tv_risk_evaluate).performClick()
        val contact = ShadowDialog.getLatestDialog()
        contact.findViewById<View>(R.id.tv_manager_phone).performClick()
        assertEquals("tel:13910000001", shadowOf(screen).nextStartedActivity.data.toString())

        screen.findViewById<View>(R.id.ll_user_info).performClick()
        assertEquals("二类维修", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_qualification).text.toString())
    }

    @Test
    fun voiceRemindersFollowTheSwitch() {
        val screen = open("engineer01", "100001", "ENGINEER")
        val switch = screen.findViewById<Switch>(R.id.sound_switch)
        waitFor { switch.isChecked }
        switch.performClick()
        waitFor { server.lastRequest("/configVoiceRemind")?.query() == "open=false" }
        assertEquals("false", server.store().findBy("users", "loginName", "engineer01")!!.get("voiceRemind").asString)
    }

    @Test
    fun avatarFromTheGalleryIsUploaded() {
        val screen = open("engineer01", "100001", "ENGINEER")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO)
        screen.findViewById<View>(R.id.personal_photo_image).performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_selecte_album).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor { lastToast() == screen.getString(R.string.update_avatar_success) }
        val avatar = server.store().findBy("users", "loginName", "engineer01")!!.get("avatar").asString
        assertTrue(avatar.contains("/files/"))
        assertEquals("id=100001&type=", server.lastRequest("/uploadAvatar")!!.query())
    }

    @Test
    fun logOutSetsTheDeviceOfflineAndLeaves() {
        val screen = open("engineer01", "100001", "ENGINEER")
        screen.findViewById<View>(R.id.rl_logout).performClick()
        waitFor { server.lastRequest("/device/offline") != null }
        assertTrue(server.lastRequest("/device/offline")!!.body().contains(UserSession.instance.deviceUdid))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun deactivateFreezesTheAccountThenLeaves() {
        val screen = open("facilitator01", "100003", "FACILITATOR")
        app.network.UserSession.instance.token = server.tokens().issueCrmToken("facilitator01")
        screen.findViewById<View>(R.id.rl_logout_account).performClick()
        val warning = ShadowDialog.getLatestDialog()
        warning.findViewById<View>(R.id.dialog_save).performClick()
        assertFalse(warning.isShowing)
        waitFor { server.lastRequest("/device/offline") != null }
        assertEquals("2", server.store().findBy("users", "loginName", "facilitator01")!!.get("status").asString)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(screen.isFinishing)
    }
}
