package util

import app.util.AesUtils

/**
 * Page addresses that come with push messages: a plain http(s) address is used as it is; any
 * other text is the address encrypted by the server, decrypted with the app's CRM key.
 */
object UrlHelper {

    private const val KEY = "crm_login_key"

    @JvmStatic
    fun resolve(url: String): String {
        val trimmed = url.trim()
        if (trimmed.startsWith("http://", true) || trimmed.startsWith("https://", true)) {
            return trimmed
        }
        return AesUtils.aesDecrypt(trimmed, KEY)
    }
}
