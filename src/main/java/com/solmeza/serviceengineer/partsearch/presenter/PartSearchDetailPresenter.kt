/*
 * Presenter for a part-search detail screen that loads a part by id, loads labels by dictionary
 * code, submits a search or feedback, and downloads a file for the user to open. Each model
 * request passes its result to one view callback. Subscriptions from the detail load and the
 * download go to the presenter's own addDisposable, while the other requests use the model's. The
 * download does not go through the model and uses DownloadManager directly.
 */
package com.solmeza.serviceengineer.partsearch.presenter

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.partsearch.bean.PartSearchDetailBean
import com.solmeza.serviceengineer.partsearch.bean.PartSearchParams
import com.solmeza.serviceengineer.partsearch.bean.SearchPartFeedBack
import com.solmeza.serviceengineer.partsearch.model.PartSearchDetailModel
import download.DownloadListener
import download.DownloadManager
import io.reactivex.disposables.Disposable
import java.io.File
import app.util.Logger
import net.bravelin.ResponseObserver
import contract.PartSearchDetailView
import app.base.FileUtils

class PartSearchDetailPresenter : BasePresenter<PartSearchDetailModel, PartSearchDetailView>() {

    override fun createModel(): PartSearchDetailModel {
        return PartSearchDetailModel()
    }

    /**
     * The id goes to the model unchanged. getView() is passed to ResponseObserver, which the
     * dictionary load does not do.
     */
    fun loadPartDetail(id: String) {
        getModel()?.let {
            it.getPartDetail(id).subscribe(object :
                ResponseObserver<PartSearchDetailBean>(getView()) {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(disposable)
                }

                override fun onSuccess(data: PartSearchDetailBean) {
                    getView()?.showPartSearchDetail(data)
                }

            })
        }
    }

    /**
     * 按字典编码加载事业部
     */
    fun loadDictDetail(sysDictCode: String) {
        // The whole BranchCompany reaches showLabels without a null check on data, unlike
        // loadBranchCompany in the drawing presenter.
        getModel()?.let {
            it.getBranchCompany(sysDictCode).subscribe(object :
                ResponseObserver<BranchCompany>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    it.addDisposable(d)
                }

                override fun onSuccess(t: BranchCompany) {
                    getView()?.showLabels(t)
                }

            })
        }
    }

    /**
     * 提交配件查询
     */
    fun submitSearch(parms: PartSearchParams) {
        // The params object is passed to submitPartSearch as given, and the BaseResponse goes to
        // onCommitSuccess.
        getModel()?.let {
            it.submitPartSearch(parms).subscribe(object :
                ResponseObserver<BaseResponse>(getView()) {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    it.addDisposable(disposable)
                }

                override fun onSuccess(data: BaseResponse) {
                    getView()?.onCommitSuccess(data)
                }

            })
        }
    }

    /**
     * 提交配件查询反馈
     */
    fun submitFeedBack(params: SearchPartFeedBack) {
        // Shares the submit pattern but reports through the view's onSuccess, not onCommitSuccess.
        getModel()?.let {
            it.submitFeedBack(params).subscribe(object :
                ResponseObserver<BaseResponse>(getView()) {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    it.addDisposable(disposable)
                }

                override fun onSuccess(data: BaseResponse) {
                    getView()?.onSuccess(data)
                }

            })
        }
    }

    /**
     * The target path joins the base directory string and name by plain concatenation. For
     * example, a base of "/x/" and "a.pdf" give "/x/a.pdf", so any separator has to come from the
     * base directory string.
     */
    fun downloadFile(url: String, name: String) {
        DownloadManager.download(
            url,
            FileUtils.getBaseDir(getView()?.getContext()) + name,
            object : DownloadListener {
                override fun onSuccess(file: File?) {
                    // A null file skips the message and the open step, but onRefreshComplete below
                    // still runs.
                    file?.let {
                        getView()?.showMessage("已下载至:${it.absolutePath}")
                        // Opening the file needs a Context, so it is skipped when the view or its
                        // context is gone.
                        getView()?.getContext()?.let { it1 ->
                            FileUtils.openFile(
                                it, it1
                            )
                        }
                    }

                    Logger.log("Thrad ${Thread.currentThread().name}")

                    getView()?.onRefreshComplete()
                }

                // On failure the refresh state ends, but msg is not shown to the user.
                override fun onError(msg: String?) {
                    getView()?.onRefreshComplete()
                    Logger.log("onError ${Thread.currentThread().name}")
                }

                // Registering the disposable on the presenter ties the download to the presenter's
                // subscriptions, and the loading indicator starts with the download.
                override fun onStart(disposable: Disposable?) {
                    addDisposable(disposable)
                    getView()?.showLoading()
                    Logger.log("onStart ${Thread.currentThread().name}")
                }

                // Progress is only logged. total and done are not used.
                override fun onProgress(total: Long, done: Long, progress: Int) {
                    Logger.log("progress$progress")
                    Logger.log("onProgress ${Thread.currentThread().name}")
                }

            })
    }

}
