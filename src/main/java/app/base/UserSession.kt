package app.base

/**
 * 用户会话管理类
 *
 * 负责管理用户的登录信息、个人信息、定位信息等会话数据，
 * 登录相关数据同时写入本地缓存。
 * 采用单例模式确保全局唯一实例。
 */
class UserSession private constructor() {

    // 设备平台标识
    val platform = "PJ_Android"

    // Prefs 缓存文件名
    val prefsName = "sp"

    /** 认证令牌 */
    private var authorization = ""

    /** API 版本号 */
    @JvmField
    var apiVersion = "1"

    /** 构建版本号 */
    @JvmField
    var buildVersion = "1"

    /** 用户唯一标识 */
    private var userId = ""

    /** 用户流程标识 */
    private var userFlowId = ""

    /** 用户姓名 */
    private var username = ""

    /** 真实姓名 */
    private var realName = ""

    /** 用户角色代码 */
    private var roleCode = ""

    /** 手机号码 */
    private var mobile = ""

    /** 登录账号 */
    private var userAccount = ""

    /** 租户标识 */
    private var tenantId = ""

    /** 当前定位城市 */
    private var city = ""

    /** 当前定位省份 */
    private var province = ""

    /** 同步时间 */
    private var syncTime = ""

    /** 纬度信息 */
    private var latitude = ""

    /** 经度信息 */
    private var longitude = ""

    /** 定位地址 */
    private var address = ""

    /** 协议同意状态 */
    private var agreementAccepted = false

    /** 安全密钥 */
    private var secret = ""

    /**
     * 设备唯一标识
     *
     * 为空时从缓存读取，缓存中没有则使用新生成的标识
     */
    private var deviceUdid = ""

    /** 设备制造商ID */
    private var manufactureId = ""

    /** 用户状态 */
    var status: Int = 0

    /** 最近使用项 */
    val recentItems: List<String> = arrayListOf()

    /** 当前时间戳 */
    val timestamp: String
        get() = DateUtils.getTimeMillis()

    /** 保存真实姓名 */
    fun setRealName(value: String?) {
        // Prefs are written first, and the in-memory field changes only when put reports success,
        // so a failed write leaves both sides as they were. A null value is cached in memory as
        // "".
        if (PrefsCache.getInstance().put("real_name", value)) {
            instance.realName = value ?: ""
        }
    }

    /** 保存用户角色代码 */
    fun setRoleCode(value: String?) {
        if (PrefsCache.getInstance().put("role_code", value)) {
            instance.roleCode = value ?: ""
        }
    }

    /** 保存安全密钥 */
    fun setSecret(value: String?) {
        if (PrefsCache.getInstance().put("secret", value)) {
            instance.secret = value ?: ""
        }
    }

    /** 保存认证令牌 */
    fun setAuthorization(value: String?) {
        if (PrefsCache.getInstance().put("Authorization", value)) {
            instance.authorization = value ?: ""
        }
    }

    /** 保存登录账号 */
    fun setUserAccount(value: String?) {
        if (PrefsCache.getInstance().put("user_account", value)) {
            instance.userAccount = value ?: ""
        }
    }

    /** 保存用户流程标识 */
    fun setUserFlowId(value: String?) {
        if (PrefsCache.getInstance().put("userFlowId", value)) {
            instance.userFlowId = value ?: ""
        }
    }

    /** 保存用户唯一标识 */
    fun setUserId(value: String?) {
        if (PrefsCache.getInstance().put("userID", value)) {
            instance.userId = value ?: ""
        }
    }

    /** 保存用户姓名 */
    fun setUsername(value: String?) {
        if (PrefsCache.getInstance().put("username", value)) {
            instance.username = value ?: ""
        }
    }

    /**
     * 清除用户会话数据
     */
    fun clearSession() {
        // Only these fields are reset in memory. userAccount and userFlowId keep their in-memory
        // values, and their getters return them without re-reading the cleared prefs.
        instance.authorization = ""
        instance.userId = ""
        instance.username = ""
        instance.realName = ""
        instance.roleCode = ""
        instance.mobile = ""
        instance.secret = ""
        instance.manufactureId = ""
        PrefsCache.getInstance().clearAll()
    }

    /** 从缓存读取协议同意状态 */
    fun isAgreementAccepted(): Boolean {
        // Reads prefs on every call; the agreementAccepted field is not consulted.
        return PrefsCache.getInstance().get("agreement", false) as Boolean
    }

    /** 获取设备唯一标识 */
    fun getDeviceUdid(): String {
        if (StringUtils.isEmpty(instance.deviceUdid)) {
            // The generated id is only the default of this read; this call does not write it to
            // prefs.
            instance.deviceUdid = PrefsCache.getInstance().get("deviceUdid", GoLib.generateUdid()) as String
        }
        return instance.deviceUdid
    }

    /** 获取设备制造商ID */
    fun getManufactureId(): String {
        if (StringUtils.isEmpty(instance.manufactureId)) {
            // The key is spelled "manafactureId" and must match the one used in setManufactureId.
            instance.manufactureId = PrefsCache.getInstance().get("manafactureId", "") as String
        }
        return instance.manufactureId
    }

    /** 获取手机号码 */
    fun getMobile(): String {
        // An empty field means "not loaded yet", so a value that is empty in prefs too is re-read
        // on every call.
        if (StringUtils.isEmpty(instance.mobile)) {
            instance.mobile = PrefsCache.getInstance().get("mobile", "") as String
        }
        return instance.mobile
    }

    /** 获取真实姓名 */
    fun getRealName(): String {
        if (StringUtils.isEmpty(instance.realName)) {
            instance.realName = PrefsCache.getInstance().get("real_name", "") as String
        }
        return instance.realName
    }

    /** 获取用户角色代码 */
    fun getRoleCode(): String {
        if (StringUtils.isEmpty(instance.roleCode)) {
            instance.roleCode = PrefsCache.getInstance().get("role_code", "") as String
        }
        return instance.roleCode
    }

    /** 获取安全密钥 */
    fun getSecret(): String {
        if (StringUtils.isEmpty(instance.secret)) {
            instance.secret = PrefsCache.getInstance().get("secret", "") as String
        }
        return instance.secret
    }

    /** 获取认证令牌（每次都从缓存重新读取） */
    fun getAuthorization(): String {
        // Always re-read, so a token written to prefs by any other path is seen at once.
        instance.authorization = PrefsCache.getInstance().get("Authorization", "") as String
        return instance.authorization
    }

    /** 获取用户唯一标识 */
    fun getUserId(): String {
        if (StringUtils.isEmpty(instance.userId)) {
            instance.userId = PrefsCache.getInstance().get("userID", "") as String
        }
        return instance.userId
    }

    /** 获取用户姓名 */
    fun getUsername(): String {
        if (StringUtils.isEmpty(instance.username)) {
            instance.username = PrefsCache.getInstance().get("username", "") as String
        }
        return instance.username
    }

    /** 获取登录账号 */
    fun getUserAccount(): String {
        if (StringUtils.isEmpty(instance.userAccount)) {
            instance.userAccount = PrefsCache.getInstance().get("user_account", "") as String
        }
        return instance.userAccount
    }

    /** 获取用户流程标识 */
    fun getUserFlowId(): String {
        if (StringUtils.isEmpty(instance.userFlowId)) {
            instance.userFlowId = PrefsCache.getInstance().get("userFlowId", "") as String
        }
        return instance.userFlowId
    }

    /** 保存协议同意状态 */
    fun setAgreementAccepted(accepted: Boolean) {
        if (PrefsCache.getInstance().put("agreement", accepted)) {
            instance.agreementAccepted = accepted
        }
    }

    /** 保存设备制造商ID */
    fun setManufactureId(value: String?) {
        if (PrefsCache.getInstance().put("manafactureId", value)) {
            instance.manufactureId = value ?: ""
        }
    }

    /** 保存手机号码 */
    fun setMobile(value: String?) {
        if (PrefsCache.getInstance().put("mobile", value)) {
            instance.mobile = value ?: ""
        }
    }

    /**
     * 更新最后同步时间
     */
    fun updateSyncTime(time: String) {
        val current = instance.syncTime
    }

    /** 设置定位地址 */
    fun setAddress(address: String) {
        instance.address = address
    }

    /** 设置当前定位城市 */
    fun setCity(city: String) {
        instance.city = city
    }

    /** 设置纬度信息 */
    fun setLatitude(latitude: String) {
        // Same object as instance, because the constructor is private and only the companion
        // creates it.
        this.latitude = latitude
    }

    /** 设置经度信息 */
    fun setLongitude(longitude: String) {
        this.longitude = longitude
    }

    companion object {
        /** 单例实例 */
        val instance: UserSession by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UserSession()
        }
    }
}
