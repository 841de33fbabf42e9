/*
 * Connects QualityModel requests to QualityView callbacks for VIN lookups, quality feedback
 * records, claim lists, photo IDs, user search and file downloads. Most public methods follow one
 * pattern: fetch the model through getModel(), doing nothing when it is null, then subscribe a
 * ResponseObserver built with the current view, register its Disposable with the model in
 * onSubscribe, and forward the result to one view method. Errors go to the base observer's
 * onError, with extra handling only in loadFeedbackList. Paging state for the feedback list lives
 * in the caller's QualitylistParms, not in the presenter, so the same params object must be reused
 * between refresh and load-more calls. downloadFile uses DownloadManager instead of the model.
 */
package com.solmeza.serviceengineer.quality.presenter

import app.base.FileUtils

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.quality.bean.ConcleIDBean
import com.solmeza.serviceengineer.quality.bean.QualityAddParam
import com.solmeza.serviceengineer.quality.bean.QualityCliameDataBean
import com.solmeza.serviceengineer.quality.bean.QualityClimeParam
import com.solmeza.serviceengineer.quality.bean.QualityData
import com.solmeza.serviceengineer.quality.bean.QualityDetaileBean
import com.solmeza.serviceengineer.quality.bean.QualityFeedBackListResponse
import com.solmeza.serviceengineer.quality.bean.QualityInitBean
import com.solmeza.serviceengineer.quality.bean.QualitylistParms
import com.solmeza.serviceengineer.quality.model.QualityModel
import com.solmeza.serviceengineer.techsupport.bean.CreatePhotoId
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara

import io.reactivex.disposables.Disposable

import java.io.File

import net.bravelin.ConsoleObserver
import net.bravelin.ResponseObserver

import download.DownloadListener
import download.DownloadManager

import app.util.Logger

import collection.ListUtils

import ixretra.QualityView

class QualityPresenter : BasePresenter<QualityModel, QualityView>() {

    /**
     * Passes the VinBean to showVinInfo unchanged; failures are left entirely to ResponseObserver.
     */
    fun loadVinInfo(vin: String) {
        getModel()?.let { model ->
            model.fetchVinInfo(vin)
                .subscribe(object : ResponseObserver<VinBean>(getView()) {
                    override fun onSuccess(t: VinBean) {
                        this@QualityPresenter.getView()?.showVinInfo(t)
                    }

                    // super.onSubscribe runs first so the base observer's own setup is kept, and
                    // then the subscription is registered with the model.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }
                })
        }
    }


    /**
     * Sends both the VIN and the code in one request and hands the whole VinOrEngineCodeListPara
     * to showVinOrEngineCodes.
     */
    fun loadVinOrEngineCode(vin: String,code: String) {
        getModel()?.let { model ->
            model.fetchVinOrEngineCodeList(vin,code)
                .subscribe(object : ResponseObserver<VinOrEngineCodeListPara>(getView()) {
                    override fun onSuccess(t: VinOrEngineCodeListPara) {
                        this@QualityPresenter.getView()?.showVinOrEngineCodes(t)
                    }
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }
                })
        }
    }

    /**
     * Unwraps the response and passes only t.data to showQualityData, while loadFeedbackDetail
     * passes the whole bean.
     */
    fun loadQualityDetail(id: String) {
        getModel()?.let { model ->
            model.fetchQualityDetail(id)
                .subscribe(object : ResponseObserver<QualityDetaileBean>(getView()) {
                    override fun onSuccess(t: QualityDetaileBean) {
                        this@QualityPresenter.getView()?.showQualityData(t.data)
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        model.addDisposable(disposable)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
        }
    }

    /**
     * Uses the same QualityDetaileBean type as loadQualityDetail but a different model call, and
     * gives showQualityDetail the full response, including the BaseResponse fields.
     */
    fun loadFeedbackDetail(feedbackId: String) {
        getModel()?.let { model ->
            model.fetchFeedbackDetail(feedbackId).subscribe(object :
                ResponseObserver<QualityDetaileBean>(getView()) {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    model.addDisposable(disposable)
                }

                override fun onSuccess(t: QualityDetaileBean) {
                    this@QualityPresenter.getView()?.showQualityDetail(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }


    /**
     * Mutates params.current before the request. For example, with current at 3, a load-more
     * requests page 4 and a refresh requests page 1.
     */
    fun loadFeedbackList(refresh: Boolean, params: QualitylistParms) {
        // A refresh restarts at the first page, otherwise the next page is loaded
        if (!refresh) {
            params.current += 1
        } else {
            params.current = 1
        }
        getModel()?.let { model ->
            model.fetchFeedbackList(params).doOnSubscribe { disposable: Disposable ->
                if (refresh) {
                    getView()?.showLoading()
                }
            }.doFinally {
                if (refresh) {
                    getView()?.onRefreshComplete()
                }
            }.subscribe(object : ResponseObserver<QualityFeedBackListResponse>(getView()) {
                override fun onSuccess(t: QualityFeedBackListResponse) {
                    // A refresh replaces the displayed list, and any other call appends the page
                    // through showFeedBackMore.
                    if (refresh) {
                        this@QualityPresenter.getView()?.showFeedBackList(t.data)
                    } else {
                        this@QualityPresenter.getView()?.showFeedBackMore(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Called on every failure with the refresh flag, for both refresh and
                    // load-more requests.
                    this@QualityPresenter.getView()?.setRefreshing2(refresh)
                    if (!refresh) {
                        // Rolls the page back so a retry asks for the same page again. For
                        // example, a failed request for page 4 leaves current at 3, and the next
                        // load-more requests 4 again. A refresh needs no rollback because it
                        // always resets to 1.
                        params.current -= 1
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
     * Overwrites size, multiMaintainTypes and multiClaimStatus on the caller's params, so any
     * values the caller set for these three fields are replaced before the request is sent.
     */
    fun loadClaimData(params: QualityClimeParam) {
        params.size = 100;
        // toMutableList copies the values into a new list, so each call assigns its own list to
        // the params.
        params.multiMaintainTypes =
            ListUtils.listOf(
                "GENERAL_MAINTAIN",
                "VEHICLE_MAINTAIN",
                "CAMPAIGN"
            ).toMutableList()
        // Covers nine claim statuses; loadClaimsByStatus must use the same literal list to keep
        // both queries filtering alike.
        params.multiClaimStatus =
            ListUtils.listOf(
                "WAITING_TRIAL",
                "WAITING_APPROVAL",
                "WAITING_BACKHAUL",
                "WAITING_LOGISTICS_CONFIRM",
                "WAITING_LOGISTICS_SIGN",
                "WAITING_SETTLEMENT",
                "SETTLEMENT",
                "BOOKED",
                "SHIPMENT"
            ).toMutableList()
        getModel()?.let { model ->
            model.fetchClaimData(params).subscribe(object : ResponseObserver<QualityCliameDataBean>(
                getView()
            ) {
                override fun onSuccess(t: QualityCliameDataBean) {
                    // Only the data field of the response reaches the view.
                    this@QualityPresenter.getView()?.showQualityList(t.data)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    model.addDisposable(disposable)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }

    /**
     * Uses the same fixed size and filters as loadClaimData, but calls a different endpoint and
     * sends the result to showQualityClimeList.
     */
    fun loadClaimsByStatus(params: QualityClimeParam) {
        params.size = 100;
        params.multiMaintainTypes =
            ListUtils.listOf(
                "GENERAL_MAINTAIN",
                "VEHICLE_MAINTAIN",
                "CAMPAIGN"
            ).toMutableList()
        params.multiClaimStatus =
            ListUtils.listOf(
                "WAITING_TRIAL",
                "WAITING_APPROVAL",
                "WAITING_BACKHAUL",
                "WAITING_LOGISTICS_CONFIRM",
                "WAITING_LOGISTICS_SIGN",
                "WAITING_SETTLEMENT",
                "SETTLEMENT",
                "BOOKED",
                "SHIPMENT"
            ).toMutableList()
        // The setup above repeats loadClaimData line for line, so a change to the fixed size or
        // filters has to be made in both methods.
        getModel()?.let { model ->
            model.fetchClaimList(params).subscribe(object :
                ResponseObserver<QualityCliameDataBean>(getView()) {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    model.addDisposable(disposable)
                }

                override fun onSuccess(t: QualityCliameDataBean) {
                    this@QualityPresenter.getView()?.showQualityClimeList(t.data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }

    /**
     * Passes the whole QualityInitBean to showQualityInit, with no change to the response.
     */
    fun loadInitData() {
        getModel()?.let { model ->
            model.fetchQualityInit().subscribe(object : ResponseObserver<QualityInitBean>(getView()) {
                override fun onSuccess(t: QualityInitBean) {
                    this@QualityPresenter.getView()?.showQualityInit(t)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    model.addDisposable(disposable)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }

    /**
     * Returns a new QualityModel each time it is called.
     */
    override fun createModel() = QualityModel()


    /**
     * Submits params through model.addQuality; the response does not reach any view callback, and
     * errors are handled only by ResponseObserver.
     */
    fun saveQuality(params: QualityAddParam) {
        getModel()?.let { model ->
            model.addQuality(params).subscribe(object :
                ResponseObserver<QualityData>(getView()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }

                override fun onSuccess(t: QualityData) {

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }


    /**
     * Submits through model.updateQuality. On success it shows a fixed message first and then
     * calls onSubmitSuccess.
     */
    fun addQuality(params: QualityAddParam) {
        getModel()?.let { model ->
            model.updateQuality(params).subscribe(object : ResponseObserver<QualityData>(getView()) {
                override fun onSuccess(t: QualityData) {
                    this@QualityPresenter.getView()?.showMessage("提交成功")
                    this@QualityPresenter.getView()?.onSubmitSuccess()
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    model.addDisposable(disposable)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }


    /**
     * Calls fetchQualityByFeedbackId with the ID. On success it shows a fixed message and calls
     * the same onSubmitSuccess that addQuality uses, so the view reacts to both in the same way.
     */
    fun deleteQuality(feedbackId: String) {
        getModel()?.let { model ->
            model.fetchQualityByFeedbackId(feedbackId).subscribe(object :
                ResponseObserver<QualityData>(getView()) {
                override fun onSuccess(t: QualityData) {
                    this@QualityPresenter.getView()?.showMessage("删除成功")
                    this@QualityPresenter.getView()?.onSubmitSuccess()
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    model.addDisposable(disposable)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }

    fun downloadFile(url: String, name: String) {
        // The target path joins the getBaseDir result and name with no separator added. If there
        // is no view, getBaseDir receives a null context.
        DownloadManager.download(
            url,
            FileUtils.getBaseDir(getView()?.getContext()) + name,
            object : DownloadListener {

                override fun onStart(disposable: Disposable?) {
                    // Registers the possibly-null Disposable with the presenter's own
                    // addDisposable, not the model's as the request methods do.
                    addDisposable(disposable)
                    // The loading indicator shown here is closed by onRefreshComplete in both
                    // onSuccess and onError.
                    this@QualityPresenter.getView()?.showLoading()
                    Logger.log("onStart " + Thread.currentThread().name)
                }

                // Progress is only logged; the view gets no progress updates.
                override fun onProgress(downloaded: Long, total: Long, progress: Int) {
                    Logger.log("progress${progress}")
                    Logger.log("onProgress " + Thread.currentThread().name)
                }

                override fun onSuccess(file: File?) {
                    // A null file skips the message and the open step, but loading still ends
                    // below.
                    file?.let {
                        this@QualityPresenter.getView()?.showMessage("已下载至:${file.absolutePath}")
                        // The file is opened only when both the view and its context are
                        // available.
                        this@QualityPresenter.getView()?.getContext()
                            ?.let { it1 -> FileUtils.openFile(file, it1) }
                    }
                    Logger.log("Thrad " + Thread.currentThread().name)
                    this@QualityPresenter.getView()?.onRefreshComplete()
                }

                // The error text s is not used; the handler only ends the loading state and logs
                // the thread.
                override fun onError(s: String?) {
                    this@QualityPresenter.getView()?.onRefreshComplete()
                    Logger.log("onError " + Thread.currentThread().name)
                }
            })
    }


    /**
     * Passes only t.data of the CreatePhotoId response to showQualityMessage.
     */
    fun requestPhotoId() {
        getModel()?.let { model ->
            model.fetchCreatePhotoId().subscribe(object : ResponseObserver<CreatePhotoId>(getView()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }

                override fun onSuccess(t: CreatePhotoId) {
                    this@QualityPresenter.getView()?.showQualityMessage(t.data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        }
    }

    fun searchUsers(username: String) {
        // Surrounds the username with asterisks, so "li" is sent as "*li*". The subscription uses
        // ConsoleObserver, which gets no view and is not registered with the model, and no error
        // handling is overridden here.
        getModel()?.fetchConcleId("*$username*", "sp", "sp")?.subscribe(object :
            ConsoleObserver<ConcleIDBean>() {
            override fun onSuccess(t: ConcleIDBean) {
                this@QualityPresenter.getView()?.showConcleId(t)
            }
        })
    }
}
