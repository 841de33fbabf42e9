package app.base

object DateUtils {
    /** The current time in milliseconds, as text. */
    fun getTimeMillis(): String = System.currentTimeMillis().toString()
}
