package app.push

/**
 * 推送服务商
 */
enum class PushBrand {
    /**
     * Each brand selects which vendor register call PushManager makes.
     */
    XIAOMI,    // 小米
    HUAWEI,    // 华为
    VIVO,      // vivo
    OPPO,      // oppo
    MEIZU,     // 魅族
    HONOR,     // 荣耀
}
