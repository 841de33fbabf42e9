/*
 * Handles follow-record work: it saves a record and loads assigned and unassigned vehicle
 * schedules through NewFollowRecordModel. Each method issues one model call, registers the
 * subscription with addDisposable, and forwards the response's data to one view method. Saving
 * drops null data, while both loads pass data to the view without a null check.
 */
package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.AssignedCarBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.FollowRecordRequest
import com.solmeza.serviceengineer.mainwz.bean.NoAssignBeanResponse
import com.solmeza.serviceengineer.mainwz.model.NewFollowRecordModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import app.channel.view.NoAssignView as NewFollowRecordView

class NewFollowRecordPresenter : BasePresenter<NewFollowRecordModel, NewFollowRecordView>() {

    companion object {
        /**
         * Returns the attached view or null. It is called with this@NewFollowRecordPresenter so
         * the lookup names the presenter from inside the model's run scope.
         */
        fun getViewOf(presenter: NewFollowRecordPresenter): NewFollowRecordView? = presenter.getView()
    }


    override fun createModel(): NewFollowRecordModel {
        // Creates this presenter's own NewFollowRecordModel, reached through getModel() by every
        // request below.
        return NewFollowRecordModel()
    }

    /**
     * The request object is sent as given; a non-null data field in the response is forwarded to
     * showNoAssignError.
     */
    fun saveFollowRecord(followRecordRequest: FollowRecordRequest) {
        getModel()?.run {
            addFollowRecord(followRecordRequest)
                .subscribe(object : ResponseObserver<ResponseDataBean>() {
                    override fun onSuccess(it: ResponseDataBean) {
                        val data = it.data
                        if (data != null) {
                            getViewOf(this@NewFollowRecordPresenter)?.run {
                                showNoAssignError(data)
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    /**
     * 加载已分配车辆
     */
    fun loadAssignedCars(
        dealerCode: String,
        vehicleBrand: String,
        scheduleId: String
    ) {
        getModel()?.run {
            // The three filters go to the model in declared order, and the response's data reaches
            // showAssignedCars unchecked.
            getAssignedCars(dealerCode, vehicleBrand, scheduleId)
                .subscribe(object : ResponseObserver<AssignedCarBeanResponse>() {
                    override fun onSuccess(t: AssignedCarBeanResponse) {
                        val data = t.data
                        getViewOf(this@NewFollowRecordPresenter)?.showAssignedCars(data)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    fun loadNoAssignCars(
        dealerCode: String,
        vehicleBrand: String,
        scheduleStartTime: String,
        scheduleEndTime: String,
        scheduleId: String
    ) {
        getModel()?.run {
            // The schedule window travels as two strings, start before end, followed by
            // scheduleId; the response's data goes to showNoAssign without a null check.
            getNoAssignSchedules(dealerCode, vehicleBrand, scheduleStartTime, scheduleEndTime, scheduleId)
                .subscribe(object : ResponseObserver<NoAssignBeanResponse>() {
                    override fun onSuccess(it: NoAssignBeanResponse) {
                        val data = it.data
                        getViewOf(this@NewFollowRecordPresenter)?.showNoAssign(data)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }
}
