/*
 * Hosts the personal-information screen: a toolbar with a back button and a user-name title, above
 * a PersonalFragment created with state 1. launch opens it from a calling Activity. initView sets
 * up the toolbar and adds the fragment only on first creation. createPresenter supplies a
 * PeraonalPresenter.
 */
package com.solmeza.serviceengineer.home.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.StatusBarUtils
import app.util.DisplayUtils as ScreenUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.PeraonalPresenter
import briderix.FacilitatorView
import briderix.VoiceView

/**
 *  个人信息
 */
class PersonalActivity :BaseMvpActivity<FacilitatorView,VoiceView>() {

    companion object Launcher {
        /**
         * context must be non-null; the !! throws NullPointerException for a null caller.
         */
        fun launch(context: Activity?) {
            val intent = Intent()
            intent.setClass(context!!, PersonalActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.personal_acclivity //设置布局id
    }

    override fun initInjector() {
        StatusBarUtils.setTranslucentViewDim(this@PersonalActivity, null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //初始化标题
        initToolBar()
        //添加个人信息页面
        if (savedInstanceState == null) {
            // The savedInstanceState check stops a second fragment being added after recreation,
            // when the fragment manager restores the existing one.
            supportFragmentManager.beginTransaction().add(R.id.ll_contnet, PersonalFragment.createWithState(1)).commit()
        }
    }
     //初始化标题
    private fun initToolBar() {
        val rlToolBar = findViewById<RelativeLayout>(R.id.rl_tool_bar)
        // Top padding equal to the status bar height keeps the toolbar below the translucent
        // status bar set in initInjector.
        rlToolBar.setPadding(0, ScreenUtils.getStatusBarHeight(this),0,0)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener { this.finish() })
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.user_name)
    }

    /**
     * 创建一个class的Presenter
     */
    override fun createPresenter(): PeraonalPresenter {
        return PeraonalPresenter()
    }

}
