package app.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import app.util.DisplayUtils

/**
 * Status bar styling for the screens, plus the height and size helpers callers reach under this
 * name; those delegate to [DisplayUtils].
 */
object StatusBarUtils {

    /**
     * Makes the status bar transparent with the layout drawn beneath it and dark icons on it.
     * A given view is pushed down by the status bar height; screens pass null and pad their own
     * toolbar with [getStatusBarHeight].
     */
    @JvmStatic
    fun setTranslucentViewDim(activity: Activity, view: View?) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        view?.setPadding(
            view.paddingLeft,
            view.paddingTop + getStatusBarHeight(activity),
            view.paddingRight,
            view.paddingBottom
        )
    }

    @JvmStatic
    fun setStatusBar(activity: Activity, view: View?) = setTranslucentViewDim(activity, view)

    @JvmStatic
    fun setTranslucent(activity: Activity, view: View?) = setTranslucentViewDim(activity, view)

    @JvmStatic
    fun setTransparent(activity: Activity, view: View?) = setTranslucentViewDim(activity, view)

    @JvmStatic
    fun applyStyle(activity: Activity, view: View?) = setTranslucentViewDim(activity, view)

    @JvmStatic
    fun applyStatusBar(activity: Activity, view: View?) = setTranslucentViewDim(activity, view)

    @JvmStatic
    fun init(activity: Activity, view: View?) = setTranslucentViewDim(activity, view)

    @JvmStatic
    fun initStatusBar(activity: Activity, view: View?) = setTranslucentViewDim(activity, view)

    /**
     * Paints the status bar in the given colour (a colour value, not a resource id); its icons
     * stay light.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /**
     * Paints the status bar in the given colour with dark icons, for light colours.
     */
    @JvmStatic
    fun setStatusBarColorDim(activity: Activity, color: Int) {
        setStatusBarColor(activity, color)
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Status bar height in pixels (-1 when it can't be read). */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = DisplayUtils.getStatusBarHeight(context)

    /** Same as [getStatusBarHeight]. */
    @JvmStatic
    fun getHeight(context: Context?): Int = getStatusBarHeight(context)

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = DisplayUtils.getScreenHeight(context)

    /** dp to px, rounded; the value may be an Int or a Float. */
    @JvmStatic
    fun dp2px(context: Context?, dpValue: Number): Int = DisplayUtils.dp2px(context, dpValue.toFloat())

    @JvmStatic
    fun dpToPx(context: Context?, dpValue: Number): Int = dp2px(context, dpValue)

    @JvmStatic
    fun toPx(context: Context?, dpValue: Number): Int = dp2px(context, dpValue)

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = StringUtils.isEmpty(text)
}

/** Status bar height in pixels, read from this context. */
fun Context.getStatusBarHeight(): Int = DisplayUtils.getStatusBarHeight(this)
