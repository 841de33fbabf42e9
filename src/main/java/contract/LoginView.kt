/*
 * Login screen callbacks: the login result on success, the raw response on failure, and a CRM
 * access token when one is received.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.crm.bean.AccessTokenModel
import com.solmeza.serviceengineer.login.bean.LoginBean

interface LoginView : View2 {
    fun onLoginSuccess(loginBean: LoginBean)
    fun onLoginError(baseResponse: BaseResponse)
    fun onAccessTokenReceived(accessTokenModel: AccessTokenModel)
}
