package com.solmeza.serviceengineer.login.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import app.base.StatusBarUtils
import app.nav.AppUtils
import contract.ChangePwdView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.login.presenter.ChangePwdPresenter

class ChangePwdActivity : BaseMvpActivity<ChangePwdView,ChangePwdPresenter>(),ChangePwdView, TextWatcher{

    /**
     * Caches found views by ID, including null results, which are looked up again on the next
     * request.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    override fun createPresenter() = ChangePwdPresenter()
    override fun getLayoutId(): Int = R.layout.activity_change_pwd

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun onSuccess(result: BaseResponse) {
        AppUtils.showToast(this, getString(R.string.change_pwd_success))
        finish()
    }

    /**
     * 按 ID 获取控件并做简单缓存
     */
    fun <T : View> getCachedView(@IdRes viewId: Int):T {
        // Checks for null rather than key presence, so a missing view is searched for on every
        // call.
        if (viewCache[viewId] == null) {
            viewCache[viewId] = findViewById(viewId)
        }
        // Unchecked cast; requesting an ID with the wrong view type fails only where the result is
        // used.
        return viewCache[viewId] as T
    }

    fun initToolbar() {
        getCachedView<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        getCachedView<TextView>(R.id.tv_title).setText(R.string.change_password)
    }
    /**
     * Enables submit only when all three fields hold non-blank text after trimming; a field of
     * only spaces keeps it disabled.
     */
    override fun afterTextChanged(p0: Editable?) {
        val oldPwd = getCachedView<EditText>(R.id.et_old_pwd).text.toString().trim().toString()
        val newPwd = getCachedView<EditText>(R.id.et_set_pwd).text.toString().trim().toString()
        val confirmPwd = getCachedView<EditText>(R.id.et_comfirm_pwd).text.toString().trim().toString()

        if (oldPwd.isNotEmpty() && newPwd.isNotEmpty() && confirmPwd.isNotEmpty()) {
            updateSubmitButton(true)
        } else {
            updateSubmitButton(false)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initToolbar()
        // The activity listens to all three fields, so editing any of them reevaluates the submit
        // button.
        getCachedView<EditText>(R.id.et_old_pwd).addTextChangedListener(this)
        getCachedView<EditText>(R.id.et_set_pwd).addTextChangedListener(this)
        getCachedView<EditText>(R.id.et_comfirm_pwd).addTextChangedListener(this)

        getCachedView<QMUIRoundButton>(R.id.btn_submit).setOnClickListener { submitChangePwd(it) }
        // Starts disabled because the fields are empty when the screen opens.
        updateSubmitButton(false)
    }

    private fun submitChangePwd(view: View) {
        // Reads untrimmed text, so leading or trailing spaces are sent as part of the passwords,
        // unlike the emptiness check.
        val newPwd = getCachedView<EditText>(R.id.et_set_pwd).text.toString()
        val oldPwd = getCachedView<EditText>(R.id.et_old_pwd).text.toString()
        val confirmPwd = getCachedView<EditText>(R.id.et_comfirm_pwd).text.toString()

        // Mismatch is caught locally; only matching passwords reach the presenter.
        if (newPwd != confirmPwd) {
            AppUtils.showToast(this, getString(R.string.input_sample_pwd))
            return
        }

        presenter?.changePassword(oldPwd, newPwd, confirmPwd)
    }

    /**
     * 更新提交按钮状态
     */
    fun updateSubmitButton(enabled: Boolean) {
        val btn = getCachedView<QMUIRoundButton>(R.id.btn_submit)
        // Assumes the button background is a QMUIRoundButtonDrawable; any other background throws
        // here.
        val btnBgDrawable = btn.background as QMUIRoundButtonDrawable

        btn.isEnabled = enabled
        if (enabled) {
            // Enabled and disabled states set background and text colours explicitly, so both
            // branches must set both to stay consistent.
            btnBgDrawable.d(ColorStateList.valueOf(ContextCompat.getColor(this, com.solmeza.serviceengineer.R.color.color_spot_blue)))
            btn.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            btn.setTextColor(ContextCompat.getColor(this, com.solmeza.serviceengineer.R.color.color_tool_continue))
            btnBgDrawable.d(ColorStateList.valueOf(ContextCompat.getColor(this, com.solmeza.serviceengineer.R.color.color_remote_volum)))
        }
    }
}
