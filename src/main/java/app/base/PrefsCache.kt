package app.base

import android.content.Context
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.solmeza.serviceengineer.base.WzApplication

/**
 * Key-value cache kept in the app's SharedPreferences file "sp".
 */
class PrefsCache private constructor() {
    private val prefs
        get() = WzApplication.getContext().getSharedPreferences(UserSession.instance.prefsName, Context.MODE_PRIVATE)

    /**
     * Stores a String, Boolean, Int, Long or Float; null removes the key. Returns whether it was
     * written.
     */
    fun put(key: String, value: Any?): Boolean {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        return editor.commit()
    }

    /**
     * Reads the value of the default's type, or the default when the key is absent.
     */
    fun get(key: String, default: Any): Any {
        if (!prefs.contains(key)) return default
        return when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            else -> prefs.getString(key, default.toString()) ?: default
        }
    }

    /** Stores a bean (the watermark settings) as its JSON text, which the readers parse back. */
    fun put(key: String, value: Parcelable): Boolean = put(key, Gson().toJson(value) as Any?)

    /** Stores a list as a JSON array. */
    fun putList(key: String, list: List<*>): Boolean = put(key, Gson().toJson(list) as Any?)

    /** The list stored by putList, its items read as clazz; empty when the key is absent. */
    fun <T> getListData(key: String, clazz: Class<T>): List<T> {
        val text = prefs.getString(key, null) ?: return emptyList()
        return JsonParser.parseString(text).asJsonArray.map { Gson().fromJson(it, clazz) }
    }

    fun clearAll() {
        prefs.edit().clear().commit()
    }

    companion object {
        @get:JvmName("instance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PrefsCache() }

        @JvmStatic
        fun getInstance(): PrefsCache = instance
    }
}
