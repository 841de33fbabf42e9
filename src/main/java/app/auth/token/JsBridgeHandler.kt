/*
 * Follows the same TokenRequest contract and payload fields as CommonTokenRequest, but getToken
 * marks both dataSource and tokenIssuer as SP. The refresh body is identical and carries only the
 * session's authorization. Each call reads UserSession afresh, so the values reflect the session
 * at call time and nothing is cached.
 */
package app.auth.token

import com.google.gson.JsonObject
import app.util.Logger.logDebug
import app.base.UserSession

/**
 * SP Token 获取
 */
class JsBridgeHandler : TokenRequest {
    
    override fun getToken(): String {
        logDebug("getToken")
        val json = JsonObject()
        json.addProperty("action", "getUserToken")
        val data = JsonObject()
        data.addProperty("dataSource", "SP")
        data.addProperty("tokenIssuer", "SP")
        data.addProperty("token", UserSession.getInstance().authorization)
        data.addProperty("clientId", UserSession.getInstance().userId)
        data.addProperty("userName", UserSession.getInstance().realName)
        data.addProperty("userCode", UserSession.getInstance().username)
        // The dealer name and code reuse realName and username, so they match userName and
        // userCode.
        data.addProperty("dealerName", UserSession.getInstance().realName)
        data.addProperty("dealerCode", UserSession.getInstance().username)
        data.addProperty("userFlowId", UserSession.getInstance().userFlowId)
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
