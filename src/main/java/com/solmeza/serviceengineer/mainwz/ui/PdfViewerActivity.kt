/*
 * Shows a PDF named by the "url" extra. It works out a local path under the app's base directory
 * from the url and checks that the path stays inside that directory. It then downloads the file
 * there through DownloadManager and renders it in the PDFView once the download succeeds.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.base.FileUtils
import app.base.StatusBarUtils as StatusBarHelper
import app.base.StatusBarUtils

import com.github.barteksc.pdfviewer.PDFView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseActivity

import app.util.Logger

import io.reactivex.disposables.Disposable

import java.io.File

import download.DownloadListener
import download.DownloadManager

class PdfViewerActivity : BaseActivity(), View.OnClickListener {
    private var pdfUrl = ""
      /**
       * Readable from outside, but only this activity sets it, once, in initView.
       */
      var localPath = ""
        private set

    override fun getLayoutId(): Int {
        return  R.layout.activity_pdf_viewer
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 为状态栏添加相应的 padding
        val statusHeight = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, statusHeight, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "试驾协议"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(this)


        pdfUrl = intent.getStringExtra("url") ?: ""
        val basePath = FileUtils.getBaseDir(this)
        // Keeps everything after the first slash. "docs/a/b.pdf" gives "a/b.pdf", and a url with
        // no slash gives indexOf -1, +1 = 0, so the whole url is kept.
        val fileName = pdfUrl.substring(pdfUrl.indexOf("/", 0)+1)

        localPath = basePath + fileName

        // If the resolved path leaves the base directory, nothing is downloaded, and the screen
        // shows only its title bar.
        if (!isInsideDir(File(basePath), File(localPath))) {
            return
        }

        DownloadManager.download(pdfUrl,localPath,object:DownloadListener{
            // The view loads from localPath, not from the File passed in, and only when that File
            // is not null.
            override fun onSuccess(file: File?) {
                file?.let {
                    findViewById<PDFView>(R.id.pdf_view).apply {
                        fromFile(File(localPath)).a(0).load()
                    }
                }
                Logger.debug("Thrad "+Thread.currentThread().name)
            }

            override fun onProgress(bytesRead: Long, totalBytes: Long, progress: Int) {
                Logger.debug("progress"+progress)
                Logger.debug("onProgress "+Thread.currentThread().name)
            }

            override fun onStart(d: Disposable?) {
                Logger.debug("onStart "+Thread.currentThread().name)
            }

            override fun onError(errorMsg: String?) {
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
        }
    }

    /**
     * canonicalPath resolves ".." and symlinks before the prefix check. Adding a separator stops a
     * sibling from matching: with base "/files", the path "/files2/x.pdf" fails the "/files/"
     * prefix.
     */
    private fun isInsideDir(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return targetPath.startsWith(prefix)
    }

    override fun setStatusBar() {
        // 设置状态栏透明
        StatusBarHelper.setTranslucentViewDim(this, null)
    }
}
