/*
 * Backs a repair-suggestion detail screen: it loads a detail record by id and downloads
 * attachments into the app's base directory, then opens them. downloadFile builds the target path
 * from the base directory plus the given name and refuses names that resolve outside that
 * directory. It then passes the download to DownloadManager, whose listener drives the view:
 * loading on start, a message and file opening on success, and refresh completion on both success
 * and error. Disposables from the download and from the detail request are both registered through
 * addDisposable.
 */
package com.solmeza.serviceengineer.repairinstruction.presenter

import app.base.FileUtils
import contract.RepairSuggestView2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestDetailBean
import com.solmeza.serviceengineer.repairinstruction.model.RepairSuggestDetailModel
import app.util.Logger
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import java.io.File
import download.DownloadListener
import download.DownloadManager

class RepairSuggestDetailPresenter : BasePresenter<RepairSuggestDetailModel, RepairSuggestView2>() {

    private var tag = "LoginPresenter"

    init {
        Logger.logTag(tag, "TechSuppPresenter init")
    }

    fun downloadFile(url: String, name:String){
        // The name is appended by plain concatenation, and the substring strips it off again to
        // recover the base string: with base "/d/x/" and name "a.pdf", the target is "/d/x/a.pdf"
        // and the base passed on is "/d/x/".
        val target = FileUtils.getBaseDir(getView()?.context)+name
        // Names such as "../other.pdf" whose canonical path leaves the base directory are logged
        // and no download starts.
        if (!isInsideBaseDir(target.substring(0, target.length - name.length), target)) {
            Logger.log("downloadFile rejected name ${name}")
            return
        }
        DownloadManager.download(url,target,object :
            DownloadListener {
            // Only the refresh state is ended; the error text is neither shown nor logged here.
            override fun onError(error: String?) {
                getView()?.onRefreshComplete()
                Logger.log("onError ${Thread.currentThread().name}")
            }

            override fun onStart(disposable: Disposable?) {
                addDisposable(disposable)
                getView()?.showLoading()
                Logger.log("onStart ${Thread.currentThread().name}")
            }

            override fun onSuccess(file: File?) {
                // With a null file there is no message and no open attempt, but onRefreshComplete
                // below still runs.
                file?.let {
                    getView()?.showMessage("已下载至:${it.absolutePath}")
                    getView()?.context?.let { it1 -> FileUtils.openFile(it, it1) }
                }
                Logger.log("Thrad ${Thread.currentThread().name}")
                getView()?.onRefreshComplete()
            }

            override fun onProgress(countSize: Long, totalSize: Long, progress: Int) {
                Logger.log("progress${progress}")
                Logger.log("onProgress ${Thread.currentThread().name}")
            }

        })
    }

    /**
     * canonicalPath resolves ".." and symlinks before comparing. The trailing separator stops
     * "/a/b" from matching "/a/b2/f". For example, "/a/b/../c" becomes "/a/c" and fails the check.
     */
    private fun isInsideBaseDir(baseDir: String, target: String): Boolean {
        val basePath = File(baseDir).canonicalPath.let { if (it.endsWith(File.separator)) it else it + File.separator }
        return File(target).canonicalPath.startsWith(basePath)
    }
    fun loadDetail(id:String){
        getModel()?.getRepairSuggestDetail(id)?.subscribe(object : ResponseObserver<RepairSuggestDetailBean>(getView()){
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Registering the subscription with the presenter lets it be disposed together
                // with the download disposable.
                addDisposable(d)
            }

            override fun onSuccess(resp: RepairSuggestDetailBean) {
                getView()?.showDetail(resp)
            }

        })
    }

    override fun createModel(): RepairSuggestDetailModel {
        return RepairSuggestDetailModel()
    }
}
