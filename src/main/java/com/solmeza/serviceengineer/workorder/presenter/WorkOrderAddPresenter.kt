/*
 * Presenter for the work-order creation screen: each public method forwards input such as a VIN to
 * the model, subscribes to the returned request and, on success, passes the result to the matching
 * show method on the view. The methods share no state apart from the model. When mModel is null, a
 * call does nothing. Every subscription is handed to the model through addDisposable, so all
 * pending requests can be disposed together.
 */
package com.solmeza.serviceengineer.workorder.presenter

import app.workorder.WorkOrderApi
import app.workorder.WorkOrderView
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.workorder.bean.CarFaultBean
import com.solmeza.serviceengineer.workorder.bean.CommitOrderBean
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanRequest
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import com.solmeza.serviceengineer.workorder.bean.OrderCommitParams
import com.solmeza.serviceengineer.workorder.bean.ServiceActivitiseBean
import com.solmeza.serviceengineer.workorder.bean.TicketNumBean
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara
import com.solmeza.serviceengineer.workorder.model.WorkOrderAddModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class WorkOrderAddPresenter : BasePresenter<WorkOrderApi, WorkOrderView>() {
    /**
     * Builds the model that all requests below go through; every method reaches it through mModel
     * and silently skips the work while it is null.
     */
    override fun createModel(): WorkOrderAddModel {
        return WorkOrderAddModel()
    }

    /**
     * 提交服务工单
     */
    fun commitOrder(orderCommitParams: OrderCommitParams) {
        // The parameters go to the model unchanged, with no checks here, and the server's
        // CommitOrderBean is handed to showCommitOrder.
        mModel?.let { model ->
            model.commitOrder(orderCommitParams).subscribe(object : ResponseObserver<CommitOrderBean>(mView) {
                override fun onSuccess(t: CommitOrderBean) {
                    mView?.showCommitOrder(t)
                }
                // Calling super first keeps the base observer's own handling of the subscription,
                // and registering the disposable with the model lets this request be cancelled
                // along with the presenter's other requests.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model?.addDisposable(d)
                }

            })
        }

    }

    /**
     * The VIN is forwarded as is, so an empty or malformed string reaches the request unchecked,
     * and the fault data comes back through showCarFault.
     */
    fun queryCarFault(vin: String) {
        mModel?.let { model ->
            model.requestCarFault(vin).subscribe(object : ResponseObserver<CarFaultBean>(mView) {
                override fun onSuccess(t: CarFaultBean) {
                    mView?.showCarFault(t)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model?.addDisposable(d)
                }

            })
        }
    }

    /**
     * Same flow as queryCarFault, but for the vehicle details behind the VIN, which are shown
     * through showVinInfo.
     */
    fun queryVinInfo(vin:String){
        mModel?.let { model ->
            model.requestVinInfo(vin).subscribe(object : ResponseObserver<VinBean>(mView) {
                override fun onSuccess(t: VinBean) {
                    mView?.showVinInfo(t)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model?.addDisposable(d)
                }
            })

        }
    }


    /**
     * Both the VIN and the engine code are sent in one request, and the returned list goes to
     * showVinOrEngineCodes.
     */
    fun queryVinEngineCodes(vin:String,code:String){
        mModel?.let { model ->
            model.requestVinOrEngineCodes(vin,code).subscribe(object : ResponseObserver<VinOrEngineCodeListPara>(mView) {
                override fun onSuccess(t: VinOrEngineCodeListPara) {
                    mView?.showVinOrEngineCodes(t)
                }
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model?.addDisposable(d)
                }
            })
        }
    }


    fun checkFinanceLock(vin:String){
        mModel?.let { model ->
            val request=FinanceLockFlagBeanRequest()
            // The request carries a list of VINs, but only this one is added; if vinList is null,
            // the safe call skips the add and the request is sent with no VIN in it.
            request.vinList?.add(vin)
            model.requestFinanceLockFlag(request)
                .subscribe(object : ResponseObserver<FinanceLockFlagBeanResponse>(mView) {
                    override fun onSuccess(t: FinanceLockFlagBeanResponse) {
                        // Only the first element is read; an empty list or a null first entry
                        // shows nothing.
                        if (t.data.getOrNull(0) != null) {
                            // This reads the same first element again; let narrows it to a
                            // non-null value for the view call.
                            t.data.getOrNull(0)?.let {
                                mView?.showFinanceLockFlag(it)
                            }
                        }
                    }
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model?.addDisposable(d)
                    }
                })

        }

    }


    /**
     * The activities found for this VIN are passed unchanged to showServiceActivities.
     */
    fun queryServiceActivities(vin:String){
        mModel?.let { model ->
            model.requestServiceActivities(vin).subscribe(object : ResponseObserver<ServiceActivitiseBean>(mView) {
                override fun onSuccess(t: ServiceActivitiseBean) {
                    mView?.showServiceActivities(t)
                }
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model?.addDisposable(d)
                }
            })
        }
    }

    /**
     * This takes no input: it asks the model for a ticket number and hands it to showTicketNum.
     */
    fun queryTicketNum(){
        mModel?.let { model ->
            model.requestTicketNum().safeSubscribe(object : ResponseObserver<TicketNumBean>(mView) {
                override fun onSuccess(t: TicketNumBean) {

                    mView?.showTicketNum(t)

                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model?.addDisposable(d)
                }

            })
        }


    }

}
