/*
 * Holds a view and its model between attachView and detachView, gathers Rx subscriptions in a
 * lazily created CompositeDisposable, and observes the view's lifecycle when the view is a
 * LifecycleOwner. attachView must run before view or model return anything but null. detachView
 * disposes the subscriptions, calls the model's onDetach and drops both references.
 */
package com.weldera.zkotlinmvpsimple.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.util.Logger as LogUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter<M : BaseModel?, V : BaseView?> : Presenter<V>, LifecycleObserver {
    private var mView: V? = null

    protected val view: V?
        get() = mView

    private var mModel: M? = null
    protected val model: M?
        get() = mModel

    private var compositeDisposable: CompositeDisposable? = null

    /**
     * clear() disposes every held subscription, and nulling the field makes addDisposable build a
     * fresh container on the next call.
     */
    private fun clearDisposables() {
        if (compositeDisposable != null) {
            compositeDisposable!!.clear()
        }
        compositeDisposable = null
    }

    override fun attachView(mView: V) {
        this.mView = mView
        // A new model is built on each attach; with the default createModel it is null, so only
        // the presenter gets registered.
        mModel = createModel()
        LogUtils.log("home", "attachView")
        //View是LifecycleOwner时观察其生命周期，Model若是LifecycleObserver也一并注册
        if (this.mView is LifecycleOwner) {
            with(this.mView!! as LifecycleOwner) {
                lifecycle.addObserver(this@BasePresenter)
                if (this@BasePresenter.mModel != null && this@BasePresenter.mModel is LifecycleObserver) {
                    lifecycle.addObserver((this@BasePresenter.mModel as LifecycleObserver?)!!)
                }
            }
        }
    }

    override fun detachView() {
        clearDisposables()
        if (model != null) {
            mModel!!.onDetach()
        }
        mModel = null
        mView = null
        compositeDisposable = null
    }

    /**
     * Subclasses override this to supply the model.
     */
    open fun createModel(): M? {
        return null
    }

    /**
     * A null disposable is ignored, but the container is still created.
     */
    open fun addDisposable(d: Disposable?) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        if (d != null) {
            compositeDisposable!!.add(d)
        }
    }

    /**
     * Only the presenter is removed here; a model registered in attachView stays on the lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(source: LifecycleOwner) {
        source.lifecycle.removeObserver(this)
    }

}
