/*
 * Drives the tech-support detail screen by asking the model for an RxJava stream and subscribing
 * an observer that passes the result to the view. The streams cover querying the detail, editing
 * the remark, submitting the solved result with a remark, uploading a multipart attachment and
 * deleting an attachment. Every observer registers its Disposable with the model in onSubscribe.
 * The file download instead registers through the presenter's own addDisposable. Requests are sent
 * only while getModel returns non-null, view callbacks are skipped while getView is null, and a
 * successful response whose data is null is dropped without notice.
 */
package com.solmeza.serviceengineer.techsupport.presenter

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import com.solmeza.serviceengineer.techsupport.bean.TechSupportBean
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.model.TechSuppDetailModel
import contract.SupportDetailView
import app.util.Logger as DebugLog
import download.DownloadListener
import download.DownloadManager
import app.base.FileUtils
import io.reactivex.disposables.Disposable
import app.util.Logger
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class TechSuppDetailPresenter : BasePresenter<TechSuppDetailModel, SupportDetailView>() {
    private var TAG: String = "HomeFragmentPresenter"

    init {
        Logger.logWithTag("HomeFragmentPresenter", "TechSuppPresenter init")
    }

    /**
     * 查询技术支持详情
     */
    fun loadSupportDetail(supportId: String) {
        // When getModel returns null nothing is requested and the view hears nothing, so the
        // screen keeps its old state.
        val model = getModel()
        if (model != null) {
            // The view passed here goes to the ResponseObserver base, but onSuccess reads
            // presenter.getView() again when the result arrives.
            model.queryTechSupportDetail(supportId).subscribe(
                SupportDetailObserver(model, this, getView())
            )
        }
    }

    /**
     * 修改备注
     */
    fun submitRemark(remark: String, supportId: String) {
        val model = getModel()
        if (model != null) {
            // The response is a full TechSupportBean, so a saved remark redraws the screen through
            // showSupportDetail, just as loadSupportDetail does.
            model.updateRemark(remark, supportId).subscribe(
                SupportRemarkObserver(model, this, getView())
            )
        }
    }

    /**
     * 提交解决结果及备注
     */
    fun submitSupportRemark(isSolved: Boolean, supportId: String, remark: String) {
        val model = getModel()
        if (model != null) {
            // RemarkObserver only calls onSubmitSuccess; any returned data is not shown.
            model.updateSupportResult(isSolved, supportId, remark).subscribe(
                RemarkObserver(model, this, getView())
            )
        }
    }


    /**
     * 上传附件
     */
    fun uploadAttachment(attachmentType: String, supportId: String, file: File) {
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The part is sent under the form field "file" with the file's own name, so photo.jpg
        // arrives as field file with filename photo.jpg.
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        val model = getModel()
        if (model != null) {
            model.uploadAttachment(attachmentType, supportId, part)
                .subscribe(object : ResponseObserver<UpTechImag>() {
                    override fun onSuccess(t: UpTechImag) {
                        val attachments = t.data
                        // Success with null data fires no callback, so the view is not told the
                        // upload finished.
                        if (attachments != null) {
                            this@TechSuppDetailPresenter.getView()?.onUploadSuccess(
                                UploadPhoneBean(
                                    attachments.name,
                                    attachments.attachmentUrl,
                                    attachments.attachmentId
                                )
                            )
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }
                })
        }
    }

    /**
     * 删除图片
     */
    fun deleteImage(attachmentId: String) {
        val model = getModel()
        if (model != null) {
            // DeleteImageObserver gets no view, and its onSuccess only logs, so the screen must
            // update itself after a delete.
            model.deleteAttachment(attachmentId).subscribe(DeleteImageObserver(model))
        }
    }

    //下载文件
    fun downloadFile(url: String, name: String) {
        // The target path is the string from FileUtils.getBaseDir with name appended directly; the
        // context passed may be null if the view is gone.
        DownloadManager.download(url,FileUtils.getBaseDir(getView()?.getContext())+name,object :DownloadListener{
            override fun onProgress(total: Long, current: Long, progress: Int) {
                Logger.log("progress$progress")
                Logger.log("onProgress ${Thread.currentThread().name}")
            }

            // An error only ends the refresh state; the error text goes nowhere.
            override fun onError(e: String?) {
                getView()?.onRefreshComplete()
                Logger.log("onError ${Thread.currentThread().name}")
            }

            override fun onStart(d: Disposable?) {
                // The download Disposable is kept by the presenter, not the model, unlike every
                // other request here.
                addDisposable(d)
                getView()?.showLoading()
                Logger.log("onStart ${Thread.currentThread().name}")
            }

            override fun onSuccess(file: File?) {
                // A null file skips the message and the open attempt, but onRefreshComplete below
                // still runs.
                if(file != null){
                    getView()?.showMessage("已下载至:"+file.absolutePath)
                    getView()?.getContext()?.let { FileUtils.openFile(file, it) }
                }
                Logger.log("Thrad ${Thread.currentThread().name}")
                getView()?.onRefreshComplete()

            }
        })
    }

    override fun createModel(): TechSuppDetailModel {
        return TechSuppDetailModel()
    }

    /**
     * 技术支持详情Observer
     */
    class SupportDetailObserver(
        private val model: TechSuppDetailModel,
        private val presenter: TechSuppDetailPresenter,
        view: SupportDetailView?
    ) : ResponseObserver<TechSupportBean>(view) {

        /**
         * Null data leaves the screen unchanged.
         */
        override fun onSuccess(t: TechSupportBean) {
            val data = t.data
            if (data != null) {
                presenter.getView()?.showSupportDetail(data)
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }
    }

    /**
     * 修改备注Observer
     */
    class SupportRemarkObserver(
        private val model: TechSuppDetailModel,
        private val presenter: TechSuppDetailPresenter,
        view: SupportDetailView?
    ) : ResponseObserver<TechSupportBean>(view) {

        override fun onSuccess(t: TechSupportBean) {
            val data = t.data
            if (data != null) {
                presenter.getView()?.showSupportDetail(data)
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }
    }

    /**
     * 确认修改维修结果
     */
    class RemarkObserver(
        private val model: TechSuppDetailModel,
        private val presenter: TechSuppDetailPresenter,
        view: SupportDetailView?
    ) : ResponseObserver<BaseResponse>(view) {

        /**
         * The BaseResponse content is not checked here; reaching onSuccess is treated as success.
         */
        override fun onSuccess(t: BaseResponse) {
            presenter.getView()?.onSubmitSuccess()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }
    }

    /**
     * 删除图片
     */
    class DeleteImageObserver(
        private val model: TechSuppDetailModel
    ) : ResponseObserver<BaseResponse>() {

        /**
         * Success is only logged; nothing is passed to a view.
         */
        override fun onSuccess(t: BaseResponse) {
            DebugLog.print("deleteImage pppp:")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }
    }
}
