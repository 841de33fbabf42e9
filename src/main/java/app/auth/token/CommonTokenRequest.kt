/*
 * Serializes token-service request bodies with Gson from the current UserSession. getToken wraps
 * the user fields in a getUserToken action marked with issuer common-console and source YF.
 * buildRefreshBody sends only the stored authorization under refreshToken. Both read the session
 * at call time, so it must be filled first.
 */
package app.auth.token

import com.google.gson.JsonObject
import app.util.Logger.logDebug
import app.base.UserSession

/**
 * 通用Token 获取
 */
class CommonTokenRequest : TokenRequest {
    
    override fun getToken(): String {
        logDebug("getToken")
        val json = JsonObject()
        json.addProperty("action", "getUserToken")
        val data = JsonObject()
        data.addProperty("tokenIssuer", "common-console")
        data.addProperty("token", UserSession.getInstance().authorization)
        data.addProperty("clientId", UserSession.getInstance().userId)
        data.addProperty("userName", UserSession.getInstance().realName)
        data.addProperty("userCode", UserSession.getInstance().username)
        // The dealer fields copy realName and username, so they always match userName and
        // userCode.
        data.addProperty("dealerName", UserSession.getInstance().realName)
        data.addProperty("dealerCode", UserSession.getInstance().username)
        data.addProperty("userFlowId", UserSession.getInstance().userFlowId)
        data.addProperty("dataSource", "YF")
        json.add("data", data)
        
        return json.toString()
    }
    
    override fun buildRefreshBody(): String {
        val json = JsonObject()
        json.addProperty("action", "refreshToken")
        
        val data = JsonObject()
        data.addProperty("token", UserSession.getInstance().authorization)
        json.add("data", data)
        return json.toString()
    }
    
}
