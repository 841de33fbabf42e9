/*
 * Tests LoginPresenter directly, with RecordingView standing in for the screen. RecordingView
 * stores each callback's argument, and the tests wait on those stored values. The first test
 * chains a gateway login, a CRM password login and a CRM user-info fetch, checking tokens against
 * the stub server and CrmSession. The second test checks that a wrong password takes the error
 * path. The third test expires tokens and sends three requests through RetrofitFactory to check
 * that only one sign-in screen is started.
 */
package com.solmeza.serviceengineer.login

import android.app.Activity
import app.base.UserSession
import app.util.AesUtils
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.crm.bean.AccessTokenModel
import com.solmeza.serviceengineer.home.bean.VoiceSetBean
import com.solmeza.serviceengineer.login.bean.LoginBean
import com.solmeza.serviceengineer.login.bean.LoginParams
import com.solmeza.serviceengineer.login.presenter.LoginPresenter
import com.solmeza.serviceengineer.login.ui.LoginActivity
import contract.LoginView
import net.bravelin.ResponseObserver
import network.RetrofitFactory
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rxutil.RxSchedulers
import testsupport.StubServerTest
import app.network.UserSession as CrmSession

@RunWith(RobolectricTestRunner::class)
class LoginPresenterTest : StubServerTest() {

    /** The screen side of sign-in, as LoginActivity implements it. */
    private open class RecordingView : LoginView {
        /**
         * Each of these fields stays null until its callback fires, and the tests wait on that
         * change.
         */
        var loggedIn: LoginBean? = null
        var failed: BaseResponse? = null
        var accessToken: AccessTokenModel? = null
        val errors = mutableListOf<String>()
        /**
         * Counts onRefreshComplete calls. A test resets it to 0 before counting its own answers.
         */
        var answered = 0
        override fun onLoginSuccess(loginBean: LoginBean) { loggedIn = loginBean }
        override fun onLoginError(baseResponse: BaseResponse) { failed = baseResponse }
        override fun onAccessTokenReceived(accessTokenModel: AccessTokenModel) { accessToken = accessTokenModel }
        override fun showError(errorMsg: String) { errors.add(errorMsg) }
        override fun showMessage(msg: String) {}
        override fun showLoading() {}
        override fun setRefreshing2(b: Boolean) {}
        override fun onRefreshComplete() { answered++ }
    }

    /**
     * Creates a fresh presenter and attaches the view before any call, so callbacks reach that
     * view.
     */
    private fun presenterFor(view: RecordingView) = LoginPresenter().apply { attachView(view) }

    @Test
    fun signInThenCrmSignInStoresTokenAndUser() {
        val view = RecordingView()
        val presenter = presenterFor(view)

        presenter.login(LoginParams(loginName = "engineer01", loginPwd = "Engineer#2024"))
        waitFor { view.loggedIn != null }
        val data = view.loggedIn!!.data
        assertEquals("ENGINEER", data.type.identity)
        // tokens().gatewayUser maps the issued token back to its login name, which ties the token
        // to engineer01.
        assertEquals(server.tokens().gatewayUser(data.token), "engineer01")

        // The CRM password is the timestamp, then the literal #$% (the $ is escaped in Kotlin),
        // then the timestamp AES-encrypted with the key "crm_login_key".
        val timestamp = System.currentTimeMillis().toString()
        presenter.loginWithPassword("engineer01", timestamp + "#\$%" + AesUtils.aesEncrypt(timestamp, "crm_login_key"))
        waitFor { view.accessToken != null }
        // The access token reported to the view is the one stored in CrmSession.
        assertEquals(view.accessToken!!.access_token, CrmSession.instance.token)

        // The server's record of the user-info request shows it was sent with the CRM token as a
        // Bearer header.
        presenter.fetchCrmUserInfo()
        waitFor { CrmSession.instance.userName == data.realName }
        assertEquals("Bearer " + CrmSession.instance.token,
            server.lastRequest("/api/portaluser/userinfo")!!.header("Authorization"))
        assertEquals(data.realName, CrmSession.instance.userName)
        assertTrue(CrmSession.instance.userId!!.isNotEmpty())
    }

    @Test
    fun wrongPasswordReachesTheErrorPathWithTheServersMessage() {
        val view = RecordingView()
        presenterFor(view).login(LoginParams(loginName = "engineer01", loginPwd = "wrong"))
        waitFor { view.failed != null }
        assertEquals("账号或密码错误", view.failed!!.errorMessage)
        assertNull(view.loggedIn)
    }

    @Test
    fun expiredTokenEndsTheSession() {
        // A plain activity is started here so that the session ending can be seen to finish it, as
        // asserted below.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = RecordingView()
        presenterFor(view).login(LoginParams(loginName = "engineer01", loginPwd = "Engineer#2024"))
        waitFor { view.loggedIn != null }
        // Putting the login token in UserSession makes later requests carry it, which the
        // Authorization assertion below checks.
        UserSession.instance.setAuthorization(view.loggedIn!!.data.token)
        server.expireTokens()

        var succeeded = false
        // Resets the counter, because the login's own answers were counted too.
        view.answered = 0
        // three calls answered 000031 at once open the sign-in screen once
        repeat(3) {
            // Each call goes through a ResponseObserver tied to the view, so its answers land in
            // onRefreshComplete, showError or onSuccess.
            RetrofitFactory.instance.create()
                .setDeviceOffline(RequestBody.create(MediaType.parse("application/json"), "{}"))
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(object : ResponseObserver<VoiceSetBean>(view) {
                    override fun onSuccess(data: VoiceSetBean) { succeeded = true }
                })
        }
        // each answer is reported twice (onNext, then onComplete)
        waitFor { view.answered == 6 }
        // Takes every recorded activity start until the first null, so the list holds all of them
        // and the assertion proves exactly one LoginActivity.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        assertEquals(listOf(LoginActivity::class.java.name), started.map { it.component!!.className })

        // The first offline request carried the token issued at login.
        assertEquals(view.loggedIn!!.data.token, server.requests().first { it.path().endsWith("/v1/device/offline") }.header("Authorization"))
        assertTrue(activity.isFinishing)
        assertEquals("登录过期,请重新登录", lastToast())
        // The expiry answer reaches neither onSuccess nor showError.
        assertTrue(!succeeded && view.errors.isEmpty())
    }
}
