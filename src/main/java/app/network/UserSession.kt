/*
 * Keeps the token, user name and user id in memory, backed by PrefsCache, behind one lazily
 * created synchronized singleton. Every accessor reads and writes the fields of getInstance(), so
 * even a separately constructed UserSession shares the singleton's state. Getters reload a field
 * from PrefsCache while its cached value is empty. Setters update the cache only after
 * PrefsCache.put reports success.
 */
package app.network

import app.base.CommonUtils
import app.base.PrefsCache

class UserSession {
    private var tokenValue: String = ""
    fun clear() {
        getInstance().tokenValue = ""
        getInstance().ticket = ""
        getInstance().userNameValue = ""
        getInstance().userIdValue = ""
        // PrefsCache must be cleared as well, because the getters reload any empty field from it
        // and would otherwise bring back the old values.
        PrefsCache.getInstance().clearAll()
    }

    var token: String?
        get() {
            if (CommonUtils.isEmptyString(getInstance().tokenValue)) {
                // The stored value is cast to String, so a non-String value under this key throws
                // ClassCastException.
                getInstance().tokenValue = PrefsCache.getInstance().get("secrm_tokencret", "") as String
            }
            return getInstance().tokenValue
        }
        set(tokenNew) {
            if (PrefsCache.getInstance().put("secrm_tokencret", tokenNew)) {
                // A null token is cached as an empty string, so the next get reloads the token
                // from PrefsCache.
                getInstance().tokenValue = tokenNew ?: ""
            }
        }

    private var ticket: String = ""


    private var userNameValue: String = ""
    var userName: String?
        get() {
            if (CommonUtils.isEmptyString(getInstance().userNameValue)) {
                getInstance().userNameValue = (PrefsCache.getInstance().get("crm_user_name", "") as String)
            }
            return getInstance().userNameValue
        }
        set(userNameNew) {
            if (PrefsCache.getInstance().put("crm_user_name", userNameNew)) {
                getInstance().userNameValue = userNameNew ?: ""
            }
        }


    private var userIdValue: String = ""
    var userId: String?
        get() {
            if (CommonUtils.isEmptyString(getInstance().userIdValue)) {
                getInstance().userIdValue = (PrefsCache.getInstance().get("crm_user_id", "") as String)
            }
            return getInstance().userIdValue
        }
        set(userIdNew) {
            if (PrefsCache.getInstance().put("crm_user_id", userIdNew)) {
                getInstance().userIdValue = userIdNew ?: ""
            }
        }

    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {UserSession() }

        fun getInstance(): UserSession = instanceHolder.value

        val instance: UserSession
            @JvmName("instance") get() = instanceHolder.value
    }


}
