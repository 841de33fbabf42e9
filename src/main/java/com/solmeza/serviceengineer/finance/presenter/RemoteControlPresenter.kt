/*
 * Drives the remote-control screen: each of four request methods builds or forwards a request to
 * RemoteControlModel, subscribes, hands the subscription to addDisposable, and routes the response
 * data to a matching RemoteControlView callback. queryCarState, sendControl and lockVehicle build
 * their request objects here, and lockVehicle also stamps the issue time and the logged-in user.
 * The methods share no state, so they can be called in any order.
 */
package com.solmeza.serviceengineer.finance.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import app.base.JsonUtils
import app.base.UserSession
import com.solmeza.serviceengineer.finance.bean.CarStateRequest
import com.solmeza.serviceengineer.finance.bean.CarStateResponse
import com.solmeza.serviceengineer.finance.bean.RemoteControlBeanResponse
import com.solmeza.serviceengineer.finance.bean.RemoteControlRequest
import com.solmeza.serviceengineer.finance.bean.SendControlResultRequest
import com.solmeza.serviceengineer.finance.bean.SendControlResultResponse
import com.solmeza.serviceengineer.finance.bean.VehicleControlRecordDataBeanResponse
import com.solmeza.serviceengineer.finance.model.RemoteControlModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.RemoteControlView

class RemoteControlPresenter : BasePresenter<RemoteControlModel, RemoteControlView>() {
    override fun createModel(): RemoteControlModel {
        return RemoteControlModel()
    }

    /**
     * 查询车辆状态
     */
    fun queryCarState(vin: String, protocolType: String, colList: String) {
        val request = CarStateRequest()
        request.vin = vin
        request.protocolType = protocolType
        // colList arrives as JSON text and is parsed into a list of strings by JsonUtils.parseList
        // before the request is sent.
        request.colList = JsonUtils.parseList(colList, String::class.java)
        getModel()?.run {

            fetchCarState(request).subscribe(object : ResponseObserver<CarStateResponse>() {
                override fun onSuccess(t: CarStateResponse) {
                    t.data?.run {
                        getView()?.onCarStateLoaded(this)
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
     * 查询控车结果
     */
    fun sendControl(vin: String, agreement: String, controlControlContentString: String) {
        val request = SendControlResultRequest()
        request.vin = vin
        request.agreement = agreement
        // issueFrom and controlControlType are fixed at 3 and 13 for every call; only vin,
        // agreement and the content string come from the caller.
        request.issueFrom = 3
        request.controlControlType = 13
        request.controlControlContentString = controlControlContentString
        getModel()?.run {

            sendControlResult(request).subscribe(object : ResponseObserver<SendControlResultResponse>() {
                override fun onSuccess(t: SendControlResultResponse) {
                    t.data?.run {
                        // Only the exact content string "3,4" routes the result to
                        // onSendControlResult; any other content, including "4,3" or a version
                        // with spaces, goes to onControlFinished.
                        if (controlControlContentString == "3,4") {
                            getView()?.onSendControlResult(this)
                        } else {
                            getView()?.onControlFinished(this)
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
     * 请求远程控制记录
     */
    fun loadControlRecords(vin: String, agreement: String, page: Int, pageSize: Int, isRefresh: Boolean) {
        getModel()?.run {

            // page and pageSize are passed through as given: unlike the other list presenters,
            // this one does not compute the page itself, and isRefresh only reaches the view.
            fetchControlRecords(vin, agreement, page, pageSize).subscribe(object : ResponseObserver<VehicleControlRecordDataBeanResponse>(){
                override fun onSuccess(t: VehicleControlRecordDataBeanResponse) {
                    t.data?.let {
                        getView()?.onRecordsLoaded(it, isRefresh)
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
     * 车机远程控制 - 远程锁车或取消远程锁车
     */
    fun lockVehicle(vin: String, remoteLock: Int, lockLevel: Int, protocolType: String) {
        val request = RemoteControlRequest()
        // The time is read when lockVehicle is called, in milliseconds since the epoch.
        request.issueTime = System.currentTimeMillis() // 指令下发时间
        request.operator = UserSession.getInstance().username // 当前登录用户
        request.vin = vin
        request.protocolType = protocolType
        // Because of the safe calls, the lock values are written only when the request already has
        // parameter and remoteLockParameter objects; otherwise the request goes out without them.
        request.parameter?.remoteLockParameter?.remoteLock = remoteLock
        request.parameter?.remoteLockParameter?.lockLevel = lockLevel
        getModel()?.run {

            fetchRemoteControl(request).subscribe(object : ResponseObserver<RemoteControlBeanResponse>() {
                override fun onSuccess(t: RemoteControlBeanResponse) {
                    // data is passed to onSendStatus without a null check, unlike the other
                    // handlers, which skip the view when data is null.
                    val data: Boolean = t.data
                    getView()?.onSendStatus(data)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
            })
        }
    }
}
