/*
 * Keeps the RxJava subscriptions of a model and disposes them when the model is detached. It also
 * removes itself from a lifecycle when that lifecycle is destroyed. The container is created on
 * the first addDisposable call and set to null by onDetach, so a later add starts a new one.
 */
package com.solmeza.serviceengineer.basepackage.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.mvp.LifecycleListener
import app.util.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseModel : LifecycleListener, LifecycleObserver {
    private var disposables: CompositeDisposable? = null // 存放所有未处理的请求
    private fun clearDisposables() {//解绑
        // clear() disposes every held Disposable, and setting the field to null makes
        // addDisposable build a fresh container.
        disposables?.clear()
        disposables=null
    }

    override fun addDisposable(d: Disposable?){
        if (disposables == null){
            disposables = CompositeDisposable()
        }
        d?.let {
            disposables?.add(d)
        }
    }

    override fun onDetach() {
        clearDisposables()
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner:LifecycleOwner){
        owner.lifecycle.removeObserver(this)
        Logger.log("BaseModel onDestroy")
    }
}
