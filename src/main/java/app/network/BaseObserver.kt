/*
 * Base RxJava Observer that links a request's lifecycle to an optional View2. It shows loading on
 * subscribe and calls onRefreshComplete on next, error and complete. onNext accepts only
 * ResponseBean values and screens out server-reported errors before handing the value to the
 * subclass's onSuccess.
 */
package app.network

import app.base.StringUtils
import app.mvp.View2
import errors.ErrorHandler
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import app.util.Logger

abstract class BaseObserver<T>(private val view: View2?) : Observer<T> {

    override fun onComplete() {
        Logger.log("onComplete")
        view?.onRefreshComplete()
    }

    override fun onError(e: Throwable) {
        Logger.log("onError" + e.message)
        ErrorHandler.handleError(e,view)
        view?.onRefreshComplete()
        e.printStackTrace()
    }

    override fun onNext(t: T) {
        Logger.log("onNext")
        if (t is ResponseBean) {
            val responseBean = t
            // A response carrying an error is reported instead of being delivered
            if (!StringUtils.isEmpty(responseBean.error) && (responseBean.ErrorCode != 0)) {
                // Example: error "x" with ErrorCode 5 sends error_description to ErrorHandler,
                // while an empty error reaches onSuccess even with the default ErrorCode -1.
                if (StringUtils.isNotEmpty(responseBean.error)) {
                    ErrorHandler.handleError(Throwable(responseBean.error_description),view)
                } else {
                    ErrorHandler.handleError(Throwable(responseBean.Message),view)
                }
            } else {
                onSuccess(t)
            }
        } else {
            // A value that is not a ResponseBean goes to onError, so onRefreshComplete runs there
            // and again below.
            onError(Exception("类型不对"))
        }
        view?.onRefreshComplete()
    }

    abstract fun onSuccess(t: T)

    override fun onSubscribe(d: Disposable) {
        Logger.log("onSubscribe")
        view?.showLoading()
    }
}
