/*
 * Loads a repair instruction detail for RepairInstrucDetailView and downloads files attached to
 * it. loadDetail passes the loaded bean to showDetail. downloadFile shows loading when
 * DownloadManager starts, reports the saved path and opens the file on success, and calls
 * onRefreshComplete on success and on error alike. Both methods register their Disposable through
 * the presenter's addDisposable.
 */
package com.solmeza.serviceengineer.repairinstruction.presenter

import app.base.FileUtils
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucDetailBean
import com.solmeza.serviceengineer.repairinstruction.model.RepairInstructionDetailModel
import contract.RepairInstrucDetailView
import download.DownloadListener
import download.DownloadManager
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import java.io.File

/** Presenter for the native knowledge detail: loads the detail and downloads its attachments. */
class RepairInstrutionDetailPresenter : BasePresenter<RepairInstructionDetailModel, RepairInstrucDetailView>() {

    override fun createModel() = RepairInstructionDetailModel()

    fun loadDetail(id: String) {
        getModel()?.getRepairInstructionDetail(id)?.subscribe(object : ResponseObserver<RepairInstrucDetailBean>(getView()) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }

            override fun onSuccess(data: RepairInstrucDetailBean) {
                getView()?.showDetail(data)
            }
        })
    }

    /** Saves the file under the app's base dir and opens it. */
    fun downloadFile(url: String, name: String) {
        val context = getView()?.getContext() ?: return
        // File(name).name keeps only the last path segment, so a name like docs/a.pdf is saved as
        // a.pdf. The base dir string is joined to it as it is.
        DownloadManager.download(url, FileUtils.getBaseDir(context) + File(name).name, object : DownloadListener {
            override fun onStart(disposable: Disposable?) {
                addDisposable(disposable)
                getView()?.showLoading()
            }

            // No progress reaches the view; only the start and the end do.
            override fun onProgress(downloaded: Long, total: Long, progress: Int) {}

            override fun onSuccess(file: File?) {
                // A null file skips the message and the open, but onRefreshComplete still runs.
                file?.let {
                    getView()?.showMessage("已下载至:${it.absolutePath}")
                    FileUtils.openFile(it, context)
                }
                getView()?.onRefreshComplete()
            }

            // The error text is not shown; only the refresh is completed.
            override fun onError(error: String?) {
                getView()?.onRefreshComplete()
            }
        })
    }
}
