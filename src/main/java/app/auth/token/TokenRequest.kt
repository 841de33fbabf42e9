package app.auth.token

/**
 * Token请求统一接口
 */
interface TokenRequest {
    /**
     * 获取Token
     */
    fun getToken(): String
    
    /**
     * 构建刷新Token请求Body
     */
    fun buildRefreshBody(): String
    
    
}
