/*
 * Holds the user's session values in one process-wide instance and keeps the login fields in step
 * with PrefsCache. Setters write to the cache first and update the in-memory field only when the
 * write reports success. Getters return the in-memory field; when it is empty, they load it from
 * the cache and keep it. The authorization token is read from the cache on every call, and the
 * location fields live only in memory. The properties near the end route Kotlin reads and writes
 * through the same getters and setters.
 */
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
    private var authorizationValue = ""

    /** API 版本号 */
    @JvmField
    var apiVersion = "1"

    /** 构建版本号 */
    @JvmField
    var buildVersion = "1"

    /** 用户唯一标识 */
    private var userIdValue = ""

    /** 用户流程标识 */
    private var userFlowIdValue = ""

    /** 用户姓名 */
    private var usernameValue = ""

    /** 真实姓名 */
    private var realNameValue = ""

    /** 用户角色代码 */
    private var roleCodeValue = ""

    /** 手机号码 */
    private var mobileValue = ""

    /** 登录账号 */
    private var userAccountValue = ""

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
    private var secretValue = ""

    /**
     * 设备唯一标识
     *
     * 为空时从缓存读取，缓存中没有则使用新生成的标识
     */
    private var deviceUdidValue = ""

    /** 设备制造商ID */
    private var manufactureIdValue = ""

    /** 用户状态 */
    var status: Int = 0

    /** 最近使用项 */
    val recentItems: MutableList<String> = arrayListOf()

    /** 当前时间戳 */
    val timestamp: String
        get() = DateUtils.getTimeMillis()

    /** 保存真实姓名 */
    fun setRealName(value: String?) {
        // Every setter follows this pattern: if put returns false, the in-memory field keeps its
        // old value. A null is passed to the cache as is and kept in memory as an empty string.
        if (PrefsCache.getInstance().put("real_name", value)) {
            instance.realNameValue = value ?: ""
        }
    }

    /** 保存用户角色代码 */
    fun setRoleCode(value: String?) {
        if (PrefsCache.getInstance().put("role_code", value)) {
            instance.roleCodeValue = value ?: ""
        }
    }

    /** 保存安全密钥 */
    fun setSecret(value: String?) {
        if (PrefsCache.getInstance().put("secret", value)) {
            instance.secretValue = value ?: ""
        }
    }

    /** 保存认证令牌 */
    fun setAuthorization(value: String?) {
        if (PrefsCache.getInstance().put("Authorization", value)) {
            instance.authorizationValue = value ?: ""
        }
    }

    /** 保存登录账号 */
    fun setUserAccount(value: String?) {
        if (PrefsCache.getInstance().put("user_account", value)) {
            instance.userAccountValue = value ?: ""
        }
    }

    /** 保存用户流程标识 */
    fun setUserFlowId(value: String?) {
        if (PrefsCache.getInstance().put("userFlowId", value)) {
            instance.userFlowIdValue = value ?: ""
        }
    }

    /** 保存用户唯一标识 */
    fun setUserId(value: String?) {
        if (PrefsCache.getInstance().put("userID", value)) {
            instance.userIdValue = value ?: ""
        }
    }

    /** 保存用户姓名 */
    fun setUsername(value: String?) {
        if (PrefsCache.getInstance().put("username", value)) {
            instance.usernameValue = value ?: ""
        }
    }

    /**
     * 清除用户会话数据
     */
    fun clearSession() {
        // Only these fields are reset in memory.
        instance.authorizationValue = ""
        instance.userAccountValue = ""
        instance.userFlowIdValue = ""
        instance.userIdValue = ""
        instance.usernameValue = ""
        instance.realNameValue = ""
        instance.roleCodeValue = ""
        instance.mobileValue = ""
        instance.secretValue = ""
        instance.manufactureIdValue = ""
        // deviceUdidValue, agreementAccepted and the location fields keep their in-memory values.
        // After clearAll, the reset getters find their fields empty and take whatever the cache
        // now returns. getDeviceUdid keeps returning the id it already holds.
        PrefsCache.getInstance().clearAll()
    }

    /** 从缓存读取协议同意状态 */
    fun isAgreementAccepted(): Boolean {
        // Reads the cache rather than the agreementAccepted field, so the answer follows the
        // stored value. The as Boolean cast throws if the key holds a value of another type.
        return PrefsCache.getInstance().get("agreement", false) as Boolean
    }

    /** 获取设备唯一标识 */
    fun getDeviceUdid(): String {
        // GoLib.generateUdid() runs before the cache lookup on every call that finds the field
        // empty, because it is an argument; its result is the default handed to that lookup. Once
        // the field is non-empty, the cache is not consulted again in this process.
        if (StringUtils.isEmpty(instance.deviceUdidValue)) {
            instance.deviceUdidValue = PrefsCache.getInstance().get("deviceUdid", GoLib.generateUdid()) as String
        }
        return instance.deviceUdidValue
    }

    /** 获取设备制造商ID */
    fun getManufactureId(): String {
        if (StringUtils.isEmpty(instance.manufactureIdValue)) {
            // The key is spelled manafactureId here and in setManufactureId. Both must change
            // together, or stored ids stop being found.
            instance.manufactureIdValue = PrefsCache.getInstance().get("manafactureId", "") as String
        }
        return instance.manufactureIdValue
    }

    /** 获取手机号码 */
    fun getMobile(): String {
        // This lazy load is shared by the getters below. A stored empty string leaves the field
        // empty, so every such call goes back to the cache.
        if (StringUtils.isEmpty(instance.mobileValue)) {
            instance.mobileValue = PrefsCache.getInstance().get("mobile", "") as String
        }
        return instance.mobileValue
    }

    /** 获取真实姓名 */
    fun getRealName(): String {
        if (StringUtils.isEmpty(instance.realNameValue)) {
            instance.realNameValue = PrefsCache.getInstance().get("real_name", "") as String
        }
        return instance.realNameValue
    }

    /** 获取用户角色代码 */
    fun getRoleCode(): String {
        if (StringUtils.isEmpty(instance.roleCodeValue)) {
            instance.roleCodeValue = PrefsCache.getInstance().get("role_code", "") as String
        }
        return instance.roleCodeValue
    }

    /** 获取安全密钥 */
    fun getSecret(): String {
        if (StringUtils.isEmpty(instance.secretValue)) {
            instance.secretValue = PrefsCache.getInstance().get("secret", "") as String
        }
        return instance.secretValue
    }

    /** 获取认证令牌（每次都从缓存重新读取） */
    fun getAuthorization(): String {
        // Overwrites the field on every call, so a token written to the cache by other code is
        // picked up at once. This getter never reads the field's previous value.
        instance.authorizationValue = PrefsCache.getInstance().get("Authorization", "") as String
        return instance.authorizationValue
    }

    /** 获取用户唯一标识 */
    fun getUserId(): String {
        if (StringUtils.isEmpty(instance.userIdValue)) {
            instance.userIdValue = PrefsCache.getInstance().get("userID", "") as String
        }
        return instance.userIdValue
    }

    /** 获取用户姓名 */
    fun getUsername(): String {
        if (StringUtils.isEmpty(instance.usernameValue)) {
            instance.usernameValue = PrefsCache.getInstance().get("username", "") as String
        }
        return instance.usernameValue
    }

    /** 获取登录账号 */
    fun getUserAccount(): String {
        if (StringUtils.isEmpty(instance.userAccountValue)) {
            instance.userAccountValue = PrefsCache.getInstance().get("user_account", "") as String
        }
        return instance.userAccountValue
    }

    /** 获取用户流程标识 */
    fun getUserFlowId(): String {
        if (StringUtils.isEmpty(instance.userFlowIdValue)) {
            instance.userFlowIdValue = PrefsCache.getInstance().get("userFlowId", "") as String
        }
        return instance.userFlowIdValue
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
            instance.manufactureIdValue = value ?: ""
        }
    }

    /** 保存手机号码 */
    fun setMobile(value: String?) {
        if (PrefsCache.getInstance().put("mobile", value)) {
            instance.mobileValue = value ?: ""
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
        // Address, city, latitude and longitude are kept only in memory and never written to the
        // cache, so they do not survive the instance being recreated in a new process.
        instance.address = address
    }

    /** 设置当前定位城市 */
    fun setCity(city: String) {
        instance.city = city
    }

    /** 设置纬度信息 */
    fun setLatitude(latitude: String) {
        // this and instance are the same object, because the private constructor is called only by
        // the lazy singleton.
        this.latitude = latitude
    }

    /** 设置经度信息 */
    fun setLongitude(longitude: String) {
        this.longitude = longitude
    }

    /* The session values as properties, as Kotlin callers read and write them. */
    var username: String
        /**
         * The JVM names are changed because the default accessors getUsername and setUsername
         * would clash with the explicit functions of the same JVM signature. The same holds for
         * every property below.
         */
        @JvmName("username") get() = getUsername()
        @JvmName("username") set(value) = setUsername(value)
    var userId: String
        @JvmName("userId") get() = getUserId()
        @JvmName("userId") set(value) = setUserId(value)
    var realName: String
        @JvmName("realName") get() = getRealName()
        @JvmName("realName") set(value) = setRealName(value)
    var authorization: String
        @JvmName("authorization") get() = getAuthorization()
        @JvmName("authorization") set(value) = setAuthorization(value)
    var mobile: String
        @JvmName("mobile") get() = getMobile()
        @JvmName("mobile") set(value) = setMobile(value)
    var userFlowId: String
        @JvmName("userFlowId") get() = getUserFlowId()
        @JvmName("userFlowId") set(value) = setUserFlowId(value)
    var roleCode: String
        @JvmName("roleCode") get() = getRoleCode()
        @JvmName("roleCode") set(value) = setRoleCode(value)
    var secret: String
        @JvmName("secret") get() = getSecret()
        @JvmName("secret") set(value) = setSecret(value)
    var userAccount: String
        @JvmName("userAccount") get() = getUserAccount()
        @JvmName("userAccount") set(value) = setUserAccount(value)
    var manufactureId: String
        @JvmName("manufactureId") get() = getManufactureId()
        @JvmName("manufactureId") set(value) = setManufactureId(value)
    val deviceUdid: String
        @JvmName("deviceUdid") get() = getDeviceUdid()

    /**
     * The lazy delegate builds the session on first access under a lock, so concurrent first
     * callers get one instance. Its getter is renamed to instanceValue because the default name
     * would clash with getInstance().
     */
    companion object {
        /** 单例实例 */
        @get:JvmName("instanceValue")
        val instance: UserSession by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UserSession()
        }

        /** The same instance under the other names callers give it. */
        @JvmStatic
        fun getInstance(): UserSession = instance
        fun instance(): UserSession = instance
        fun getInstanceHolder(): UserSession = instance
        // Renamed for the same reason: the default getter getInstanceHolder would clash with the
        // function of that name.
        @get:JvmName("instanceHolderValue")
        val instanceHolder: UserSession get() = instance
        val holder: UserSession get() = instance
    }
}
