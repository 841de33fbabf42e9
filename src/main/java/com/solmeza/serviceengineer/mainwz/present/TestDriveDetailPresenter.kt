/*
 * Loads three kinds of test-drive data through TestDriveDetailModel and hands each result to the
 * attached TestDriveView. Each load method follows the same path. It subscribes a ResponseObserver
 * to the model's stream and registers the Disposable with the model through addDisposable, so the
 * subscriptions live with the model. On success it forwards the payload to one view method. If
 * mModel is null, no request is made. If getView() returns null, the result is dropped.
 */
package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.TestDriveDetailBean
import com.solmeza.serviceengineer.mainwz.model.TestDriveDetailModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import app.channel.view.TestDriveView

class TestDriveDetailPresenter : BasePresenter<TestDriveDetailModel, TestDriveView>() {

    /**
     * Builds a new TestDriveDetailModel on every call and keeps no reference to it here.
     */
    override fun createModel(): TestDriveDetailModel {
        return TestDriveDetailModel()
    }

    /**
     * Fetches by scheduleId through getTestDriveResult and passes any non-null data to
     * showTestDriveError. If data is null, the view is not called.
     */
    fun loadScheduleDetail(scheduleId:String) {
        mModel?.let { model ->
            model.getTestDriveResult(scheduleId)
                .subscribe(object :ResponseObserver<ResponseDataBean>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                       // Handing the Disposable to the model lets the model cancel this request
                       // along with its other subscriptions.
                       model.addDisposable(d)
                    }

                    override fun onSuccess(t: ResponseDataBean) {
                        t.data?.let {
                            getView()?.showTestDriveError(it)
                        }
                    }
                })
        }
    }

    /**
     * Looks up car information by vin and passes non-null data to showTestDriveCarInfo.
     */
    fun loadCarInfo(vin:String){
        mModel?.let { model->
            model.getCarInfo(vin)
                .subscribe(object :ResponseObserver<CarInfoBeanResponse>(){
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                    override fun onSuccess(t: CarInfoBeanResponse) {
                        t.data?.let {
                            getView()?.showTestDriveCarInfo(it)
                        }
                    }
                })
        }
    }

    fun loadTestDriveDetail(scheduleId:String,dealerCode:String) {
        mModel?.let { model ->
            model.getTestDriveDetail(scheduleId,dealerCode)
                .subscribe(object : ResponseObserver<TestDriveDetailBean>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                    // The let block does not filter on null, so it.data reaches
                    // showTestDriveDetail even when it is null.
                    override fun onSuccess(it: TestDriveDetailBean) {
                        it.data.let { _ ->
                            getView()?.showTestDriveDetail(it.data)
                        }
                    }
                })
        }
    }
}
