package com.solmeza.serviceengineer.basepackage.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.nav.AppUtils
import com.solmeza.serviceengineer.R
import event.bus.EventBus2
import org.greenrobot.eventbus.Subscribe

/**
 * Base of every screen: sets the layout, runs the set-up hooks in order (status bar, injection,
 * state, views, data) and wires the common toolbar's back button.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initStatusBar()
        setStatusBar()
        setupStatusBar()
        setupBar()
        initImmersionBar()
        injectDependencies()
        initInjector()
        if (useEventBus()) EventBus2.getInstance().register2(this)
        if (hasToolbar()) findViewById<View>(R.id.iv_back)?.setOnClickListener { finish() }
        restoreState(savedInstanceState)
        onCreateContent(savedInstanceState)
        initView(savedInstanceState)
        initAgentWeb(savedInstanceState)
        initViews(savedInstanceState)
        initData(savedInstanceState)
        loadData(savedInstanceState)
        requestNotificationPermission(savedInstanceState)
    }

    override fun onDestroy() {
        if (useEventBus()) EventBus2.getInstance().unregister2(this)
        super.onDestroy()
    }

    open fun initStatusBar() {}
    open fun setStatusBar() {}
    open fun setupStatusBar() {}
    open fun setupBar() {}
    open fun initImmersionBar() {}
    open fun injectDependencies() {}
    open fun initInjector() {}
    /** Whether the screen receives EventBus events: by default when it has @Subscribe methods. */
    open fun useEventBus(): Boolean = javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }

    /** Whether the layout holds the common toolbar, whose back button closes the screen. */
    open fun hasToolbar(): Boolean = true
    open fun restoreState(savedInstanceState: Bundle?) {}
    open fun onCreateContent(savedInstanceState: Bundle?) {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initAgentWeb(savedInstanceState: Bundle?) {}
    open fun initViews(savedInstanceState: Bundle?) {}
    open fun initData(savedInstanceState: Bundle?) {}
    open fun loadData(savedInstanceState: Bundle?) {}
    open fun requestNotificationPermission(savedInstanceState: Bundle?) {}

    fun showToast(msg: String) = AppUtils.showToast(this, msg)
}
