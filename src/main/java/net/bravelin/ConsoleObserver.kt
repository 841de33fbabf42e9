/*
 * Base RxJava Observer that unwraps BaseConsoleResponse items for subclasses, which only implement
 * onSuccess. onSubscribe shows loading, and onNext passes accepted responses to onSuccess. For
 * refused responses, error code 000031 toasts on the current activity and clears the activity
 * stack, while other refusals go to ErrorHandler. Each callback except onSubscribe ends by calling
 * onRefreshComplete.
 */
package net.bravelin

import stack.ActivityStack
import app.mvp.View2
import app.nav.AppUtils
import com.solmeza.serviceengineer.basepackage.bean.BaseConsoleResponse
import app.util.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import errors.ErrorHandler

abstract class ConsoleObserver<T>(private val view: View2? = null) : Observer<T> {

    abstract fun onSuccess(data: T)

    override fun onComplete() {
        Logger.log("onComplete")
        view?.onRefreshComplete()
    }

    override fun onError(e: Throwable) {
        Logger.log("onError" + e.message)
        ErrorHandler.handle(e, view)
        view?.onRefreshComplete()
        e.printStackTrace()
    }

    override fun onNext(o: T) {
        Logger.log("onNext ")
        if (o is BaseConsoleResponse){
            // Accepted when success is true or code is 200; for example, success false with code
            // 200 still reaches onSuccess.
            if (!(o.success || 200 == o.code)) {
                Logger.log("onNext 无效")
                if ("000031" == o.errorCode) {
                    Logger.log("登录过期,请重新登录")
                    ActivityStack.getInstance().apply {
                        currentActivity()?.let {
                            AppUtils.showToast(it, "登录过期,请重新登录")
                        }
                        clearAll()
                    }
                } else {
                    ErrorHandler.handle(Throwable(o.errorMessage), view)
                }
            } else {
                onSuccess(o)
            }
        }else {
            // onError already calls onRefreshComplete, so this path calls it twice.
            onError(java.lang.Exception("类型不对"))
        }

        view?.onRefreshComplete()
    }

    override fun onSubscribe(d: Disposable) {
        Logger.log("onSubscribe")
        view?.showLoading()
    }
}
