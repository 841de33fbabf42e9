/*
 * Hosts the technical support screen under a translucent status bar and pads the custom toolbar
 * down by the status bar height so it is not drawn beneath it. The back icon closes the activity.
 * The TechnicalSupportFragment is added to fl_csi_content once, in initData.
 */
package com.solmeza.serviceengineer.techsupport.ui

import android.os.Bundle
import android.view.View
import app.base.StatusBarUtils
import app.base.StatusBarUtils as StatusBarHelper
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.techsupport.presenter.TechSuppPresenter
import kotlinx.android.synthetic.main.activity_technical_support.*

class TechnicalSupportActivity : BaseMvpActivity<Any, TechSuppPresenter>() {

    // The top padding equals the status bar height because initStatusBar makes the bar
    // translucent, which lets the content draw under it.
    private fun initViews() {
        //设置状态栏的高度
        StatusBarUtils.getStatusBarHeight(this).let { statusBarHeight ->
            rl_tool_bar.setPadding(0, statusBarHeight, 0, 0)
        }
        iv_back.setOnClickListener { onBackClick(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initViews()
        // Adds the fragment only on first creation; a recreated activity with saved state
        // keeps the restored copy in fl_csi_content.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fl_csi_content, TechnicalSupportFragment.newInstance())
            }.commit()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_technical_support

    override fun createPresenter(): TechSuppPresenter = TechSuppPresenter()

    // Makes the status bar translucent; initViews compensates by padding rl_tool_bar.
    override fun initStatusBar() {
        StatusBarHelper.setTranslucent(this, null)
    }

    private fun onBackClick(v: View?) {
        finish()
    }

    companion object {

    }
}
