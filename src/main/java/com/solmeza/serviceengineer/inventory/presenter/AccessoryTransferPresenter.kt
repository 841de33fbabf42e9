/*
 * Connects the accessory-transfer screen to its model: it pages through transfer orders and loads
 * one order's detail. It also sends cancel, delivery-info, submit and approve requests, and looks
 * up branch dictionary data and address data. Each method builds a ResponseObserver around the
 * current view, forwards a successful result to one view callback, and hands the subscription to
 * the model through addDisposable. When getModel() returns null, the safe-call chain skips the
 * request and the view gets no callback. Paging state lives in the caller's params object, so the
 * same instance must be passed on every load.
 */
package com.solmeza.serviceengineer.inventory.presenter

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.inventory.bean.AccessoryTransBean
import com.solmeza.serviceengineer.inventory.bean.AccessoryTransferParam
import com.solmeza.serviceengineer.inventory.bean.InventoryDataBean
import com.solmeza.serviceengineer.inventory.bean.ReceiveParam
import com.solmeza.serviceengineer.inventory.bean.TransferCareyParam
import com.solmeza.serviceengineer.inventory.bean.TransferDetaileBean
import com.solmeza.serviceengineer.inventory.bean.TransferSubmitParam
import com.solmeza.serviceengineer.inventory.model.AccessoryTransferModel

import contract.AccessoryTransferView

import io.reactivex.disposables.Disposable

import net.bravelin.ResponseObserver

class AccessoryTransferPresenter : BasePresenter<AccessoryTransferModel, AccessoryTransferView>() {
    override fun createModel() = AccessoryTransferModel()

    /**
     * The page number is advanced on the passed object before the request is made. For example, if
     * current is 3, a load-more asks for page 4 and a refresh asks for page 1.
     */
    fun loadTransfers(refresh: Boolean, params: AccessoryTransferParam) {
        // A refresh starts again at the first page, otherwise the next page is loaded
        if (refresh) {
            params.current = 1
        } else {
            params.current = params.current + 1
        }
        // doOnSubscribe and doFinally bracket the request, so a refresh turns the spinner on at
        // subscription and off after success, error or disposal. Both helpers ignore load-more
        // requests.
        getModel()?.searchAllotOrder(params)?.doOnSubscribe {
            showLoading(refresh)
        }?.doFinally {
            hideLoading(refresh)
        }?.subscribe(TransferListObserver(refresh, this, getModel(), getView()))
    }

    fun loadTransferDetail(id: String) {
        // The detail bean is passed to the view unchanged; failures are left to ResponseObserver's
        // own handling.
        getModel()?.getAllotOrderDetail(id)?.subscribe(object : ResponseObserver<TransferDetaileBean>(getView()) {
            override fun onSuccess(t: TransferDetaileBean) {
                getView()?.showTransferDetail(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }
        })
    }

    fun cancelTransfer(id: String) {
        // Sends only the order id through signAllotOrder and reports onCancelSuccess without
        // reading the response body.
        getModel()?.signAllotOrder(id)?.subscribe(object : ResponseObserver<BaseResponse>(getView()) {
            override fun onSuccess(t: BaseResponse) {
                getView()?.onCancelSuccess()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }
        })
    }

    fun submitCareyTransfer(params: TransferCareyParam) {
        getModel()?.updateDeliveryInfo(params)?.subscribe(object : ResponseObserver<BaseResponse>(getView()) {
            override fun onSuccess(t: BaseResponse) {
                getView()?.onCareySubmitSuccess()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }
        }
        )
    }

    fun submitTransferSimple(params: TransferSubmitParam) {
        // Typed as Any, so the response is never inspected; success always yields the same fixed
        // message that submitTransfer sends.
        getModel()?.submitAllotOrder(params)?.subscribe(object : ResponseObserver<Any>(getView()) {
            override fun onSuccess(t: Any) {
                getView()?.onSubmitSuccess("提交成功！")
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }
        }
        )
    }

    fun submitTransfer(params: TransferSubmitParam) {
        // Goes through approveAllotOrder but reports exactly the same onSubmitSuccess message as
        // submitTransferSimple, so the view cannot tell the two paths apart.
        getModel()?.approveAllotOrder(params)?.subscribe(object : ResponseObserver<BaseResponse>(getView()) {
            override fun onSuccess(t: BaseResponse) {
                getView()?.onSubmitSuccess("提交成功！")
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }
        }
        )
    }

    fun loadBranchCompany(sysDictCode: String) {
        getModel()?.getSysDictBranch(sysDictCode)?.subscribe(object : ResponseObserver<BranchCompany>(getView()) {
            override fun onSuccess(t: BranchCompany) {
                getView()?.onBranchCompanyLoaded(t)
            }
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }
        })
    }
    /**
     * Uses the same searchAddresses call and view callback as
     * InventoryDetailePresenter.loadInventoryData.
     */
    fun loadInventoryData(params: ReceiveParam) {
        getModel()?.searchAddresses(params)?.subscribe(object : ResponseObserver<InventoryDataBean>(getView()) {
            override fun onSuccess(t: InventoryDataBean) {
                getView()?.onInventoryDataLoaded(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel()?.addDisposable(d)
            }

        })
    }

    /**
     * Carries the refresh flag into the callbacks, so one observer type can route page 1 to
     * showFirstPage and later pages to showMoreData. It reaches the view through the presenter at
     * callback time, and registers its subscription with the model it was given.
     */
    class TransferListObserver(
        private val refresh: Boolean,
        private val presenter: AccessoryTransferPresenter,
        private val model: AccessoryTransferModel?,
        view: AccessoryTransferView?
    ) : ResponseObserver<AccessoryTransBean>(view) {

        override fun onSuccess(t: AccessoryTransBean) {
            if (refresh) {
                presenter.getView()?.showFirstPage(t)
            } else {
                presenter.getView()?.showMoreData(t)
            }
        }

        /**
         * After the base error handling runs, the refresh flag is passed to setRefreshing2, so the
         * view learns which kind of load failed.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            presenter.getView()?.setRefreshing2(refresh)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model?.addDisposable(d)
        }
    }

    /**
     * Only refreshes show the spinner; load-more requests get no indicator from this presenter.
     */
    private fun showLoading(refresh: Boolean) {
        if (refresh) {
            getView()?.showRefresh(true)
        }
    }

    private fun hideLoading(refresh: Boolean) {
        if (refresh) {
            getView()?.showRefresh(false)
        }
    }
}
