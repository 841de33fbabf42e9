package app.base

object CommonUtils {
    @JvmStatic
    fun isEmptyString(text: String?): Boolean = StringUtils.isEmpty(text)
}
