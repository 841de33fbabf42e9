package com.solmeza.serviceengineer.basepackage.base

import android.os.Bundle
import app.mvp.Presenter
import app.mvp.View2

/**
 * A fragment with a presenter, attached when the fragment is created (and again when its view is
 * made anew) and detached when its view goes, before the views are cleared: a call cancelled then
 * can still reset the views it touches.
 */
abstract class BaseMvpFragment<V, P : Presenter<*>> : BaseFragment(), View2 {

    lateinit var mPresenter: P

    @get:JvmName("presenterValue")
    val presenter: P
        get() = mPresenter

    open fun createPresenter(): P? = buildPresenter()
    open fun buildPresenter(): P? = null

    fun getPresenter(): P = mPresenter
    fun findpresenter(): P = mPresenter

    private var viewDetached = false

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = createPresenter()!!
        (mPresenter as Presenter<View2>).attachView(this)
    }

    /** A view made again (after onDestroyView) gets the presenter back before its hooks load. */
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        if (viewDetached) {
            (mPresenter as Presenter<View2>).attachView(this)
            viewDetached = false
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        mPresenter.detachView()
        viewDetached = true
        super.onDestroyView()
    }

    override fun showError(errorMsg: String) = showToast(errorMsg)
    override fun showMessage(msg: String) = showToast(msg)
    override fun showLoading() {}
    open fun hideLoading() {}
    override fun setRefreshing2(b: Boolean) {}
    override fun onRefreshComplete() {}
    open fun onShowRefresh() {}
    open fun onRetry() {}
    open fun onEmptyData() {}
    open fun onPageEmpty() {}
}
