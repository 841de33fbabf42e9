/*
 * Holds the view and model of an MVP screen and ties their cleanup to an Android lifecycle.
 * attachView must be called first: it stores the view, builds the model through createModel and,
 * when the view is a LifecycleOwner, registers the presenter and any observer model on that
 * lifecycle. detachView disposes the presenter's pending subscriptions, calls the model's onDetach
 * and clears every reference, so all getters return null afterwards.
 */
package com.solmeza.serviceengineer.basepackage.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.mvp.LifecycleListener
import app.mvp.Presenter
import app.mvp.View2 as IView
import app.util.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter <M : LifecycleListener,V :IView>: Presenter<V>, LifecycleObserver {
    private var model: M? = null
    private var view: V? = null
    private var disposables: CompositeDisposable? = null // 存放所有未处理的请求
    protected fun getModel(): M?{
        return model
    }
    private fun clearDisposables() {//解绑
        disposables?.clear()
        disposables=null
    }
    protected fun getView(): V?{
        return view
    }
    fun modelOf(): M? = model
    fun viewOf(): V? = view
    protected val mView: V?
        get() = view
    protected val mModel: M?
        get() = model

    override fun attachView(view: V) {
        this.view = view
        // createModel returns null unless a subclass overrides it, so mModel stays null for
        // presenters without a model.
        this.model = createModel()
        Logger.logTag("home", "attachView")
        if (view is LifecycleOwner) {
            val viewOwner = view as LifecycleOwner
            viewOwner.lifecycle.addObserver(this)
            val model = this.model
            if (model != null && model is LifecycleObserver){//绑定生命的生命周期
                viewOwner.lifecycle.addObserver(model as LifecycleObserver)
            }
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner){
        // Removing itself means the destroyed owner's lifecycle no longer holds a reference to
        // this presenter.
        owner.lifecycle.removeObserver(this)
    }
    open fun createModel(): M?{
        return null
    }

    override fun detachView() {
        clearDisposables()//解绑
        model?.onDetach()
        this.model = null
        this.view = null
        this.disposables=null
    }
     open fun addDisposable(d: Disposable?){
        if (disposables == null){
            disposables = CompositeDisposable()
        }
        d?.let {
            disposables?.add(d)
        }
    }


}
