/*
 * Drives the sign-in screen: it enables the login button only while both fields hold text,
 * requires the agreement box, and hands account and password to LoginPresenter. Results arrive
 * through the LoginView overrides. onLoginSuccess copies the response into the UserSession
 * singleton, derives manufactureId from the provider ids, starts a second sign-in with a
 * timestamp-based secret chosen by role, and opens MainActivity only when the response carries an
 * identity. onLoginError maps failures to an inline label or a toast, and onAccessTokenReceived
 * follows with a CRM user-info request.
 */
package com.solmeza.serviceengineer.login.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import app.base.StatusBarUtils
import app.base.StringUtils
import app.base.ToastUtils2
import app.base.UserSession
import collection.ListUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.solmeza.serviceengineer.MainActivity
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.crm.bean.AccessTokenModel
import com.solmeza.serviceengineer.home.bean.UpdateEventBus
import com.solmeza.serviceengineer.login.bean.LoginBean
import com.solmeza.serviceengineer.login.bean.LoginParams
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.login.presenter.LoginPresenter
import com.solmeza.serviceengineer.repairinstruction.ui.MainWebViewActivity
import contract.LoginView
import event.bus.EventBus2
import app.util.KeyboardUtils
import kotlinx.android.synthetic.main.activity_login_new.*
import app.util.Logger
import app.nav.AppUtils
import permission.PermissionCallback
import permission.PermissionRequester
import app.util.AesUtils
import app.util.PermissionRationale

class LoginActivity : BaseMvpActivity<LoginView, LoginPresenter>(), LoginView, View.OnClickListener, TextWatcher {
    private var loginType = true

    /**
     * Records which of hidePassword or showPassword was last applied; it stays false until the eye
     * icon is first pressed, and onClick flips it after each call.
     */
    private var passwordVisible = false

    /**
     * Tag for the debug lines written while picking the manufacture id.
     */
    private var logTag = "zljhttp"

    override fun initStatusBar() {
      StatusBarUtils.setTranslucentViewDim(this, null)

    }

    /**
     * Asks for POST_NOTIFICATIONS after the base class step, and lets the rationale interceptor
     * run before the request.
     */
    override fun requestNotificationPermission(savedInstanceState: Bundle?) {
        super.requestNotificationPermission(savedInstanceState)
        PermissionRequester.with(this).permission("android.permission.POST_NOTIFICATIONS")
          .interceptor(PermissionRationale())
          .request(LoginPermissionCallback())
    }


    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        iv_eyes.setOnClickListener(this)
        tv_forget_pwd.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        et_phone.addTextChangedListener(this)
        et_password.addTextChangedListener(this)
        // Prefills the last stored account. The watchers are already attached, so this fires
        // afterTextChanged and sets the button state for the restored text.
        et_phone.setText(UserSession.Companion.getInstance().userAccount)
        tv_user_agreement.setOnClickListener { view: View -> openPrivacyPolicy(this, view) }


    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_login -> {
                // Login is refused until the agreement box is ticked; the acceptance is saved
                // before any request is sent.
                if (!checkbox.isChecked) {
                    AppUtils.showToast(this, getString(R.string.agreent_privacy))
                    return
                }
                UserSession.Companion.getInstance().setAgreementAccepted(true)
                KeyboardUtils.hideKeyboard(view)
                // Account and password are sent untrimmed here, while onLoginSuccess stores the
                // trimmed account.
                val account = et_phone.getText().toString()
                val password = et_password.getText().toString()
                val loginParams = LoginParams(null, account, password, 1, "sp", 1, null)
                // Labels from a previous attempt are hidden, so only onLoginError for this attempt
                // can show them again.
                tv_not_exsit.setVisibility(View.INVISIBLE)
                tv_pwd_error.setVisibility(View.INVISIBLE)
                getPresenter()?.login(loginParams)

            }

            R.id.iv_eyes -> {
                if (passwordVisible) {
                    hidePassword()
                } else {
                    showPassword()
                }
                // Toggle the visibility state
                passwordVisible = !passwordVisible
            }

            R.id.tv_forget_pwd//找回密码
            -> {
                val intent = Intent()
                // The trimmed account is passed under ACCOUNT for ForgetPwdActivity to use.
                val account = et_phone.getText().toString().trim()
                intent.putExtra("ACCOUNT", account)
                intent.setClass(this, ForgetPwdActivity::class.java)
                startActivity(intent)
            }
        }
    }

    fun hidePassword() {
        // Hide password and change icon
        iv_eyes.setImageResource(R.drawable.svg_eye_show)
        et_password.transformationMethod = PasswordTransformationMethod.getInstance()
        et_password.setSelection(et_password.length()) // Keep cursor at the end
    }

    fun showPassword() {
        // Show password and change icon
        iv_eyes.setImageResource(R.drawable.svg_eye_hide)
        et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        et_password.setSelection(et_password.length()) // Keep cursor at the end
    }

    override fun onLoginSuccess(loginBean: LoginBean) {//登录成功
        val entity = loginBean.data
        var hasIdentiy = false

        // When data is null nothing is saved and hasIdentiy stays false. The flow below still runs
        // performLogin and posts the update, then clears the authorization and shows the
        // no-permission toast.
        if (null != entity) {
            UserSession.Companion.getInstance().setUserAccount(et_phone.getText().toString().trim())
            entity.token?.let {
                UserSession.Companion.getInstance().setAuthorization(it)
            }
            UserSession.Companion.getInstance().setUserId(entity.userId)
            UserSession.Companion.getInstance().setUserFlowId(entity.userFlowId)
            UserSession.Companion.getInstance().realName = entity.realName
            UserSession.Companion.getInstance().setUsername(entity.userName)
            entity.userInfo?.phone?.let {
                UserSession.Companion.getInstance().setMobile(it)
            }
            UserSession.Companion.getInstance().setSecret(entity.secret)
            // Only a non-empty type.identity counts, and it alone decides whether MainActivity
            // opens.
            hasIdentiy = !TextUtils.isEmpty(entity.type?.identity)
            if (hasIdentiy) {
                UserSession.Companion.getInstance().setRoleCode(entity.type?.identity)
            }
            if (null != entity.userInfo && entity.userInfo.providerId != null) {
                // providerId is split into a list, and only entries containing an underscore are
                // kept. For example, "a_b-c" passes the filter; because it has a dash, the text
                // after the first dash, "c", becomes manufactureId, and the entries after it are
                // not examined.
                val splitProviderIds =
                    StringUtils.splitToList(entity.userInfo.providerId).filter { it.split("_").size > 1 }
                // Only the first id containing "-" is used as the manufacture id
                for (key in ListUtils.toList(splitProviderIds)) {
                    Logger.debug(logTag, "providId all :$key")
                    if (key.contains("-")) {
                        val key1 = key.substring(key.indexOf("-") + 1)
                        Logger.debug(logTag, "providId:" + key1)
                        UserSession.Companion.getInstance().manufactureId = key1
                        break
                    }
                }
            }
        }
        // This runs before the identity check, so the second sign-in is sent even for an account
        // refused below, and the update event is posted in both cases.
        performLogin()
        val updateEventBus = UpdateEventBus()
        EventBus2.getDefault().post(updateEventBus)
        if (hasIdentiy) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            // A refused account is not left signed in.
            UserSession.Companion.getInstance().setAuthorization("")
            AppUtils.showToast(this, getString(R.string.no_permission))
        }

    }

    /**
     * Sends a second sign-in whose secret is the current millisecond timestamp, a separator, and
     * the AES encryption of that timestamp. The branches test whether AppConfig.currentIdentity()
     * contains a role name, in the order SOLMEZA, FACILITATOR, ENGINEER. The first match wins, and
     * when none matches no request is made.
     */
    fun performLogin() {
        // 根据身份标识决定执行的登录逻辑
        val key = "crm_login_key"

        val currentIdentity: String? = AppConfig.currentIdentity()
        val manufactureId = UserSession.Companion.getInstance().manufactureId
        val userAccount = UserSession.Companion.getInstance().userAccount
        val timeStampStr = System.currentTimeMillis().toString()

        if (AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name)) {
            // SOLMEZA uses its own separator and prefixes the account with wz and a single
            // backslash, since the Kotlin literal escapes it.
            val encrypt = timeStampStr + "^*(" + AesUtils.aesEncrypt(timeStampStr, key)
            getPresenter()?.loginWithPassword(
                "wz\\" + userAccount,
                encrypt,
            )
        } else if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name)) {
            // 处理“服务商员工”
            val encrypt = timeStampStr + "#$%" + AesUtils.aesEncrypt(timeStampStr, key)


            // The facilitator and engineer branches build the same secret and send the stored
            // account without a prefix.
            getPresenter()?.loginWithPassword(
                userAccount.toString(),
                encrypt,
            )

        } else if (AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name)) {
            // 处理“工程师”
            val encrypt = timeStampStr + "#$%" + AesUtils.aesEncrypt(timeStampStr, key)

            getPresenter()?.loginWithPassword(
                userAccount.toString(),
                encrypt,
            )
        }
    }


    override fun onLoginError(baseResponse: BaseResponse) {//密码或用户名错误
        // Error code 000101 shows tv_not_exsit. Any other code is matched on the message text: one
        // exact message gets a toast, and every other message shows tv_pwd_error.
        when (baseResponse.errorCode) {
            "000101" -> tv_not_exsit.setVisibility(View.VISIBLE)
            else -> when (baseResponse.errorMessage) {
                "该用户已冻结" -> ToastUtils2.showToast("该用户已冻结,请联系管理员!")
                else -> tv_pwd_error.setVisibility(View.VISIBLE)

            }
        }

    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Both fields share this listener, so a change to either one re-evaluates the button.
     */
    override fun afterTextChanged(s: Editable?) {
        // 每次文本变化后更新按钮状态
        updateLoginButton()
    }

    fun updateLoginButton() {
        val phone = et_phone.getText().toString().trim()
        val password = et_password.getText().toString().trim()
        // The cast throws ClassCastException if btn_login's background is not a QMUI round
        // drawable, so the layout must keep that button type.
        val drawable = btn_login.getBackground() as QMUIRoundButtonDrawable

        // Both trimmed values must be non-empty; a password made only of spaces keeps the button
        // disabled with the light colour.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            btn_login.setEnabled(true)
            drawable.setBgData(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.qmui_config_color_blue)))
        } else {
            btn_login.setEnabled(false)
            drawable.setBgData(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimaryLight
                    )
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_new
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    /**
     * getPresenter() is always called with ?. in this class, so a missing presenter silently skips
     * the request.
     */
    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    /**
     * The token model is not read; its arrival only triggers the CRM user-info request.
     */
    override fun onAccessTokenReceived(accessTokenModel: AccessTokenModel) {
        getPresenter()?.fetchCrmUserInfo()


    }

    private fun openPrivacyPolicy(activity: LoginActivity, view: View) {
        // Opens the fixed agreement page in the in-app web view.
        MainWebViewActivity.start(activity, "https://app.service.example/#/agreement/yf/privacy")
    }


    /**
     * Both callbacks are empty, so granting or refusing notifications changes nothing on this
     * screen.
     */
    class LoginPermissionCallback : PermissionCallback {
        override fun onGranted(permissions: List<String>, allGranted: Boolean) {

        }

        override fun onDenied(permissions: List<String>, foreverDenied: Boolean) {
        }
    }


}
