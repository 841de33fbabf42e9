/*
 * Loads a vehicle notice's detail, marks it as read, and saves a Base64 payload as a file that is
 * then opened. Each request is subscribed with a private subscriber that registers its
 * subscription with the model and forwards only successful results to the view; failures reach no
 * view method. Detail loading always shows the loading indicator on subscribe and clears it when
 * the stream ends either way, while the mark-as-read call shows nothing of its own. The download
 * writes into the app's base directory and drives the loading indicator through its listener.
 */
package com.solmeza.serviceengineer.announcement.presenter

import app.base.FileUtils
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeDetailBeanResponse
import com.solmeza.serviceengineer.announcement.bean.ReadDetailRequest
import com.solmeza.serviceengineer.announcement.model.VehicleAnnounceDetailModel
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.BooleanResponseDataBean
import download.Base64DownloadListener
import download.Base64Downloader
import io.reactivex.disposables.Disposable
import java.io.File
import app.util.Logger
import net.bravelin.ResponseObserver
import contract.VehicleAnnounceDetailView

class VehicleAnnounceDetailPresenter : BasePresenter<VehicleAnnounceDetailModel, VehicleAnnounceDetailView>() {

    /**
     * doFinally runs after success, error or disposal, so onRefreshComplete is still called when
     * VehicleDetailSubscriber drops the error.
     */
    fun loadDetail(params: ReadDetailRequest) {
        getModel()?.apply {
            fetchCrmNoticeDetail(params)
                .doOnSubscribe { showLoadingIfNeeded() }
                .doFinally { hideLoading() }
                .subscribe(VehicleDetailSubscriber(this, this@VehicleAnnounceDetailPresenter))
        }
    }

    /**
     * Sends the given ReadDetailRequest to the model's markAsRead and hands the returned boolean
     * data to the view's showLoading.
     */
    fun queryStatus(params: ReadDetailRequest) {
        getModel()?.apply {
            markAsRead(params).subscribe(VehicleBooleanSubscriber(this@apply, this@VehicleAnnounceDetailPresenter))
        }
    }


    private class VehicleDetailSubscriber(
        private val model: VehicleAnnounceDetailModel,
        private val presenter: VehicleAnnounceDetailPresenter
    ) :
        ResponseObserver<CrmNoticeDetailBeanResponse>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }

        override fun onError(e: Throwable) {
            // errors are ignored here
        }

        /**
         * Only the response's data field reaches the view, not the response object itself.
         */
        override fun onSuccess(t: CrmNoticeDetailBeanResponse) {
            presenter.getView()?.apply {
                showRecord(t.data)
            }
        }
    }

    private class VehicleBooleanSubscriber(
        private val model: VehicleAnnounceDetailModel,
        private val presenter: VehicleAnnounceDetailPresenter
    ) :
        ResponseObserver<BooleanResponseDataBean>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }

        override fun onError(e: Throwable) {
            // errors are ignored here
        }

        override fun onSuccess(t: BooleanResponseDataBean) {
            presenter.getView()?.apply {
                showLoading(t.data)
            }
        }
    }

    private fun showLoadingIfNeeded() {

        getView()?.showLoading()

    }

    private fun hideLoading() {
        getView()?.onRefreshComplete()
    }

    /**
     * Follows the same flow as the URL download in AnnouncementDetailPresenter, but the file
     * content comes from the base64 string, and onStart receives no disposable to register.
     */
    fun downloadFile(base64: String, name: String) {
        Base64Downloader.download(base64, FileUtils.getBaseDir(getView()?.context) + name, object : Base64DownloadListener {
            override fun onStart() {
                getView()?.showLoading()
                Logger.log("onStart ${Thread.currentThread().name}")
            }

            override fun onComplete(file: File?) {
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

    override fun createModel(): VehicleAnnounceDetailModel {
        return VehicleAnnounceDetailModel()
    }
}
