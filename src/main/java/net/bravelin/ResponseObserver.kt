/*
 * Base RxJava Observer for BaseResponse items, where subclasses implement onSuccess. A response is
 * refused only when result is not SUCCEED and code is not 200. Error code 000031 then toasts on
 * the current activity and clears the activity stack, while other refusals go to ErrorHandler and
 * onError. Each callback except onSubscribe, which shows loading, calls onRefreshComplete.
 */
package net.bravelin

import stack.ActivityStack
import app.mvp.View2
import app.nav.AppUtils
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import app.util.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import errors.ErrorHandler

abstract class ResponseObserver<T>(private val view: View2? = null) : Observer<T> {

    /** The refusal onNext has already handed to ErrorHandler, so onError does not hand it again. */
    private var handled: Throwable? = null

    abstract fun onSuccess(data: T)

    override fun onComplete() {
        Logger.log("onComplete")
        view?.onRefreshComplete()
    }

    override fun onError(e: Throwable) {
        Logger.log("onError" + e.message)
        // Compared by identity, so only the exact Throwable stored by onNext is skipped; a new one
        // with the same message is still handled.
        if (e !== handled) ErrorHandler.handle(e, view)
        view?.onRefreshComplete()
        e.printStackTrace()
    }

    override fun onNext(t: T) {
        Logger.log("onNext ")
        if (t is BaseResponse) {
            if ("SUCCEED" != t.result && 200 != t.code) {
                Logger.log("onNext 无效")

                if ("000031" == t.errorCode) {
                    Logger.log("登录过期,请重新登录")
                    ActivityStack.getInstance().apply {
                        currentActivity()?.let {
                            AppUtils.showToast(it, "登录过期,请重新登录")
                        }
                        clearAll()
                    }
                } else {
                    // ErrorHandler takes the message once, here, also for observers whose onError
                    // does not call this one.
                    handled = Throwable(t.errorMessage)
                    ErrorHandler.handle(handled!!, view)
                    // The base onError therefore only refreshes and prints, and onNext then calls
                    // onRefreshComplete a second time.
                    onError(handled!!)
                }
            } else {
                onSuccess(t)
            }
        } else {
            onError(java.lang.Exception("类型不对"))
        }
        view?.onRefreshComplete()
    }

    override fun onSubscribe(d: Disposable) {
        Logger.log("onSubscribe")
        view?.showLoading()
    }
}
