/*
 * Loads pages of work orders for the filters in a WorkListPara, and deletes a ticket by id. The
 * page counter lives in the caller's params object rather than in the presenter, so load-more only
 * advances correctly when the same instance is passed each time. A refresh shows the tickets plus
 * four status counts, while a load-more appends one page.
 */
package com.solmeza.serviceengineer.workorder.presenter

import app.util.Logger
import app.util.Logger as LogUtil
import app.workorder.TicketsView
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.workorder.bean.WorkListPara
import com.solmeza.serviceengineer.workorder.bean.WorkorderListBean
import com.solmeza.serviceengineer.workorder.model.WorkOrderPendingModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class WorkOrderPendingPresenter : BasePresenter<WorkOrderPendingModel, TicketsView>() {

    private var tag = "WorkOrderPendingPresenter"

    override fun createModel(): WorkOrderPendingModel = WorkOrderPendingModel()


    fun loadOrders(loadMore: Boolean, params: WorkListPara) {
        // Example: with params.page at 2, a load-more sends page 3, while a refresh sends page 1
        // whatever the previous value was.
        params.page = if (loadMore) {
            params.page + 1
        } else {
            1
        }

        mModel?.let { model ->
            model.queryWorkOrders(params)
                .doOnSubscribe {
                    if (!loadMore) {
                        mView?.showLoading()
                    }
                }
                .doFinally {
                    if (!loadMore) {
                        mView?.onRefreshComplete()
                    }
                }
                .subscribe(object : ResponseObserver<WorkorderListBean>() {
                    override fun onSuccess(t: WorkorderListBean) {
                        Logger.log("tonResult"+t)
                        // If data is null, the view gets no tickets or counts, though doFinally
                        // still ends a refresh.
                        t.data?.let { data ->
                            if (loadMore) {
                                mView?.showTicketsPage(data.tickets)
                            } else {
                                Logger.log("onResult"+data.tickets)
                                Logger.log("mView"+mView)
                                mView?.showTickets(data.tickets)
                                // The pending, processing, completed and time-out counts are shown
                                // only on a refresh, never for a load-more page.
                                mView?.showTicketsCount(
                                    data.pendingCount,data.processingCount,data.completedCount,data.timeOutCount)
                            }
                        }
                    }
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model?.addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        if (loadMore) {
                            // The rollback here is unconditional: a failed load-more of page 3
                            // sets the page back to 2, so the next load-more retries page 3.
                            params.page = params.page - 1
                        }
                        mView?.setRefreshing2(loadMore)
                    }
                })
        }
    }

    //删除工单
    fun deleteTicket(
        ticketId:String
    ) {
        // The ticket id is sent to the model's queryTicket.
        mModel?.let { model ->
            model.queryTicket(ticketId).subscribe(object : ResponseObserver<BaseResponse>(mView) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model?.addDisposable(d)
                }
                // Success only writes a log line, and the view receives no callback from this
                // method; onError is not overridden, so a failure is left to ResponseObserver.
                override fun onSuccess(t: BaseResponse) {
                    LogUtil.log("deleteImage pppp:")
                }
            })

        }
    }
}
