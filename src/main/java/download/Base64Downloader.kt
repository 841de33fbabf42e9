package download

import android.util.Base64
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Writes a file whose content arrives as base64 text (vehicle announcement attachments) to the
 * target path, off the main thread; the listener hears of it on the main thread.
 */
object Base64Downloader {

    @JvmStatic
    fun download(base64: String, targetPath: String, listener: Base64DownloadListener) {
        listener.onStart()
        Observable.fromCallable {
            val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
            val target = File(targetPath)
            target.parentFile?.mkdirs()
            target.writeBytes(bytes)
            target
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener.onComplete(it) }, { listener.onError(it.message ?: it.toString()) })
    }
}
