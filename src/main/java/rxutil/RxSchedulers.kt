/*
 * Supplies an ObservableTransformer for compose that subscribes upstream on the RxJava io
 * scheduler and delivers emissions on the Android main thread.
 */
package rxutil

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulers {

    /**
     * subscribeOn sets where the source runs wherever it sits in the chain, while observeOn moves
     * only downstream emissions to the main thread.
     */
    private fun <T> ioToMain(observable: Observable<T>): ObservableSource<T> {
        return observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * An alias that returns the same transformer as ioToMainTransformer.
     */
    fun <T> schedulerObservableHelper(): ObservableTransformer<T, T> = ioToMainTransformer()

    fun <T> ioToMainTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            ioToMain(it)
        }
    }

}
