package com.solmeza.serviceengineer.login.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.PhoneNumberValidator
import app.base.StatusBarUtils
import app.base.UserSession
import app.nav.AppUtils
import app.util.AesUtils
import com.google.gson.Gson
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.login.bean.ForgetPwdParams
import com.solmeza.serviceengineer.login.bean.SmsBean
import com.solmeza.serviceengineer.login.presenter.ForgetPwdPresenter
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum
import contract.ForgetPwdView

/**
 * Password-reset screen: sends an SMS code request and then a reset request through the presenter,
 * and enables submit only while every reset field holds text.
 */
class ForgetPwdActivity : BaseMvpActivity<ForgetPwdView, ForgetPwdPresenter>(), ForgetPwdView,
    View.OnClickListener, TextWatcher {

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun createPresenter(): ForgetPwdPresenter {
        return ForgetPwdPresenter()
    }

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    private var account: String = ""

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text =
            getString(R.string.string_forgetpwd)

        // A missing "ACCOUNT" extra leaves the username field empty, which the submit check then
        // rejects.
        account = intent.getStringExtra("ACCOUNT") ?: ""
        findViewById<EditText>(R.id.et_username).setText(account)

    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        // Listeners are bound before the username is filled in, but setText on et_username does
        // not reach afterTextChanged because that field has no watcher.
        bindClickListeners()
        initViews()
    }

    private fun bindClickListeners() {
        findViewById<QMUIRoundButton>(R.id.btn_getcode).setOnClickListener(this)
        findViewById<QMUIRoundButton>(R.id.btn_submit).setOnClickListener(this)
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_code).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_set_pwd).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_comfirm_pwd).addTextChangedListener(this)
    }

    fun setGetCodeEnabled(enable: Boolean) {
        //btn_getcode
        val getCodeButton = findViewById<QMUIRoundButton>(R.id.btn_getcode)
        getCodeButton.isEnabled = enable
        if (enable) {
            // mutate() gives this button its own drawable, so changing alpha does not fade other
            // views sharing the same background; 50 of 255 is roughly 20% opacity.
            getCodeButton.background.mutate().alpha = 255
        } else {
            getCodeButton.background.mutate().alpha = 50
        }
    }


    fun setSubmitEnabled(enable: Boolean) {
        //btn_submit
        val btn_submit = findViewById<QMUIRoundButton>(R.id.btn_submit)
        // The cast assumes the layout keeps a QMUIRoundButton whose background is a
        // QMUIRoundButtonDrawable; any other background throws ClassCastException.
        val background = btn_submit.background as QMUIRoundButtonDrawable
        btn_submit.isEnabled = enable
        if (enable) {
            //背景颜色
            background.d(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.color_blue_rect
                    )
                )
            )
            btn_submit.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            btn_submit.setTextColor(ContextCompat.getColor(this, R.color.gray))
            background.d(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.forget_dis_btn
                    )
                )
            )
        }

    }

    //修改密码页面倒计时
    @SuppressLint("DefaultLocale")
    override fun updateCountdown(seconds: Int) {
        // Zero ends the countdown, restoring the label and re-enabling the button.
        if (seconds == 0) {
            findViewById<QMUIRoundButton>(R.id.btn_getcode).text = getString(R.string.string_getcode)
            setGetCodeEnabled(true)
        } else if (seconds == ForgetPwdPresenter.getDefaultSeconds() - 1) {
            setGetCodeEnabled(false)
            findViewById<QMUIRoundButton>(R.id.btn_getcode).text =
                seconds.toString() + getString(R.string.string_seconds)
        } else {
            findViewById<QMUIRoundButton>(R.id.btn_getcode).text =
                seconds.toString() + getString(R.string.string_seconds)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_getcode -> {
                val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
                if (!PhoneNumberValidator.isValidPhone(phone)) {
                    AppUtils.showToast(this, getString(R.string.input_succ_phone))
                    return
                }

                //添加倒计时
                presenter?.startCountdown()

                //获取验证码
                var forgetPwdParams = ForgetPwdParams(phone)
                var smsBean = SmsBean()
                smsBean.mobile = phone
                // The timestamp is in whole seconds since the epoch, e.g. 1700000000123 ms becomes
                // "1700000000".
                val timeStamp = System.currentTimeMillis() / 1000
                smsBean.time = timeStamp.toString()
                smsBean.uuid = UserSession.getInstance().deviceUdid
                // The mobile, time and device id are serialised to JSON and AES-encrypted, and
                // that ciphertext goes in the encypt field alongside the plain phone.
                val entity = Gson().toJson(smsBean)
                val decode = AesUtils.encrypt(entity, "<SMS_ENCRYPT_KEY>")
                forgetPwdParams.encypt = decode
                presenter?.generateSuggestNum(forgetPwdParams)
            }

            R.id.btn_submit -> {
                //确认修改密码
                val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
                val code = findViewById<EditText>(R.id.et_code).text.toString().trim()
                val newPassword =
                    findViewById<EditText>(R.id.et_set_pwd).text.toString().trim()
                val comfirmPwd =
                    findViewById<EditText>(R.id.et_comfirm_pwd).text.toString().trim()
                val userName =
                    findViewById<EditText>(R.id.et_username).text.toString().trim()
                // Checks run in order: username, phone format, then password match; only the first
                // failure is toasted.
                if (TextUtils.isEmpty(userName)) {
                    AppUtils.showToast(this, getString(R.string.input_account))
                    return
                }
                if (!PhoneNumberValidator.isValidPhone(phone)) {
                    AppUtils.showToast(this, getString(R.string.input_succ_phone))
                    return
                }

                // An empty verification code is not checked here; submit is reachable only once
                // afterTextChanged has seen all four fields non-empty.
                if (newPassword != comfirmPwd) {
                    AppUtils.showToast(this, getString(R.string.input_sample_pwd))
                    return
                }

                presenter?.resetPassword(code, comfirmPwd, newPassword, phone, userName)
            }
        }
    }

    override fun onResetSuccess(baseResponse: BaseResponse) {
        val message = getString(R.string.reset_pwd)
        AppUtils.showToast(this, message)
        finish()
    }


    override fun showSuggestNum(suggestResult: GeneratorSuggestNum) {
        // A null data field shows nothing.
        val data = suggestResult.data

        if (data != null) {
            AppUtils.showToast(this, data)
        }
    }



    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Every watched field shares this handler, so all four are re-read on each edit instead of
     * using s.
     */
    override fun afterTextChanged(s: Editable?) {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        val code = findViewById<EditText>(R.id.et_code).text.toString().trim()
        val newPassword =
            findViewById<EditText>(R.id.et_set_pwd).text.toString().trim()
        val comfirmPwd =
            findViewById<EditText>(R.id.et_comfirm_pwd).text.toString().trim()
        if (phone.isNotEmpty() && code.isNotEmpty() && newPassword.isNotEmpty() && comfirmPwd.isNotEmpty()) {
            setSubmitEnabled(true)

        } else {
            setSubmitEnabled(false)
        }
    }

}
