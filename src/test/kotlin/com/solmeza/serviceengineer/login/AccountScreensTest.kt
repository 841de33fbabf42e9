/*
 * Checks three account screens against the stub server. Resetting a forgotten password uses an SMS
 * code read from the server's store. Changing a password is checked by the server against the old
 * one. The permissions screen shows each permission's state and opens the app's settings page.
 * password reads a user's stored password, so a successful change is confirmed at the server and
 * not only by a toast.
 */
package com.solmeza.serviceengineer.login

import android.content.Intent
import android.provider.Settings
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.login.ui.AuthorityManagementActivity
import com.solmeza.serviceengineer.login.ui.ChangePwdActivity
import com.solmeza.serviceengineer.login.ui.ForgetPwdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest

/** Forgotten password, change password, permissions. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest : StubServerTest() {

    /**
     * Looks up the user record by loginName. The !! fails the test if no such user is seeded.
     */
    private fun password(loginName: String) = server.store().findBy("users", "loginName", loginName)!!.get("password").asString

    @Test
    fun resetForgottenPasswordBySmsCode() {
        // The ACCOUNT extra fills in the username field, which the next assertion checks.
        val intent = Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity::class.java)
            .putExtra("ACCOUNT", "engineer01")
        val activity = Robolectric.buildActivity(ForgetPwdActivity::class.java, intent).setup().get()
        assertEquals("engineer01", activity.findViewById<EditText>(R.id.et_username).text.toString())

        activity.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        activity.findViewById<TextView>(R.id.btn_getcode).performClick()
        waitFor { lastToast() == "验证码已发送" }
        assertEquals("验证码已发送", lastToast())
        // After a code is sent, the get-code button is disabled.
        assertFalse(activity.findViewById<TextView>(R.id.btn_getcode).isEnabled)
        // Reads the code from the last smsCodes record on the server, since the screen itself
        // never shows it.
        val code = server.store().records("smsCodes").last().get("code").asString

        val submit = activity.findViewById<TextView>(R.id.btn_submit)
        activity.findViewById<EditText>(R.id.et_code).setText(code)
        activity.findViewById<EditText>(R.id.et_set_pwd).setText("New#2025")
        // With only one password field filled in, submit stays disabled. It becomes enabled once
        // both are filled, even though they differ.
        assertFalse(submit.isEnabled)
        activity.findViewById<EditText>(R.id.et_comfirm_pwd).setText("New#2026")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // The mismatch is caught on the device: the screen shows a toast, and the assertion that
        // follows shows no /reset_password request was made.
        assertEquals("两次输入的密码不一致", lastToast())
        assertNull(server.lastRequest("/reset_password"))

        activity.findViewById<EditText>(R.id.et_comfirm_pwd).setText("New#2025")
        submit.performClick()
        waitFor { activity.isFinishing }
        assertEquals("密码重置成功", lastToast())
        assertEquals("New#2025", password("engineer01"))
    }

    @Test
    fun changePasswordChecksTheOldOneAtTheServer() {
        // engineer01's seeded password, Engineer#2024, is the correct old password used later in
        // this test.
        signIn("engineer01")
        val activity = Robolectric.buildActivity(ChangePwdActivity::class.java).setup().get()
        val submit = activity.findViewById<TextView>(R.id.btn_submit)
        // Submit starts out disabled while the fields are empty.
        assertFalse(submit.isEnabled)

        activity.findViewById<EditText>(R.id.et_old_pwd).setText("wrong")
        activity.findViewById<EditText>(R.id.et_set_pwd).setText("New#2025")
        activity.findViewById<EditText>(R.id.et_comfirm_pwd).setText("New#2025")
        // A wrong old password is sent and rejected by the server, and the screen stays open for
        // another try.
        submit.performClick()
        waitFor { lastToast() == "原密码错误" }
        assertEquals("原密码错误", lastToast())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.et_old_pwd).setText("Engineer#2024")
        submit.performClick()
        waitFor { activity.isFinishing }
        assertEquals("密码修改成功", lastToast())
        assertEquals("New#2025", password("engineer01"))
    }

    @Test
    fun permissionRowsShowTheirStateAndOpenSettings() {
        // No signIn is needed here: the screen only reads permission states.
        val activity = Robolectric.buildActivity(AuthorityManagementActivity::class.java).setup().get()
        assertEquals("已授权", activity.findViewById<TextView>(R.id.tv_camera_status).text.toString())
        // Robolectric's package manager grants the app every permission its manifest declares.
        assertEquals("已授权", activity.findViewById<TextView>(R.id.tv_location_status).text.toString())

        // The phone row opens the app-details settings page for the app's own package.
        activity.findViewById<android.view.View>(R.id.ll_phone).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals("package:com.solmeza.serviceengineer", opened.dataString)
    }
}
