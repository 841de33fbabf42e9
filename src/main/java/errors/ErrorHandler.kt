/*
 * Maps a failure to a short user message and shows it on the view, if one is given.
 */
package errors

import app.mvp.View2
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Turns a failed call into a message on the view.
 */
object ErrorHandler {

    fun handle(e: Throwable, view: View2?) {
        // SocketTimeoutException is an IOException, so it is tested first. Swapping the two would
        // give timeouts the generic connection message.
        val message = when (e) {
            is SocketTimeoutException -> "网络连接超时"
            is HttpException -> "网络错误(${e.code()})"
            is IOException -> "网络连接失败"
            else -> e.message ?: "未知错误"
        }
        view?.showError(message)
    }

    fun handleError(e: Throwable, view: View2?) = handle(e, view)
}
