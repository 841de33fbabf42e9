/*
 * Streams a URL to a file on an IO thread and reports back on the main thread through a
 * DownloadListener. A single Observable<Any> carries the Progress values and, last, the finished
 * File. The observer tells these apart by type and makes the matching listener call. Disposing the
 * handle given to onStart stops the copy loop before its next chunk and removes the temp file. An
 * exception thrown inside the create block, such as a failed response or a failed rename, reaches
 * onError as text.
 */
package download

import app.base.FileUtils
import app.config.UrlConfig
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Downloads a file: the bytes go to a temp file beside the target, which takes the target's name
 * only once complete, so a broken download never leaves a partial file under that name.
 */
object DownloadManager {

    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    private class Progress(val downloaded: Long, val total: Long, val progress: Int)

    @JvmStatic
    fun download(url: String, targetPath: String, listener: DownloadListener) {
        Observable.create<Any> { emitter ->
            val request = Request.Builder().url(UrlConfig.toBackend(HttpUrl.get(url))).build()
            client.newCall(request).execute().use { response ->
                val body = response.body()
                // A non-2xx code or a missing body throws, so onError receives a text that carries
                // the HTTP code.
                if (!response.isSuccessful || body == null) {
                    throw IOException("下载失败(${response.code()})")
                }
                val target = File(targetPath)
                target.parentFile?.mkdirs()
                val temp = FileUtils.buildTempFile(target.name, targetPath)
                val total = body.contentLength()
                var downloaded = 0L
                // The starting value is below any real percent, so the first chunk always emits.
                // After that, a Progress goes out only when the whole percent changes. For
                // example, 512 of 2048 bytes gives 25, and no further Progress goes out until the
                // percent reaches 26. With an unknown length (contentLength -1), every chunk
                // yields -1, so only one Progress is emitted.
                var lastProgress = Int.MIN_VALUE
                body.byteStream().use { input ->
                    FileOutputStream(temp).use { output ->
                        val buffer = ByteArray(8192)
                        while (!emitter.isDisposed) {
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                            downloaded += read
                            val progress = if (total > 0) (downloaded * 100 / total).toInt() else -1
                            if (progress != lastProgress) {
                                lastProgress = progress
                                emitter.onNext(Progress(downloaded, total, progress))
                            }
                        }
                    }
                }
                // If the download is disposed mid-copy, the partial temp file is dropped and
                // nothing more is emitted.
                if (emitter.isDisposed) {
                    temp.delete()
                    return@create
                }
                // Any existing target is removed before the rename. If the rename fails, the temp
                // file is deleted and the download ends in onError.
                if (target.exists()) target.delete()
                if (!temp.renameTo(target)) {
                    temp.delete()
                    throw IOException("无法保存文件: $targetPath")
                }
                emitter.onNext(target)
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    listener.onStart(d)
                }

                override fun onNext(value: Any) {
                    when (value) {
                        is Progress -> listener.onProgress(value.downloaded, value.total, value.progress)
                        is File -> listener.onSuccess(value)
                    }
                }

                // A null message falls back to toString, so the listener always receives text.
                override fun onError(e: Throwable) {
                    listener.onError(e.message ?: e.toString())
                }

                override fun onComplete() {
                }
            })
    }
}
