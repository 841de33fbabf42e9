/*
 * Turns ReplaySearchModel streams into PreApplyAuthBaseView updates. Each load and submit method
 * acts only when getModel() is non-null. It subscribes a ResponseObserver, gives the Disposable to
 * the model's addDisposable and forwards the result to a view method. The three submit methods
 * report the outcome through showTotalCount: 0 after success, 1 after an error.
 * loadReplaySearchList adds paging, choosing both its loading indicators and its result handler by
 * isRefresh. downloadFile does not go through the model: it uses DownloadManager and registers its
 * Disposable with the presenter's own addDisposable.
 */
package com.solmeza.serviceengineer.claim.presenter

import android.annotation.SuppressLint
import android.content.Context
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.claim.bean.ApplyExtryBean
import com.solmeza.serviceengineer.claim.bean.PreApplyAuthBean
import com.solmeza.serviceengineer.claim.bean.ReplayRequestData
import com.solmeza.serviceengineer.claim.bean.ReplaySearchBean
import com.solmeza.serviceengineer.claim.model.ReplaySearchModel
import app.claim.PreApplyAuthBaseView
import app.util.Logger as LogUtil
import download.DownloadListener
import download.DownloadManager
import io.reactivex.disposables.Disposable
import app.util.Logger
import net.bravelin.ResponseObserver
import app.base.FileUtils
import java.io.File

class ReplaySearchPresenter : BasePresenter<ReplaySearchModel, PreApplyAuthBaseView>() {


    fun loadApplyExtry(id: String) {
        // If getModel() returns null, nothing is requested and the view is never told.
        getModel()?.let { model ->

            model.getApplyExtry(id).subscribe(object : ResponseObserver<ApplyExtryBean>(getView()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription is kept by the model, not by this presenter. Code that
                    // disposes requests must therefore go through the model.
                    model.addDisposable(d)
                }

                override fun onSuccess(data: ApplyExtryBean) {
                    // getView() is read again when the result arrives, so a view that is gone by
                    // then receives nothing.
                    getView()?.showApplyEntry(data)
                }
            })
        }
    }


    fun loadPreApplyAuth(id: String) {
        getModel()?.let { model ->
            model.getPreApplyAuth(id).subscribe(object : ResponseObserver<PreApplyAuthBean>(getView()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }

                override fun onSuccess(data: PreApplyAuthBean) {
                    getView()?.showPreApplyAuth(data)
                }
            })
        }
    }

    fun loadOuterPurchaseOrder(id: String) {
        Logger.log("getouterPurchaseOrder 111111 onResult")
        getModel()?.let { model ->
            model.getOuterPurchaseOrder(id).subscribe(object :
                ResponseObserver<PreApplyAuthBean>(getView()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }

                override fun onSuccess(data: PreApplyAuthBean) {
                    Logger.log("getouterPurchaseOrder 00000 onResult")
                    // The result goes to showPreApplyAuthError, not to showPreApplyAuth as in
                    // loadPreApplyAuth, even though both deliver a PreApplyAuthBean.
                    getView()?.showPreApplyAuthError(data)
                }
            })
        }
    }

    fun loadPreApplyAuthById(id: String) {
        getModel()?.let { model ->

            model.getPreApplyAuthById(id).subscribe(object :
                ResponseObserver<PreApplyAuthBean>(getView()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }


                override fun onSuccess(data: PreApplyAuthBean) {
                    // The result goes to showPreApplyAuthDetail, a third view method for the same
                    // bean type.
                    getView()?.showPreApplyAuthDetail(data)
                }
            })
        }
    }


    /**
     * Approves the order. The view learns the outcome from showTotalCount: 0 on success, 1 on
     * error.
     */
    fun submitApplyOrder(
        applyOrderType: String,
        id: String,
        remark: String
    ) {
        getModel()?.let { model ->
            model.submitApplyOrder(applyOrderType, id, remark)
                .subscribe(object : ResponseObserver<BaseResponse>(getView()) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                    override fun onSuccess(data: BaseResponse) {
                        getView()?.showMessage("提交成功")
                        getView()?.showTotalCount(0)
                    }

                    override fun onError(e: Throwable) {
                        // super.onError runs first, so ResponseObserver's own error handling still
                        // happens before the failure flag of 1 is sent.
                        super.onError(e)
                        getView()?.showTotalCount(1)
                    }
                })
        }
    }

    /**
     * Rejects the order, with handlers identical to submitApplyOrder. A change to how outcomes are
     * signalled must be made in all three submit methods.
     */
    fun submitApplyRemark(
        applyOrderType: String,
        id: String,
        remark: String
    ) {
        getModel()?.let { model ->
            model.submitApplyRemark(applyOrderType, id, remark)
                .subscribe(object : ResponseObserver<BaseResponse>(getView()) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                    override fun onSuccess(data: BaseResponse) {
                        getView()?.showMessage("提交成功")
                        getView()?.showTotalCount(0)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        getView()?.showTotalCount(1)
                    }
                })
        }
    }

    /**
     * Refuses the order through the model's submitApplyWithRemark, with the same 0/1 signalling.
     */
    fun submitApplyWithRemark(
        applyOrderType: String,
        id: String,
        remark: String
    ) {
        getModel()?.let { model ->
            model.submitApplyWithRemark(applyOrderType, id, remark)
                .subscribe(object : ResponseObserver<BaseResponse>(getView()) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                    override fun onSuccess(data: BaseResponse) {
                        getView()?.showMessage("提交成功")
                        getView()?.showTotalCount(0)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        getView()?.showTotalCount(1)
                    }
                })
        }
    }

    @SuppressLint("CheckResult")
    fun downloadFile(url: String, name: String, ctx: Context) {
        // The target path is plain string concatenation. For example, a base dir "/data/files/"
        // and name "a.pdf" give "/data/files/a.pdf", but no separator is added between them.
        DownloadManager.download(url, FileUtils.getBaseDir(ctx) + name, object : DownloadListener {
            override fun onProgress(bytesRead: Long, contentLength: Long, progress: Int) {
                LogUtil.log("progress" + progress.toString())
                LogUtil.log("onProgress " + Thread.currentThread().name)
            }

            override fun onSuccess(file: File?) {
                // A null file skips the message and the open step, but onRefreshComplete is still
                // called.
                if (file != null) {
                    getView()?.showMessage("已下载至:" + file.absolutePath)
                    FileUtils.openFile(file, ctx)
                }
                LogUtil.log("Thrad " + Thread.currentThread().name)
                getView()?.onRefreshComplete()
            }

            override fun onStart(d: Disposable?) {
                // d is nullable and goes to the presenter's addDisposable, not the model's.
                addDisposable(d)
                // Both onSuccess and onError end with onRefreshComplete after this showLoading.
                getView()?.showLoading()
                LogUtil.log("onStart " + Thread.currentThread().name)
            }

            override fun onError(error: String?) {
                // The error text is not shown to the user, only logged with the thread name.
                getView()?.onRefreshComplete()
                LogUtil.log("onError " + Thread.currentThread().name)
            }
        })
    }


    /**
     * On refresh, the caller's ReplayRequestData is changed in place to page 1. Otherwise, current
     * is sent as the caller left it, with no increment here.
     */
    fun loadReplaySearchList(isRefresh: Boolean, replayRequestData: ReplayRequestData) {
        if (isRefresh) {
            replayRequestData.current = 1
        }
        getModel()?.let { model ->
            model.queryReplaySearchList(replayRequestData)
                .doOnSubscribe {
                    if (isRefresh) {
                        getView()?.setRefreshing3(true)
                    } else {
                        getView()?.showLoading()
                    }
                }
                .doFinally {
                    if (isRefresh) {
                        getView()?.setRefreshing3(false)
                    } else {
                        getView()?.onRefreshComplete()
                    }
                }
                .subscribe(
                    ReplaySearchObserver(model, isRefresh, this@ReplaySearchPresenter)
                )
        }
    }

    // Delivers a page of search results; a refresh replaces the list, otherwise the page is appended.
    private class ReplaySearchObserver(
        private val model: ReplaySearchModel,
        private val isRefresh: Boolean,
        private val presenter: ReplaySearchPresenter
    ) : ResponseObserver<ReplaySearchBean>() {

        /**
         * The Disposable is kept by the model, as in the other load methods.
         */
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }

        override fun onSuccess(data: ReplaySearchBean) {
            if (isRefresh) {
                presenter.getView()?.showReplaySearch(data)
            } else {
                presenter.getView()?.showReplaySearchDetail(data)
            }
        }

        /**
         * super.onError is not called here, unlike in the submit methods, so ResponseObserver's
         * default error handling is skipped. A failed refresh calls showLoading2; a failed page
         * load calls onSubmitSuccess.
         */
        override fun onError(e: Throwable) {
            Logger.log("getReplaySearchListData:" + e.message)
            if (isRefresh) {
                presenter.getView()?.showLoading2()
            } else {
                presenter.getView()?.onSubmitSuccess()
            }
        }
    }

    /**
     * Returns a new ReplaySearchModel each time it is called.
     */
    override fun createModel(): ReplaySearchModel {
        return ReplaySearchModel()
    }
}
