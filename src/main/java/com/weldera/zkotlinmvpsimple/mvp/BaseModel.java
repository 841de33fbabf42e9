/*
 * Collects RxJava subscriptions for a model in a lazily created CompositeDisposable and disposes
 * them when the model is detached. As a lifecycle observer it also unregisters itself from its
 * owner on ON_DESTROY.
 */
package com.weldera.zkotlinmvpsimple.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseModel implements DisposableModel, LifecycleObserver {

    private CompositeDisposable disposables;

    /**
     * Clearing disposes every held subscription; nulling the field afterwards makes the next
     * addDisposable build a fresh container.
     */
    private void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
        disposables = null;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Lazy creation, so a model that never subscribes allocates nothing and a detached model
        // can be reused.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Null subscriptions are ignored rather than added.
        if (disposable != null && disposables !=null) {
            disposables.add(disposable);
        }
    }

    @Override
    public void onDetach() {
        clearDisposables();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public final void onDestroy(@NotNull LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Removing itself stops further lifecycle callbacks to this model from that owner.
        owner.getLifecycle().removeObserver(this);
        com.solmeza.serviceengineer.basepackage.utils.logger.LogUtils.log("BaseModel onDestroy");
    }
}
