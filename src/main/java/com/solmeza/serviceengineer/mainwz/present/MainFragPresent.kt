/*
 * Drives the home screen: each public method fetches one kind of data through MainModel and hands
 * the result to the attached HomeView. Every method follows the same path: get the model, call one
 * request on it, subscribe an observer, then on success look up the view through getViewOf and
 * call a single show method. Every method except login registers its subscription through
 * addDisposable in onSubscribe. login instead uses a BaseObserver built with the view, and it also
 * writes the returned token into UserSession.instance. No method depends on another having run; a
 * missing model skips the request and a missing view drops the result.
 */
package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.bean.UpdateRequestNew
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.crm.bean.AccessTokenModel
import com.solmeza.serviceengineer.finance.bean.HomeFinanceVehicleInfoBeanResponse
import com.solmeza.serviceengineer.finance.bean.HomeSevenDataBeanResponse
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.home.bean.VersionBean
import com.solmeza.serviceengineer.home.bean.VoiceSetBean
import com.solmeza.serviceengineer.mainwz.bean.ResponseIntDataBean
import com.solmeza.serviceengineer.mainwz.model.MainModel
import com.solmeza.serviceengineer.workorder.bean.BannerBean
import io.reactivex.disposables.Disposable
import app.network.BaseObserver
import app.network.UserSession
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.RequestBody
import app.base.UserSession as SessionApp
import app.channel.view.HomeView

/**
 * 首页Fragment的处理类
 * 请求类为MainModel
 */
class MainFragPresent : BasePresenter<MainModel, HomeView>() {

    companion object {
        /**
         * Returns the presenter's view, or null when none is attached. The observers call it with
         * this@MainFragPresent, so the lookup names the presenter explicitly from inside the
         * model's run block and the observer's own object scope.
         */
        fun getViewOf(present: MainFragPresent) = present.getView()
    }

    /**
     * Builds a fresh MainModel for this presenter; every request method below reaches it through
     * getModel() and does nothing when that returns null.
     */
    override fun createModel() = MainModel()

    /**
     * 加载统计数字
     */
    fun loadIntData() {
        getModel()?.run {
            // The count is queried for the username held in SessionApp.holder, which is the
            // app.base session, not the app.network UserSession that login writes to.
            queryIntData(SessionApp.holder.username)
                .subscribe(object : ResponseObserver<ResponseIntDataBean>() {
                    override fun onSuccess(it: ResponseIntDataBean) {
                        val data = it.data
                        // When data is null, showCount is not called at all, so no count is shown
                        // for that response.
                        if (data != null) {
                            getViewOf(this@MainFragPresent)?.run {
                                // data is converted with toInt before display.
                                showCount(data.toInt())
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // onSubscribe runs before onSuccess, so the Disposable is handed to
                        // addDisposable from the start of the request.
                        addDisposable(d)
                    }
                })
        }
    }

    fun checkCode(code: String) {
        getModel()?.run {
            // The code is sent unchanged; the response's data, when present, goes straight to
            // showQueryError.
            queryByCode(code)
                .subscribe(object : ResponseObserver<ResponseDataBean>() {
                    override fun onSuccess(it: ResponseDataBean) {
                        val data = it.data
                        if (data != null) {
                            getViewOf(this@MainFragPresent)?.run {
                                showQueryError(data)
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
     * 加载店面信息和类型
     */
    fun loadDealerInfo(dealer: String, type: String) {
        getModel()?.run {
            // Both values go to the model in the order dealer, then type; a non-null data field is
            // forwarded to showDataError.
            queryByDealerAndType(dealer, type)
                .subscribe(object : ResponseObserver<ResponseDataBean>() {
                    override fun onSuccess(it: ResponseDataBean) {
                        val data = it.data
                        if (data != null) {
                            getViewOf(this@MainFragPresent)?.run {
                                showDataError(data)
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
     * 查询员工数据
     */
    fun loadEmployeeInfo(empNo: String) {
        getModel()?.run {
            queryEmployee(empNo)
                .subscribe(object : ResponseObserver<ResponseDataBean>() {
                    override fun onSuccess(it: ResponseDataBean) {
                        // showFailure2 receives data only when it is non-null; a null field ends
                        // the callback with no view call.
                        if (it.data != null) {
                            val data = it.data
                            if (data != null) {
                                getViewOf(this@MainFragPresent)?.run {
                                    showFailure2(data)
                                }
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

    fun loadConfigData() {
        getModel()?.run {
            // queryStatus takes no arguments; its non-null data goes to showTokenError.
            queryStatus()
                .subscribe(object : ResponseObserver<ResponseDataBean>() {
                    override fun onSuccess(it: ResponseDataBean) {
                        val data = it.data
                        if (data != null) {
                            getViewOf(this@MainFragPresent)?.run {
                                showTokenError(data)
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
     * 绑定设备
     */
    fun bindDevice(
        userId: String,
        deviceUdid: String,
        deviceName: String,
        targetPlatform: String,
        deviceToken: String
    ) {
        getModel()?.run {
            // Arguments are passed positionally in the declared order, so callers must supply
            // userId, udid, name, platform and token in that sequence.
            registerDevice(userId, deviceUdid, deviceName, targetPlatform, deviceToken)
                .subscribe(object : ResponseObserver<VoiceSetBean>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    // The VoiceSetBean body is not read; any successful response leads to
                    // showEmpty.
                    override fun onSuccess(it: VoiceSetBean) {
                        getViewOf(this@MainFragPresent)?.run {
                            showEmpty()
                        }
                    }
                })
        }
    }

    /**
     * 版本更新
     */
    fun checkVersion(body: UpdateRequestNew) {
        getModel()?.run {
            // Inside run the model is the innermost receiver, so this calls the model's
            // checkVersion and not this presenter method.
            checkVersion(body)
                .subscribe(object : ResponseObserver<VersionBean>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onSuccess(it: VersionBean) {
                        getViewOf(this@MainFragPresent)?.run {
                            // The whole VersionBean is passed on with no null check on its
                            // contents, unlike the methods above that unwrap data first.
                            showVersion(it)
                        }
                    }
                })
        }
    }

    /**
     * 加载banner
     */
    fun loadBanners() {
        getModel()?.run {
            getBanners()
                .subscribe(object : ResponseObserver<BannerBean>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onSuccess(it: BannerBean) {
                        getViewOf(this@MainFragPresent)?.run {
                            // The BannerBean is likewise handed over whole, with no null check.
                            showBanner(it)
                        }
                    }
                })
        }
    }

    /**
     * 获取服务token
     */
    fun login(username: String, password: String) {
        // Example: username a and password b give grant_type=password&username=a&password=b; the
        // values are inserted exactly as given.
        val param = "grant_type=password&username=$username&password=$password"
        // The string becomes the request body, labelled with the media type application/json.
        val bf: RequestBody = RequestBody.create(
            MediaType.parse("application/json"), param
        )
        getModel()?.run {
            fetchAccessToken(bf)
                .subscribe(object : BaseObserver<AccessTokenModel>(getView()) {
                    override fun onSuccess(it: AccessTokenModel) {
                        // The token is stored in the app.network UserSession before the view is
                        // notified.
                        UserSession.instance.token = it.access_token
                        getViewOf(this@MainFragPresent)?.run {
                            showAccessToken(it)
                        }
                    }

                })
        }
    }

    fun loadSevenDayData() {
        getModel()?.run {
            getHomeSevenData()
                .subscribe(object : ResponseObserver<HomeSevenDataBeanResponse>() {
                    override fun onSuccess(t: HomeSevenDataBeanResponse) {
                        val data = t.data
                        // Seven-day data reaches showSevenDayData only when non-null.
                        if (null != data) {
                            getViewOf(this@MainFragPresent)?.run {
                                showSevenDayData(data)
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

    fun loadFinanceVehicleInfo() {
        getModel()?.run {
            getFinanceVehicleInfo()
                .subscribe(object :
                    ResponseObserver<HomeFinanceVehicleInfoBeanResponse>() {
                    override fun onSuccess(t: HomeFinanceVehicleInfoBeanResponse) {
                        val data = t.data
                        // As with the seven-day data, a null data field skips showFinanceVehicle.
                        if (data != null) {
                            getViewOf(this@MainFragPresent)?.run {
                                showFinanceVehicle(data)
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

}
