package app.util

import app.base.StringUtils
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtil {

    /**
     * 时间格式转换
     * @param inputTime 要转换的时间
     * @param currentFormat 当前时间格式
     * @param lastFormat 需要转换后的时间格式
     */
    fun convertDateFormat(
        inputTime: String?,
        currentFormat: String? = "yyyy-MM-dd HH:mm:ss",
        lastFormat: String? = "yyyy-MM-dd HH:mm:ss",
    ): String {
        if (!StringUtils.isEmpty(inputTime)) {
            var sourceFormat = SimpleDateFormat(currentFormat)
            // parse with a ParsePosition returns null instead of throwing, and the result is then
            // the empty string. Text after the matched pattern is ignored, so "2024-01-01 17:45:59xyz" still
            // parses.
            val receiveDate: Date = sourceFormat.parse(inputTime, ParsePosition(0)) ?: return ""
            val targetFormat = SimpleDateFormat(lastFormat)
            return targetFormat.format(receiveDate)
        }
        return ""
    }

    /** A "yyyy-MM-dd HH:mm:ss" time as "yyyy-MM-dd HH:mm"; "" when it doesn't parse. */
    fun formatDate(time: String?): String {
        val date = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time ?: "")
        } catch (e: Exception) {
            null
        }
        return if (date == null) "" else SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)
    }

    fun formatDate(date: Date?, format: String?): String? {
        try {
            // Any exception, such as a null or invalid pattern or a null date, ends in the empty
            // string below.
            val simpleDateFormat = SimpleDateFormat(format)
            return simpleDateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /** The date of text in format as a Calendar, or null when it doesn't parse. */
    fun parseDate(text: String?, format: String): Calendar? {
        val date = text?.let { SimpleDateFormat(format).parse(it, ParsePosition(0)) } ?: return null
        return Calendar.getInstance().apply { time = date }
    }

    /**
     * 获取当前年月日时分秒
     */
    fun currentDateTime():String{
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return simpleDateFormat.format(Calendar.getInstance().time)
    }

    /**
     * 比较两个时间
     * @param firstTime 起始时间
     * @param secondTime 对比时间
     */
    fun compareDateTimes(firstTime: String?, secondTime: String?): Int {
        // Results: 1 if secondTime is earlier, 2 if they are equal, 3 if it is later, and 0 when
        // parsing fails. Only ParseException is caught.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val date1 = format.parse(firstTime)
            val date2 = format.parse(secondTime)
            if (date2.time < date1.time) {
                return 1
            } else if (date2.time == date1.time) {
                return 2
            } else if (date2.time > date1.time) {
                return 3
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 将日期字符串转换为小时分钟格式
     * @param dateString 如 2024-01-01 17:45:59
     * @return 17:45
     */
    fun formatToHourMinute(dateString: String): String {
        val sdfInput = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // An unparseable string throws ParseException to the caller.
        val date = sdfInput.parse(dateString)
        val sdfOutput = SimpleDateFormat("HH:mm")
        return sdfOutput.format(date)
    }

    // 将时间调整为指定格式
    fun reformatTime(originalTime: String, originalFormat: String, targetFormat: String): String {
        val originalDateFormat = SimpleDateFormat(originalFormat)
        val targetDateFormat = SimpleDateFormat(targetFormat)
        // An unparseable time throws ParseException, and an invalid pattern throws
        // IllegalArgumentException. Neither is caught.
        val date = originalDateFormat.parse(originalTime)
        return targetDateFormat.format(date)
    }
}
