/*
 * Handles sign-in through three separate calls. login posts LoginParams and reports success or
 * error to LoginView. loginWithPassword obtains an access token and stores it in UserSession.
 * fetchCrmUserInfo loads the remote user and copies its name and id into UserSession. Each request
 * has its own observer, and a request is made only while the presenter has a model. Nothing here
 * enforces an order between the calls.
 */
package com.solmeza.serviceengineer.login.presenter

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.crm.bean.AccessTokenModel
import com.solmeza.serviceengineer.crm.bean.RemoteUserModel
import com.solmeza.serviceengineer.login.bean.LoginBean
import com.solmeza.serviceengineer.login.bean.LoginParams
import com.solmeza.serviceengineer.login.model.LoginModel
import app.util.Logger
import app.util.Logger as LogHelper
import contract.LoginView
import io.reactivex.disposables.Disposable
import app.network.BaseObserver
import app.network.UserSession
import okhttp3.MediaType
import okhttp3.RequestBody
import net.bravelin.ResponseObserver

class LoginPresenter : BasePresenter<LoginModel, LoginView>() {
    private val tag = "LoginPresenter"

    init {
        LogHelper.log(tag, "TechSuppPresenter init")
    }

    override fun createModel(): LoginModel {
        return LoginModel()
    }

    /**
     * Keeps the presenter instead of a captured view, so onSuccess asks for the view when the
     * result arrives; the constructor's view goes only to ResponseObserver.
     */
    private class LoginObserver(
        private val model: LoginModel,
        private val presenter: LoginPresenter,
        view: LoginView?
    ) : ResponseObserver<LoginBean>(view) {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }

        override fun onSuccess(result: LoginBean) {
            presenter.getView()?.onLoginSuccess(result)
        }

        /**
         * Replaces the base onNext without calling super. A BaseResponse whose result is exactly
         * "SUCCEED" goes to onSuccess, and any other result, null included, goes to onLoginError.
         * A value that is not a BaseResponse goes to onError.
         */
        override fun onNext(t: LoginBean) {
            if (t is BaseResponse) {
                if ("SUCCEED" == t.result) {
                    onSuccess(t)
                } else {
                    presenter.getView()?.onLoginError(t)
                }
            } else {
                onError(Exception("类型不对"))
            }
        }
    }

    /**
     * On success it writes the CRM user's name and SystemUserId into the shared UserSession and
     * tells the view nothing.
     */
    private class CrmUserObserver(view: LoginView?) : BaseObserver<RemoteUserModel>(view) {

        override fun onSuccess(result: RemoteUserModel) {
            Logger.log("loginCrmInfo :" + result.Data.UserName)
            UserSession.instance.userName = result.Data.UserName
            UserSession.instance.userId = result.Data.SystemUserId

        }
    }

    fun login(parms: LoginParams) {
        getModel()?.let { model ->
            model.login(parms).subscribe(LoginObserver(model, this, getView()))
        }
    }
    /**
     * The body is built by plain string insertion: username a and password b give
     * grant_type=password&username=a&password=b.
     */
    fun loginWithPassword(username: String, password: String) {
        val strParom =
            "grant_type=password&username=$username&password=$password"
        val loginBody = RequestBody.create(MediaType.parse("application/json"), strParom)

        getModel()?.let { model ->
            model.fetchAccessToken(loginBody).subscribe(object : BaseObserver<AccessTokenModel>(getView()) {
                override fun onSuccess(t: AccessTokenModel) {
                    // The token is stored before the view is notified, so onAccessTokenReceived
                    // can already read it from UserSession.
                    UserSession.instance.token = t.access_token
                    this@LoginPresenter.getView()?.onAccessTokenReceived(t)

                }

            })
        }
    }

    fun fetchCrmUserInfo() {
        Logger.log("loginCrmInfo 00000")
        getModel()?.let { model ->
            model.fetchRemoteUser().subscribe(CrmUserObserver(getView()))
        }
    }


}
