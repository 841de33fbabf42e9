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

import views.AccessoryTransferView

import io.reactivex.disposables.Disposable

import net.bravelin.ResponseObserver

/**
 * Presenter for accessory transfers: each request is subscribed here and its disposable is handed
 * to the model, so tearing down the model cancels every call still in flight.
 */
class AccessoryTransferPresenter : BasePresenter<AccessoryTransferModel, AccessoryTransferView>() {
    override fun createModel() = AccessoryTransferModel()

    /**
     * Mutates params.current in place, so the caller must keep passing the same param object for
     * paging to advance; e.g. current 3 becomes 4 on load-more and 1 on refresh.
     */
    fun loadTransfers(refresh: Boolean, params: AccessoryTransferParam) {
        // A refresh starts again at the first page, otherwise the next page is loaded
        if (refresh) {
            params.current = 1
        } else {
            params.current = params.current + 1
        }
        // Loading state is shown only for refresh; doFinally clears it on success, error or
        // disposal alike, so the spinner cannot stay stuck after a failed refresh.
        model?.loadTransfers(params)?.doOnSubscribe {
            showLoading(refresh)
        }?.doFinally {
            hideLoading(refresh)
        }?.subscribe(TransferListObserver(refresh, this, model, view))
    }

    fun loadTransferDetail(id: String) {
        model?.loadTransferDetail(id)?.subscribe(object : ResponseObserver<TransferDetaileBean>(view) {
            override fun onSuccess(t: TransferDetaileBean) {
                view?.showTransferDetail(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Registering with the model lets the subscription be disposed with the
                // presenter's model instead of outliving the screen.
                model?.addDisposable(d)
            }
        })
    }

    fun cancelTransfer(id: String) {
        model?.cancelTransfer(id)?.subscribe(object : ResponseObserver<BaseResponse>(view) {
            override fun onSuccess(t: BaseResponse) {
                view?.onCancelSuccess()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model?.addDisposable(d)
            }
        })
    }

    fun submitCareyTransfer(params: TransferCareyParam) {
        model?.submitCareyTransfer(params)?.subscribe(object : ResponseObserver<BaseResponse>(view) {
            override fun onSuccess(t: BaseResponse) {
                view?.onCareySubmitSuccess()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model?.addDisposable(d)
            }
        }
        )
    }

    fun submitTransferSimple(params: TransferSubmitParam) {
        // Typed as Any because only success matters here; the body is never read.
        model?.submitTransferSimple(params)?.subscribe(object : ResponseObserver<Any>(view) {
            override fun onSuccess(t: Any) {
                view?.showMessage("提交成功！")
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model?.addDisposable(d)
            }
        }
        )
    }

    fun submitTransfer(params: TransferSubmitParam) {
        model?.submitTransfer(params)?.subscribe(object : ResponseObserver<BaseResponse>(view) {
            override fun onSuccess(t: BaseResponse) {
                view?.onSubmitSuccess()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model?.addDisposable(d)
            }
        }
        )
    }

    fun loadBranchCompany(sysDictCode: String) {
        model?.loadBranchCompany(sysDictCode)?.subscribe(object : ResponseObserver<BranchCompany>(view) {
            override fun onSuccess(t: BranchCompany) {
                view?.showBranchCompany(t)
            }
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model?.addDisposable(d)
            }
        })
    }
    fun loadInventoryData(params: ReceiveParam) {
        model?.loadInventoryData(params)?.subscribe(object : ResponseObserver<InventoryDataBean>(view) {
            override fun onSuccess(t: InventoryDataBean) {
                view?.showInventoryData(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model?.addDisposable(d)
            }

        })
    }

    /**
     * Routes a page to the refresh or append display depending on how the request started, so a
     * load-more result never replaces the list.
     */
    class TransferListObserver(
        private val refresh: Boolean,
        private val presenter: AccessoryTransferPresenter,
        private val model: AccessoryTransferModel?,
        view: AccessoryTransferView?
    ) : ResponseObserver<AccessoryTransBean>(view) {

        override fun onSuccess(t: AccessoryTransBean) {
            if (refresh) {
                presenter.view?.showRefreshTransfers(t)
            } else {
                presenter.view?.showMoreTransfers(t)
            }
        }

        /**
         * On failure the view is told which kind of load ended, so it can stop the matching
         * refresh or load-more indicator.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            presenter.view?.setRefreshing2(refresh)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model?.addDisposable(d)
        }
    }

    /**
     * Load-more requests show no blocking indicator; only a refresh toggles the loading state.
     */
    private fun showLoading(refresh: Boolean) {
        if (refresh) {
            view?.setLoading(true)
        }
    }

    private fun hideLoading(refresh: Boolean) {
        if (refresh) {
            view?.setLoading(false)
        }
    }
}
