package com.solmeza.serviceengineer.basepackage.base

import android.os.Bundle
import app.mvp.Presenter
import app.mvp.View2

/**
 * A screen with a presenter: the presenter is created and attached to the screen before the
 * set-up hooks run, and detached when the screen is destroyed.
 */
abstract class BaseMvpActivity<V, P : Presenter<*>> : BaseActivity(), View2 {

    lateinit var mPresenter: P

    @get:JvmName("presenterValue")
    val presenter: P
        get() = mPresenter

    abstract fun createPresenter(): P?

    fun getPresenter(): P = mPresenter
    fun currentPresenter(): P = mPresenter
    fun getMvpPresenter(): P = mPresenter

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter = createPresenter()!!
        (mPresenter as Presenter<View2>).attachView(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun showError(errorMsg: String) = showToast(errorMsg)
    override fun showMessage(msg: String) = showToast(msg)
    override fun showLoading() {}
    open fun hideLoading() {}
    override fun setRefreshing2(b: Boolean) {}
    override fun onRefreshComplete() {}
}
