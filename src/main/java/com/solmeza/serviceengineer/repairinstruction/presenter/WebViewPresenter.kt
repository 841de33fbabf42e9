/*
 * Serves a web-view screen whose one action downloads a file by URL into the app's base directory
 * and then opens it. The target path is built by appending the name to the base directory and
 * checked against that directory's canonical path before DownloadManager is called. The listener
 * callbacks update the view: a loading indicator on start, the saved path and file opening on
 * success, and refresh completion together with the error text on failure.
 */
package com.solmeza.serviceengineer.repairinstruction.presenter

import app.base.FileUtils
import contract.IWebView
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.repairinstruction.model.WebViewModel
import app.util.Logger
import io.reactivex.disposables.Disposable
import java.io.File
import download.DownloadListener
import download.DownloadManager

class WebViewPresenter : BasePresenter<WebViewModel, IWebView>() {

    private var tag = "LoginPresenter"

    init {
        Logger.logTag(tag, "TechSuppPresenter init")
    }

    override fun createModel(): WebViewModel {
        return WebViewModel()
    }
    fun downloadFile(url:String,name:String){
        Logger.logTag("AndroidInterface","downLoadFile file.absolutePath 000 :${url}")
        // The substring removes the name again to recover the base string: base "/d/x/" plus
        // "f.pdf" gives "/d/x/f.pdf", and the base passed on is "/d/x/".
        val target = FileUtils.getBaseDir(getView()?.context)+name
        // A name that resolves outside the base directory, such as "../f.pdf", stops here before
        // any download starts.
        if (!isInsideBaseDir(target.substring(0, target.length - name.length), target)) {
            Logger.log("downloadFile rejected name ${name}")
            return
        }
        DownloadManager.download(url,target,object :DownloadListener{

            override fun onError(error: String?) {
                getView()?.onRefreshComplete()
                // A null error only ends the refresh; a non-null error text is also shown to the
                // user.
                error?.let {
                    getView()?.showMessage(it)
                }
                Logger.log("onError ${Thread.currentThread().name}")
            }

            override fun onStart(disposable: Disposable?) {
                addDisposable(disposable)
                getView()?.showLoading()
                Logger.log("onStart ${Thread.currentThread().name}")
            }

            override fun onSuccess(file: File?) {
                Logger.logTag("AndroidInterface","onEvent file.absolutePath 000 :${file}.absolutePath}")
                // The view's context is needed to open the file, so without a context only the
                // message is shown; onRefreshComplete runs even when the file is null.
                file?.let {
                    getView()?.showMessage("已下载至:${it.absolutePath}")
                    getView()?.context?.let {
                        context ->
                        Logger.logTag("AndroidInterface","onEvent file.absolutePath 111111 :${file.absolutePath}")
                        FileUtils.openFile(it,context)
                    }
                }
                Logger.log("Thrad ${Thread.currentThread().name}")
                getView()?.onRefreshComplete()
            }

            // Progress is only logged and never reported to the view.
            override fun onProgress(countSize: Long, totalSize: Long, progress: Int) {
                Logger.log("progress${progress}")
                Logger.log("onProgress ${Thread.currentThread().name}")
            }

        })
    }

    /**
     * Comparing canonical paths resolves ".." and symlinks, and the added separator keeps "/a/b"
     * from accepting "/a/b2/f".
     */
    private fun isInsideBaseDir(baseDir: String, target: String): Boolean {
        val basePath = File(baseDir).canonicalPath.let { if (it.endsWith(File.separator)) it else it + File.separator }
        return File(target).canonicalPath.startsWith(basePath)
    }

  
}
