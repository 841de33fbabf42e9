package download

import java.io.File

/**
 * What Base64Downloader reports: its start, then the written file or an error text.
 */
interface Base64DownloadListener {
    fun onStart()
    fun onComplete(file: File?)
    fun onError(message: String?)
}
