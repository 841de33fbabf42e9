/*
 * Drives the inventory detail screen. It loads a region by branch, a public stock order and
 * address data, submits a withdrawal item or the whole inventory order, and uploads an image as a
 * multipart file. Every request follows one pattern: subscribe a ResponseObserver built from the
 * current view, pass the result to a view callback, and register the subscription with the model
 * through addDisposable. The onError overrides only call the base implementation, so error
 * handling is entirely ResponseObserver's. Two methods, submitOpenItem and uploadRepairImage, use
 * named nested observer classes instead of anonymous ones.
 */
package com.solmeza.serviceengineer.inventory.presenter

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.inventory.bean.InvemtorySubmitParam
import com.solmeza.serviceengineer.inventory.bean.InventoryDataBean
import com.solmeza.serviceengineer.inventory.bean.InventoryOpenItemBean
import com.solmeza.serviceengineer.inventory.bean.OpenDataItem
import com.solmeza.serviceengineer.inventory.bean.ReceiveParam
import com.solmeza.serviceengineer.inventory.bean.ReginBean
import com.solmeza.serviceengineer.inventory.bean.SubmitDateBean
import com.solmeza.serviceengineer.inventory.model.InventoryDetaileModel
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag

import app.util.Logger

import contract.InventoryDetaileView as InventoryDetailView

import io.reactivex.disposables.Disposable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import net.bravelin.ResponseObserver

class InventoryDetailePresenter : BasePresenter<InventoryDetaileModel, InventoryDetailView>() {
    override fun createModel(): InventoryDetaileModel {
        return InventoryDetaileModel()
    }

    /**
     * Both ids go to the model as given, and the region bean is handed to the view whole.
     */
    fun loadRegion(id: String, branchId: String) {
        getModel()?.getRegionByBranch(id, branchId)?.subscribe(object : ResponseObserver<ReginBean>(getView()) {
            override fun onSuccess(t: ReginBean) {
                getView()?.onRegionLoaded(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * The early return has the same effect as the safe call on the next line: no model means no
     * request and no callback. Only the bean's data field is given to the view, not the wrapper.
     */
    fun loadOpenItem(id: String) {
        if (getModel() == null) return
        getModel()?.getStockPublicityOrder(id)?.subscribe(object : ResponseObserver<InventoryOpenItemBean>(getView()) {
            override fun onSuccess(t: InventoryOpenItemBean) {
                getView()?.onInventoryLoaded(t.data)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * SubmitOpenItemObserver has an empty onSuccess, so a successful withdrawal sends no callback
     * to the view; only errors surface, through the base observer.
     */
    fun submitOpenItem(params: OpenDataItem) {
        if (getModel() == null) return
        getModel()?.withdrawStockItem(params)?.subscribe(SubmitOpenItemObserver(getModel(), getView()))
    }

    fun loadInventoryData(params: ReceiveParam) {
        getModel()?.searchAddresses(params)?.subscribe(object : ResponseObserver<InventoryDataBean>(getView()) {
            override fun onSuccess(t: InventoryDataBean) {
                getView()?.onInventoryDataLoaded(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

        })
    }

    /**
     * Unlike loadOpenItem, this method passes the whole SubmitDateBean to the view.
     */
    fun submitInventory(params: InvemtorySubmitParam) {
        getModel()?.submitStockPublicityOrder(params)?.subscribe(object : ResponseObserver<SubmitDateBean>(getView()) {
            override fun onSuccess(t: SubmitDateBean) {
                getView()?.onSubmitSuccess(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }
    /**
     * Everything runs inside getModel()?.run, so no request body is built when there is no model.
     * Inside the block, this is the model, and this@InventoryDetailePresenter is the presenter.
     */
    fun uploadRepairImage(supportId: String, file: File) {
        getModel()?.run {
            Logger.debug("upRepairSuggestImg$file")
            // The file is wrapped as a request body, then sent as a form part named "file" under
            // its own file name. The fixed key and supportId go to uploadFile alongside that part.
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
            val authKey = "STOCK_PUBLIC_ORDER_ITEM"
            uploadFile(authKey, supportId, body).subscribe(UploadImageObserver(this, this@InventoryDetailePresenter, getView()))
        }
    }

    class SubmitOpenItemObserver(
        private val model: InventoryDetaileModel?,
        view: InventoryDetailView?
    ) : ResponseObserver<BaseResponse>(view) {
        override fun onSuccess(t: BaseResponse) {
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model?.addDisposable(d)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }
    }
    /**
     * A response whose data is null is dropped without notifying the view; only a non-null payload
     * triggers onUploadSuccess.
     */
    class UploadImageObserver(
        private val model: InventoryDetaileModel?,
        private val presenter: InventoryDetailePresenter,
        view: InventoryDetailView?
    ) : ResponseObserver<UpTechImag>(view) {

        override fun onSuccess(t: UpTechImag) {
            if (t.data != null) {
                presenter.getView()?.onUploadSuccess(t)
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model?.addDisposable(d)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }
    }
}
