/*
 * Detach callback plus registration of nullable RxJava Disposable objects.
 */
package app.mvp

import io.reactivex.disposables.Disposable

interface LifecycleListener {
    fun onDetach()

    fun addDisposable(disposable: Disposable?)
}
