/*
 * Drives a work-order detail screen: most public methods send one request through the model, which
 * is typed here as ServiceApi, and forward the reply to a ServiceView method. The subscriptions
 * follow one pattern: onSubscribe hands the Disposable to the model, and onSuccess picks the view
 * callback. Because of mModel?.let or run, each call does nothing when no model exists.
 * DetailSubscriber is a separate class so that finishWorkOrder can reload the detail after an
 * S1015 reply. downloadFile alone goes through DownloadManager instead of the model.
 */
package com.solmeza.serviceengineer.workorder.presenter

import stack.ActivityStack
import app.base.FileUtils
import app.workorder.ServiceApi
import app.workorder.ServiceView
import com.google.gson.Gson
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.workorder.bean.CalculateDistanceBean
import com.solmeza.serviceengineer.workorder.bean.CalculateDistanceParm
import com.solmeza.serviceengineer.workorder.bean.CampaingnFaultBean
import com.solmeza.serviceengineer.workorder.bean.CreateCampaignParams
import com.solmeza.serviceengineer.workorder.bean.FaultInfoBean
import com.solmeza.serviceengineer.workorder.bean.FaultTypeBean
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanRequest
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import com.solmeza.serviceengineer.workorder.bean.GenetatorFault
import com.solmeza.serviceengineer.workorder.bean.GenetatorFaultParms
import com.solmeza.serviceengineer.workorder.bean.LocationBean
import com.solmeza.serviceengineer.workorder.bean.ServiceActivityBean
import com.solmeza.serviceengineer.workorder.bean.UploadLocationResponse
import com.solmeza.serviceengineer.workorder.bean.WorkFinishParams
import com.solmeza.serviceengineer.workorder.bean.WorkOrderDetaileBean
import com.solmeza.serviceengineer.workorder.model.WorkOrderDetaileModel
import download.DownloadListener
import download.DownloadManager
import io.reactivex.disposables.Disposable
import java.io.File
import app.util.Logger
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class WorkOrderDetailePresenter : BasePresenter<ServiceApi, ServiceView>() {
    private val TAG = "WorkOrderDetailePresenter"

    /**
     * This is a nested class, not an inner one, so it reaches the view through presenter.viewOf()
     * instead of mView. When loaded is true, the result goes to showWorkOrderDetailLoaded,
     * otherwise to showWorkOrderDetail. Its Disposable is registered with the api passed in.
     */
    class DetailSubscriber(
        private val loaded: Boolean,
        private val presenter: WorkOrderDetailePresenter,
        private val api: ServiceApi,
        view: ServiceView?
    ) : ResponseObserver<WorkOrderDetaileBean>(view) {
        override fun onSuccess(t: WorkOrderDetaileBean) {
            if (loaded) {
                presenter.viewOf()?.showWorkOrderDetailLoaded(t)
            } else {
                presenter.viewOf()?.showWorkOrderDetail(t)

            }
        }

        override fun onSubscribe(d1: Disposable) {
            super.onSubscribe(d1)
            api.addDisposable(d1)
        }

        /**
         * This only delegates to ResponseObserver's own error handling and calls no view method of
         * its own.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
        }
    }

    /**
     * Because this override returns WorkOrderDetaileModel, that type must be a subtype of
     * ServiceApi, the model type this presenter declares.
     */
    override fun createModel(): WorkOrderDetaileModel {
        return WorkOrderDetaileModel()
    }

    /**
     * faultTypeBean is not sent with the request. It is captured and handed back, together with
     * the response, to showGeneratorFaultType.
     */
    fun loadGeneratorFault(params: GenetatorFaultParms, faultTypeBean: FaultTypeBean) {
        mModel?.run {
            requestGeneratorFault(params).subscribe(object :
                ResponseObserver<GenetatorFault>(mView) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@run.addDisposable(d)
                }

                override fun onSuccess(t: GenetatorFault) {
                    mView?.showGeneratorFaultType(t, faultTypeBean)
                }
            })
        }
    }


    /**
     * loaded only decides which DetailSubscriber callback runs. finishWorkOrder calls this method
     * with true after an S1015 reply.
     */
    fun loadWorkOrderDetail(id: String, loaded: Boolean) {
        mModel?.run {
            requestWorkOrderDetail(id).subscribe(
                DetailSubscriber(loaded, this@WorkOrderDetailePresenter, this, mView)
            )
        }
    }

    fun checkFinanceLock(vin: String) {
        mModel?.run {
            val request = FinanceLockFlagBeanRequest()
            // If the request's vinList is null, the safe call skips the add, and the request goes
            // out without this VIN.
            request.vinList?.add(vin)
            requestFinanceLockState(
                request
            ).subscribe(object :
                ResponseObserver<FinanceLockFlagBeanResponse>(mView) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@run.addDisposable(d)
                }

                override fun onSuccess(t: FinanceLockFlagBeanResponse) {
                    // Only the first entry of the response list is shown. An empty list or a null
                    // entry shows nothing.
                    t.data.getOrNull(0)?.let {
                        it
                    }?.let {
                        mView?.showFinanceLockFlagResult(
                            it
                        )
                    }
                }
            })
        }
    }

    /**
     * This sends the same request as loadGeneratorFault. index and faultTypeBean are not sent;
     * they are only passed back with the result to showGeneratorFaultInfo.
     */
    fun loadGeneratorFaultWithInfo(
        params: GenetatorFaultParms,
        index: Int,
        faultTypeBean: FaultInfoBean
    ) {
        mModel?.run {
            requestGeneratorFault(params).subscribe(object :
                ResponseObserver<GenetatorFault>(mView) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    this@run.addDisposable(d)
                }

                override fun onSuccess(t: GenetatorFault) {
                    mView?.showGeneratorFaultInfo(
                        t,
                        index,
                        faultTypeBean
                    )
                }
            })
        }
    }

    /**
     * doOnSubscribe shows loading before the request starts. doFinally calls onRefreshComplete
     * once the stream completes, fails or is disposed, so the loading state ends on every path.
     */
    fun finishWorkOrder(params: WorkFinishParams) {
        mModel?.let {
            it.finishWork(params)
                .doOnSubscribe {
                    mView?.showLoading()
                }
                .doFinally {
                    mView?.onRefreshComplete()
                }
                .subscribe(object : ResponseObserver<BaseResponse>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        it.addDisposable(d)
                    }

                    override fun onSuccess(t: BaseResponse) {
                        mView?.showEmpty()
                    }

                    // onNext is overridden and never calls super, so these branches alone route
                    // every reply. A result of SUCCEED goes to onSuccess, which shows the empty
                    // state. Any other reply is sorted by its errorCode.
                    override fun onNext(t: BaseResponse) {
                        if ("SUCCEED" == t.result) {
                            onSuccess(t)
                        } else if ("000031" == t.errorCode) {
                            // Session expired: notify the user and clear the activity stack
                            Logger.log("登录过期,请重新登录")
                            mView?.showMessage("登录过期,请重新登录")
                            ActivityStack.getInstance().clearAll()
                        } else if ("S1015" == t.errorCode) {
                            mView?.showMessage(t.errorMessage ?: "")
                            // After an S1015 reply, the error text is shown and the detail is
                            // reloaded with loaded = true, so DetailSubscriber reports through
                            // showWorkOrderDetailLoaded. A null ticketId is sent as an
                            // empty-string id.
                            loadWorkOrderDetail(params.ticketId ?: "", true)
                        } else {
                            // Any other error code shows errorMessage, or an empty message when
                            // errorMessage is null.
                            mView?.showMessage(t.errorMessage ?: "")
                        }
                    }
                })
        }

    }

    /**
     * status is sent with the request and is also passed back to showBaseResponseStatus together
     * with the reply.
     */
    fun updateTicketStatus(ticketId: String, status: Boolean) {
        mModel?.let {
            it.updateOrderStatus(ticketId, status)
                .subscribe(object : ResponseObserver<BaseResponse>(mView) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        it.addDisposable(d)
                    }

                    override fun onSuccess(t: BaseResponse) {
                        mView?.showBaseResponseStatus(t, status)
                    }
                })
        }
    }

    /**
     * The ticket id goes through the model's deleteOrder call, and the reply goes to
     * showCommitResult.
     */
    fun confirmTicket(ticketId: String) {
        mModel?.let {
            it.deleteOrder(ticketId).subscribe(object : ResponseObserver<BaseResponse>(mView) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    it.addDisposable(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    mView?.showCommitResult(t)
                }
            })
        }
    }

    /**
     * The ticket id goes through the model's startOrder call, and the reply goes to
     * showBaseResult.
     */
    fun closeTicket(ticketId: String) {
        mModel?.let {
            it.startOrder(ticketId).subscribe(object : ResponseObserver<BaseResponse>(mView) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    it.addDisposable(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    mView?.showBaseResult(t)
                }
            })
        }
    }

    fun loadServiceActivity(ticketId: String) {
        mModel?.let {
            it.requestServiceActivity(ticketId)
                .subscribe(object : ResponseObserver<ServiceActivityBean>(mView) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        it.addDisposable(d)
                    }

                    override fun onSuccess(t: ServiceActivityBean) {
                        mView?.showServiceActivity(t)
                    }
                })
        }
    }

    /**
     * The ticket id goes through the model's cancelOrder call, and the reply goes to
     * showCancelResult.
     */
    fun receiveTicket(ticketId: String) {
        mModel?.let {
            it.cancelOrder(ticketId).subscribe(object : ResponseObserver<BaseResponse>(mView) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    it.addDisposable(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    mView?.showCancelResult(t)
                }
            })
        }
    }

    /**
     * This builds the same multipart/form-data part named "file" as the other upload, with the
     * file's name. uploadWorkerInfo is forwarded to uploadTechImage unchanged. A reply with a null
     * data field skips showReplayAttachmentsResult.
     */
    fun uploadTicketAttachment(
        attachmentType: String,
        tracId: String,
        uploadWorkerInfo: Boolean,
        file: File
    ) {
        val requestBody = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            file
        )
        val part =
            MultipartBody.Part.createFormData("file", file.name, requestBody)
        mModel?.let { api ->
            api.uploadTechImage(
                attachmentType,
                tracId,
                uploadWorkerInfo,
                part
            ).subscribe(object : ResponseObserver<UpTechImag>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    api.addDisposable(d)
                }

                override fun onSuccess(t: UpTechImag) {
                    t.data?.let {
                        mView?.showReplayAttachmentsResult(it)
                    }
                }
            })
        }

    }

    /**
     * Gson serializes the list into a JSON array body. An empty list still sends a request, with
     * the body [].
     */
    fun uploadLocations(date: List<LocationBean>) {
        mModel?.let { api ->
            api.uploadLocation(
                RequestBody.create(MediaType.parse("application/json"), Gson().toJson(date))
            ).subscribe(object : ResponseObserver<UploadLocationResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onSuccess(t: UploadLocationResponse) {
                    mView?.showUploadLocationResult(t.data)
                }
            })
        }
    }

    fun calculateDistance(calculateDistanceParm: CalculateDistanceParm) {
        mModel?.let { api ->
            api.calculateDistance(calculateDistanceParm)
                .subscribe(object : ResponseObserver<CalculateDistanceBean>(mView) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        api.addDisposable(d)
                    }

                    override fun onSuccess(t: CalculateDistanceBean) {
                        mView?.showDistance(t)
                    }
                })
        }
    }

    fun createCampaign(parms: CreateCampaignParams) {
        mModel?.let { api ->
            api.createCampaign(parms)
                .subscribe(object : ResponseObserver<CampaingnFaultBean>(mView) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        api.addDisposable(d)
                    }

                    override fun onSuccess(t: CampaingnFaultBean) {
                        mView?.showCampaignFault(t)
                    }
                })
        }
    }

    /**
     * The attachment id is sent through the model's confirmOrder call. On success the view only
     * dismisses its dialog.
     */
    fun deleteAttachment(attachmentId: String) {
        mModel?.let { api ->
            api.confirmOrder(attachmentId)
                .subscribe(object : ResponseObserver<BaseResponse>(mView) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        api.addDisposable(d)
                    }

                    override fun onSuccess(t: BaseResponse) {
                        mView?.dismissDialog()
                    }
                })
        }
    }

    /**
     * The target path is the base-directory string for the view's context followed directly by
     * name, with no separator added here.
     */
    fun downloadFile(url: String, name: String) {
        DownloadManager.download(
            url,
            FileUtils.getBaseDir(mView?.getContext()) + name,
            object : DownloadListener {
                // The download's Disposable is passed to addDisposable, and loading stays shown
                // until onSuccess or onError calls onRefreshComplete.
                override fun onStart(disposable: Disposable?) {
                    addDisposable(disposable)
                    mView?.showLoading()
                    Logger.log("onStart " + Thread.currentThread().name)
                }

                override fun onProgress(total: Long, current: Long, progress: Int) {
                    Logger.log("progress$progress")
                    Logger.log("onProgress " + Thread.currentThread().name)
                }

                // A null file skips both the message and the opening step, but onRefreshComplete
                // runs either way. The file is opened only while the view still supplies a
                // context.
                override fun onSuccess(file: File?) {
                    file?.let {
                        mView?.showMessage("已下载至:" + it.getAbsolutePath())
                        mView?.getContext()
                            ?.let { it1 -> FileUtils.openFile(it, it1) }
                    }
                    Logger.log("Thrad " + Thread.currentThread().name)
                    mView?.onRefreshComplete()
                }

                // The error string is not shown to the user. This only ends the loading state and
                // writes a log line.
                override fun onError(error: String?) {
                    mView?.onRefreshComplete()
                    Logger.log("onError " + Thread.currentThread().name)
                }
            })
    }
}
