/*
 * Drives the launcher splash screen and the sign-in screen under Robolectric, against the stub
 * server that StubServerTest provides. The @Before hook clears the stored terms agreement, so
 * every test starts from a fresh install. Splash cases build SplishActivity through launch and
 * then read the activity it started through next, so each check rests on the Intent a screen emits
 * rather than on real navigation. Sign-in cases go through signInScreen, which fills the form and
 * taps login. They then wait on server requests, inline labels or toasts, because the login calls
 * finish asynchronously. Store records are edited in place before a sign-in to produce each
 * refusal.
 */
package com.solmeza.serviceengineer

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.base.PrefsCache
import app.base.UserSession
import com.solmeza.serviceengineer.home.ui.dialog.TermsVerifyDialog
import com.solmeza.serviceengineer.login.ui.LoginActivity
import com.solmeza.serviceengineer.splish.SplishActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest

/** Privacy terms on the launcher, sign-in. */
// accepting the terms starts Umeng (common 9.5.6 and push 6.0.1), whose classes carry no stack map frames
@Config(instrumentedPackages = ["com.umeng", "com.alibaba", "com.taobao"])
@RunWith(RobolectricTestRunner::class)
class StartTest : StubServerTest() {

    @Before
    fun freshInstall() {
        // Without this reset, an acceptance stored by one test could carry into the next and make
        // the splash skip its terms page.
        UserSession.instance.setAgreementAccepted(false)
    }

    /**
     * setup() takes the activity through create, start and resume, so its first-launch logic has
     * already run when get() returns it. The default is a plain ACTION_MAIN launch, while passing
     * a VIEW intent simulates opening the app from a link.
     */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)) =
        Robolectric.buildActivity(SplishActivity::class.java, intent).setup().get()

    /**
     * Gives the class name of the next activity the given one started, or null if it started none.
     * Reading the shadow's queue consumes the entry, so a second call on the same activity sees a
     * later start.
     */
    private fun next(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun acceptingTheTermsCachesTheLinkAndOpensSignIn() {
        // The link carries clue_detail_info as its host and clueNumber=XS001 in its query. Both
        // must be cached before the terms are answered, under the two keys checked below.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("wzserviceengineer://clue_detail_info:8000/showtitle?clueId=c-1&clueNumber=XS001"))
        val splash = launch(link)
        // On a fresh install the terms web view is VISIBLE;
        // anAcceptedUserWithASessionGoesStraightToMain expects it GONE once the agreement is
        // stored and a session exists.
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.termin_webview).visibility)
        assertEquals("clue_detail_info", PrefsCache.getInstance().get("service_engineer_schema", ""))
        assertEquals("XS001", PrefsCache.getInstance().get("clue_number", ""))

        // Accepting stores the agreement, starts LoginActivity and finishes the splash, so it is
        // not left behind sign-in.
        splash.findViewById<View>(R.id.angrage_terminal).performClick()
        assertTrue(UserSession.instance.isAgreementAccepted())
        assertEquals(LoginActivity::class.java.name, next(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun decliningAsksAgainThenLeavesOrGoesOn() {
        // Declining does not leave at once: it opens a TermsVerifyDialog that asks again.
        val leaving = launch()
        leaving.findViewById<View>(R.id.un_angrage).performClick()
        // getLatestDialog returns the most recently shown dialog; the cast fails the test if the
        // decline opened some other kind.
        val dialog = ShadowDialog.getLatestDialog() as TermsVerifyDialog
        // Cancelling in the second dialog finishes the splash, stores nothing and starts no
        // screen, so next returns null.
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(leaving.isFinishing)
        assertFalse(UserSession.instance.isAgreementAccepted())
        assertNull(next(leaving))
        // 关闭 leaves as 取消 does
        val closing = launch()
        closing.findViewById<View>(R.id.un_angrage).performClick()
        (ShadowDialog.getLatestDialog() as TermsVerifyDialog).findViewById<View>(R.id.dialog_reassign_close).performClick()
        assertTrue(closing.isFinishing)

        // Confirming in the second dialog counts as accepting: the agreement is stored and sign-in
        // starts, just as with the accept control.
        val staying = launch()
        staying.findViewById<View>(R.id.un_angrage).performClick()
        (ShadowDialog.getLatestDialog() as TermsVerifyDialog).findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(UserSession.instance.isAgreementAccepted())
        assertEquals(LoginActivity::class.java.name, next(staying))
    }

    @Test
    fun anAcceptedUserWithASessionGoesStraightToMain() {
        // With the terms accepted but no session, the splash still sends the user to sign-in. Once
        // signIn from the base class has run, a new launch hides the terms page and goes straight
        // to MainActivity.
        UserSession.instance.setAgreementAccepted(true)
        assertEquals(LoginActivity::class.java.name, next(launch()))
        signIn("engineer01")
        val splash = launch()
        assertEquals(View.GONE, splash.findViewById<View>(R.id.termin_webview).visibility)
        assertEquals(MainActivity::class.java.name, next(splash))
    }

    /**
     * Returns as soon as the login button is tapped, so callers must waitFor whatever asynchronous
     * outcome they check. agree defaults to true, so only an explicit false leaves the privacy
     * checkbox unticked.
     */
    private fun signInScreen(account: String, password: String, agree: Boolean = true): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_phone).setText(account)
        login.findViewById<EditText>(R.id.et_password).setText(password)
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = agree
        login.findViewById<View>(R.id.btn_login).performClick()
        return login
    }

    @Test
    fun anEngineerSignsInAtTheServerAndTheCrm() {
        val login = signInScreen("engineer01", "Engineer#2024")
        // Both conditions are needed: the screen finishing and the /userinfo request, whose answer
        // is where roleCode is read from below.
        waitFor { login.isFinishing && server.lastRequest("/userinfo") != null }
        // The /common_login body is JSON, and its loginName field must carry the account as typed.
        assertEquals("engineer01", server.lastRequest("/common_login")!!.body.let { com.google.gson.JsonParser.parseString(it).asJsonObject["loginName"].asString })
        assertEquals(MainActivity::class.java.name, next(login))
        assertEquals("ENGINEER", UserSession.instance.roleCode)
        // The /token call is form-encoded, so the account shows as username=engineer01 in its raw
        // body.
        assertTrue(server.lastRequest("/token")!!.body.contains("username=engineer01"))
    }

    @Test
    fun signInRefusals() {
        // With the box unticked the screen toasts the privacy prompt and sends no /common_login
        // request at all.
        val unticked = signInScreen("engineer01", "Engineer#2024", agree = false)
        assertEquals(unticked.getString(R.string.agreent_privacy), lastToast())
        assertNull(server.lastRequest("/common_login"))

        // An unknown account and a wrong password each reveal their own inline label rather than a
        // toast. The waitFor covers the server round trip before each label turns VISIBLE.
        val unknown = signInScreen("nobody01", "x")
        waitFor { unknown.findViewById<View>(R.id.tv_not_exsit).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, unknown.findViewById<View>(R.id.tv_not_exsit).visibility)

        val wrong = signInScreen("engineer01", "wrong")
        waitFor { wrong.findViewById<View>(R.id.tv_pwd_error).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, wrong.findViewById<View>(R.id.tv_pwd_error).visibility)

        // an account frozen by its deactivation (status 2) is refused
        server.store().findBy("users", "loginName", "facilitator01")!!.addProperty("status", "2")
        // Setting status to 2 on the stored record is enough for the server to refuse; the screen
        // shows the freeze toast and stays open.
        val frozen = signInScreen("facilitator01", "Facilitator#2024")
        waitFor { lastToast() == "该用户已冻结,请联系管理员!" }
        assertEquals("该用户已冻结,请联系管理员!", lastToast())
        assertFalse(frozen.isFinishing)

        // An account without a usable role is refused with the no_permission toast, starts no
        // screen and keeps the login screen open.
        val noRole = signInScreen("norole01", "Norole#2024")
        waitFor { lastToast() == noRole.getString(R.string.no_permission) }
        assertEquals(noRole.getString(R.string.no_permission), lastToast())
        assertFalse(noRole.isFinishing)
        assertNull(next(noRole))
        // opening the app again asks for sign-in
        UserSession.instance.setAgreementAccepted(true)
        assertEquals(LoginActivity::class.java.name, next(launch()))
    }
}
