/*
 * Fetches one announcement's detail for the view, and downloads an attachment into the app's base
 * directory and opens it. The detail request goes through a model observable whose subscription is
 * registered with the model, and the result is passed to the view's showDetail. The download
 * reports back through a listener that registers its disposable with the presenter. That listener
 * shows the loading indicator on start and ends it on success or on error.
 */
package com.solmeza.serviceengineer.announcement.presenter

import app.base.FileUtils
import com.solmeza.serviceengineer.announcement.bean.AnnounceDetailBean
import com.solmeza.serviceengineer.announcement.model.AnnouncemenDetailtModel
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import download.DownloadListener
import download.DownloadManager
import io.reactivex.disposables.Disposable
import java.io.File
import app.util.Logger
import net.bravelin.ResponseObserver
import contract.AnnounmentDetailView as AnnouncementDetailView

class AnnouncementDetailPresenter : BasePresenter<AnnouncemenDetailtModel, AnnouncementDetailView>() {

    fun loadDetail(id: String) {
        getModel()?.apply {
            fetchAnnounceDetail(id)
                .subscribe(AnnouncementDetailSubscriber(this, this@AnnouncementDetailPresenter, getView()))
        }
    }

    /**
     * The target path is the base directory string from FileUtils joined directly with name. On
     * success a message with the file's absolute path is shown and the file is opened with the
     * view's context. A null file skips both steps but still ends the loading state.
     */
    fun downloadFile(url: String, name: String) {
        DownloadManager.download(
            url,
            FileUtils.getBaseDir(getView()?.context) + name,
            object : DownloadListener {
                override fun onStart(disposable: Disposable?) {
                    addDisposable(disposable)
                    getView()?.showLoading()
                    Logger.log("onStart ${Thread.currentThread().name}")
                }

                override fun onProgress(bytesDone: Long, total: Long, progress: Int) {
                    Logger.log("progress$progress")
                    Logger.log("onProgress ${Thread.currentThread().name}")
                }

                override fun onSuccess(file: File?) {
                    file?.apply {
                        getView()?.showMessage("已下载至:" + absolutePath)
                        getView()?.context?.let { FileUtils.openFile(this, it) }
                    }

                    Logger.log("Thrad ${Thread.currentThread().name}")
                    getView()?.onRefreshComplete();
                }

                override fun onError(message: String?) {
                    getView()?.onRefreshComplete();

                    Logger.log("onError ${Thread.currentThread().name}")
                }
            })
    }

    /**
     * The view is captured once, when loadDetail runs, and passed to ResponseObserver, while
     * onSuccess reads the presenter's current view instead.
     */
    private class AnnouncementDetailSubscriber(
        private val model: AnnouncemenDetailtModel,
        private val presenter: AnnouncementDetailPresenter,
        view: AnnouncementDetailView?
    ) :
        ResponseObserver<AnnounceDetailBean>(view) {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }

        override fun onSuccess(t: AnnounceDetailBean) {
            presenter.getView()?.apply {
                showDetail(t)
            }
        }
    }

    override fun createModel(): AnnouncemenDetailtModel {
        return AnnouncemenDetailtModel()
    }
}
