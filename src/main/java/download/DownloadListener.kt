package download

import io.reactivex.disposables.Disposable
import java.io.File

/**
 * What a download reports, on the main thread: its start (with the handle that cancels it), its
 * progress in bytes and percent (-1 while the size is unknown), then the file or an error text.
 */
interface DownloadListener {
    fun onStart(disposable: Disposable?)
    fun onProgress(downloaded: Long, total: Long, progress: Int)
    fun onSuccess(file: File?)
    fun onError(error: String?)
}
