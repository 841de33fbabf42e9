/*
 * Refreshes the session token with a blocking Retrofit call that sends the stored secret. On a
 * SUCCEED result it saves the new secret and authorization in UserSession and replies to the page
 * with the body built by the bound activity class. A null body sends the user to login, and any
 * other result shows a toast first. Exceptions are only logged, and in that case, as on every
 * failure, the page gets no reply.
 */
package com.solmeza.serviceengineer.webview.exector

import app.base.UserSession

import stack.ActivityStack

import com.solmeza.serviceengineer.webview.WzWebView

import app.util.Logger

import app.util.Logger as LogUtils

import network.RetrofitFactory

import app.nav.AppUtils

import app.auth.token.TokenRequest as WzWebGetOutData

class RefreshTokenExector : AbsBaseExector() {
    override fun execute(data: String?, webViewRef: WzWebView.WebViewRef?) {
        getSendH5ModelJson(getExectorClazz())
        val api = RetrofitFactory.getInstance().getApiService()
        val call = api.refreshToken(UserSession.getInstance().getSecret())
        try {
            // execute is synchronous, so the bridge handler waits here until the response or an
            // exception arrives.
            val bean = call.execute().body()
            if (bean == null) {
                ActivityStack.getInstance().toLogin()
            }
            bean?.let {
                if ("SUCCEED" == it.result) {
                    LogUtils.log("获取token成功")
                    UserSession.getInstance().setSecret(it.data?.secret) // 更新secret
                    UserSession.getInstance().setAuthorization(it.data?.token) // 更新token
                    function?.onCallBack(getSendH5ModelJson(getExectorClazz())) // 传给H5更新token

                } else {
                    //说明secret 失效或其他问题
                    LogUtils.log("获取token失败，secret 失效或其他问题，主动跳转到登录界面")
                    ActivityStack.getInstance().getTopActivity()?.let {
                        AppUtils.showToast(it, "登录过期")
                    }
                    ActivityStack.getInstance().toLogin()
                }
            }
        } catch (e: Exception) {
            LogUtils.log("获取token出错")
            e.printStackTrace()
        }
    }

    /**
     * Same as in GetTokenExector but returns buildRefreshBody; an empty string if no class is
     * bound or anything throws.
     */
    fun getSendH5ModelJson(cls: Class<*>?): String? {
        try {
            Logger.print("getSendH5ModelJson")
            if (cls != null) {
                val getDataObj = cls.newInstance() as WzWebGetOutData
                val token = getDataObj.buildRefreshBody()
                Logger.print("getSendH5ModelJson end")
                return token
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }

    override fun callback(data: String?) {
    }
}
