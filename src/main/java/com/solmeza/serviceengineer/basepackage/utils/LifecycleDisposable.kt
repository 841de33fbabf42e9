/*
 * Ties an Rx subscription to a lifecycle: once registered as an observer, it waits for ON_DESTROY,
 * then unhooks itself and disposes the subscription.
 */
package com.solmeza.serviceengineer.basepackage.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Disposes the subscription when the owner it observes is destroyed.
 */
class LifecycleDisposable(private val disposable: Disposable) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unhooked first so the destroyed owner drops this observer and its disposable.
            source.lifecycle.removeObserver(this)
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }
}
