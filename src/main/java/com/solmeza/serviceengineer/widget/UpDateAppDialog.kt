/*
 * Drives an app-update prompt. The setters fill the version, notes, URL and force flag, and
 * initViews writes them into the layout. The install button either installs an APK that is already
 * downloaded, or starts the download and installs when it ends. download fetches the file on a
 * plain thread and posts the result through mainHandler, so onDownloaded clears the busy flag,
 * stores the file and updates the views on the main thread. The downloading, apkFile and
 * installWhenDone fields are the state these paths share.
 */
package com.solmeza.serviceengineer.widget

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.base.ApkInstaller
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * 版本更新弹窗: shows the new version and what it brings, downloads the APK and hands it to
 * ApkInstaller. A forced update has no way to close the dialog.
 */
class UpDateAppDialog(private val activity: Activity) : BaseDialog(activity) {

    /**
     * download reads downloadUrl and versionCode when it starts; a null or empty URL makes it
     * return without doing anything.
     */
    private var downloadUrl: String? = null
    private var versionCode: Int = 0
    private var updateContent: String = ""
    private var forceUpdate = false

    /** The finished download, once there is one. */
    private var apkFile: File? = null
    /**
     * downloading stops a second download while one runs. installWhenDone records that install was
     * tapped before the file existed, so onDownloaded installs at once; preDownload sets neither,
     * so it only keeps the file.
     */
    private var downloading = false
    private var installWhenDone = false
    /**
     * Carries the download result from the worker thread back to the main thread, where views may
     * be touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int = R.layout.dialog_update_app

    override fun isCancelable(): Boolean = !forceUpdate

    fun setDownloadUrl(url: String?) {
        downloadUrl = url
    }

    fun setVersionCode(code: Int) {
        versionCode = code
    }

    fun setUpdateContent(content: String) {
        updateContent = content
    }

    fun setForceUpdate(force: Boolean) {
        forceUpdate = force
    }

    /**
     * With no active network or no capabilities for it, this returns false.
     */
    fun isWifi(): Boolean {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /** Starts the download now, so that the update installs at once when the user agrees. */
    fun preDownload() {
        download()
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_update_version).text =
            activity.getString(R.string.start_update_version, versionCode.toString())
        findViewById<TextView>(R.id.tv_update_content).text = updateContent
        // Hiding the later button on a forced update leaves install as the only action on the
        // dialog, in line with isCancelable.
        findViewById<TextView>(R.id.tv_update_later).visibility = if (forceUpdate) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_update_later).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_update_now).setOnClickListener {
            // Copied to a local so the null check still holds even though apkFile is a mutable
            // property.
            val file = apkFile
            if (file != null) {
                install(file)
            } else {
                // If a preDownload is already running, download returns at once and this flag
                // makes its result install. The button stays disabled until onDownloaded enables
                // it, so repeated taps cannot queue more downloads.
                installWhenDone = true
                findViewById<ProgressBar>(R.id.pb_update).visibility = View.VISIBLE
                it.isEnabled = false
                download()
            }
        }
    }

    private fun download() {
        val url = downloadUrl
        if (downloading || apkFile != null || url.isNullOrEmpty()) return
        downloading = true
        Thread {
            // Each version gets its own file name. For example, versionCode 42 gives update_42.apk
            // in acmefiles under filesDir, and mkdirs creates the folder on first use.
            val target = File(File(activity.filesDir, "acmefiles").apply { mkdirs() }, "update_$versionCode.apk")
            val done = try {
                // The blocking execute runs on the worker thread, and use closes the response. A
                // non-2xx code or a missing body counts as a failure.
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) return@use false
                    target.outputStream().use { out -> body.byteStream().copyTo(out) }
                    true
                }
            } catch (e: Exception) {
                // Any exception, such as a network or I/O error, becomes a failed result instead
                // of ending the thread with an error.
                false
            }
            // A null file tells onDownloaded that the download failed.
            mainHandler.post { onDownloaded(if (done) target else null) }
        }.start()
    }

    private fun onDownloaded(file: File?) {
        downloading = false
        apkFile = file
        // If the dialog is no longer shown, the file is still stored, so a later tap on this
        // instance installs it without downloading again.
        if (!isShowing) return
        findViewById<ProgressBar>(R.id.pb_update).visibility = View.GONE
        findViewById<TextView>(R.id.tv_update_now).isEnabled = true
        // On failure the notes are replaced by the failure text and the button is enabled again,
        // so a new tap retries the download.
        if (file == null) {
            findViewById<TextView>(R.id.tv_update_content).text = activity.getString(R.string.start_update_failed)
        } else if (installWhenDone) {
            install(file)
        }
    }

    private fun install(file: File) {
        // For a forced update the dialog stays shown while the installer starts.
        if (!forceUpdate) {
            dismiss()
        }
        ApkInstaller.install(file.absolutePath, activity)
    }
}
