/*
 * Answers the page's token request: it instantiates the activity class bound in WzWebView, casts
 * it to WzWebGetOutData and sends getToken back through the bridge callback.
 */
package com.solmeza.serviceengineer.webview.exector

import com.solmeza.serviceengineer.webview.WzWebView

import app.util.Logger

import app.auth.token.TokenRequest as WzWebGetOutData

class GetTokenExector : AbsBaseExector() {
    override fun execute(data: String?, webViewRef: WzWebView.WebViewRef?) {
        getSendH5ModelJson(getExectorClazz())
        //回传Token
        function?.onCallBack(getSendH5ModelJson(getExectorClazz()))
    }
    /**
     * Returns an empty string when no class is bound or when creating, casting or reading fails;
     * newInstance needs an accessible no-argument constructor.
     */
    fun getSendH5ModelJson(cls: Class<*>?): String? {
        try {
            Logger.print("getSendH5ModelJson")
            if (cls != null) {
                val getDataObj = cls.newInstance() as WzWebGetOutData
                val token = getDataObj.getToken()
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
