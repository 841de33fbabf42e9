package app.base

import app.util.TimeUtil
import java.util.Calendar
import java.util.Date

object DateUtils {
    /** The current time in milliseconds, as text. */
    fun getTimeMillis(): String = System.currentTimeMillis().toString()

    /** The date in the given pattern; "" when the date is null or the pattern invalid. */
    fun formatDate(date: Date?, pattern: String): String = TimeUtil.formatDate(date, pattern) ?: ""

    /** Now. */
    fun getToday(): Date = Date()

    /** This time yesterday. */
    fun getYesterday(): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time

    /** Today at 00:00:00.000. */
    fun getBeginDayOfToday(): Date = startOfDay(0)

    /** Yesterday at 00:00:00.000. */
    fun getBeginDayOfYesterday(): Date = startOfDay(-1)

    private fun startOfDay(dayOffset: Int): Date = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, dayOffset)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /** The date part of a "yyyy-MM-dd HH:mm:ss" text: "2024-01-01 17:45:59" gives "2024-01-01". */
    fun getDatePart(dateTime: String?): String = dateTime?.substringBefore(" ") ?: ""

    /** The text with slashes for dashes: "2024-01-01 17:45" gives "2024/01/01 17:45". */
    fun toSlashDate(dateTime: String?): String = dateTime?.replace("-", "/") ?: ""

    /** A sale date for display: its date part, "" when there is none. */
    fun formatSellDate(sellDate: String?): String = getDatePart(sellDate)
}
