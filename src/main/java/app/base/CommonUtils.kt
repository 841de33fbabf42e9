package app.base

import android.content.Context
import android.widget.TextView
import app.nav.isIntervalElapsed
import app.util.DisplayUtils

object CommonUtils {
    @JvmStatic
    fun isEmptyString(text: String?): Boolean = StringUtils.isEmpty(text)

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = StringUtils.isEmpty(text)

    /** The view's text without leading and trailing spaces. */
    @JvmStatic
    fun getTextNoSpaces(view: TextView): String = view.text.toString().trim()

    /**
     * True when at least a second has passed since the last click that got through, so the
     * click may proceed; false for a repeated click within that second.
     */
    @JvmStatic
    fun isFastClick(): Boolean = isIntervalElapsed()

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = DisplayUtils.getStatusBarHeight(context)
}
