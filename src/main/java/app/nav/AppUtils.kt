/*
 * Shared UI and navigation helpers: per-view click timestamps kept in view tags, a single debounce
 * clock, explicit-intent activity launches with optional extras, mapping a paged result onto a
 * quick adapter and its refresh and load-more widgets, toolbar setup, HTML-to-text conversion,
 * dp-to-px, app string lookup and dotted version comparison. Top-level functions hold the logic,
 * and the AppUtils object only forwards to them so callers can write AppUtils.x(...). The private
 * lastClickTime is one process-wide value shared by every caller of isIntervalElapsed, while
 * per-view times live in each view's own tag.
 */
package app.nav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.DeviceIdProvider
import app.base.ToastUtils2
import paging.PagedResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.WzApplication
import com.yanzhenjie.recyclerview.SwipeRecyclerView

//上次点击的时间
private var lastClickTime: Long = 0

/**
 * Keeps the time in the view's keyed tag under a fixed integer key, so it travels with that view
 * and needs no field; getLastClickTime reads the same key.
 */
fun <T : View> T.setLastClickTime(time: Long) {
    setTag(1766613352, time)
}

/**
 * Gives 0 when the view has no tag under that key or the tag is not a Long, so a fresh view reads
 * as never clicked.
 */
fun <T : View> T.getLastClickTime(): Long {
    return (getTag(1766613352) as? Long) ?: 0L
}
/**
 * Builds an explicit intent aimed at clazz, copies every extra from the bundle into it and starts
 * it from the given activity; the variant below does the same without extras.
 */
fun startFragmentActivityWithBundle(activity: FragmentActivity, bundle: Bundle, clazz: Class<*>) {
    val intent = Intent()
    intent.putExtras(bundle)
    intent.setClass(activity, clazz)
    activity.startActivity(intent)
}

fun startFragmentActivity(activity: FragmentActivity, clazz: Class<*>) {
    val intent = Intent()
    intent.setClass(activity, clazz)
    activity.startActivity(intent)
}

/**
 * The JvmName is needed because the extension compiles to the same JVM signature as the top-level
 * function taking the activity as its first parameter, and the two would clash.
 */
@JvmName("startWithBundleFrom")
fun FragmentActivity.startFragmentActivityWithBundle(bundle: Bundle, clazz: Class<*>) =
    startFragmentActivityWithBundle(this, bundle, clazz)

@JvmName("startFrom")
fun FragmentActivity.startFragmentActivity(clazz: Class<*>) = startFragmentActivity(this, clazz)

/**
 * Same launch steps as the FragmentActivity variants, typed to AppCompatActivity.
 */
fun startActivityWithBundle(activity: AppCompatActivity, bundle: Bundle, clazz: Class<*>) {
    val intent = Intent()
    intent.putExtras(bundle)
    intent.setClass(activity, clazz)
    activity.startActivity(intent)
}

fun startActivity(activity: AppCompatActivity, clazz: Class<*>) {
    val intent = Intent()
    intent.setClass(activity, clazz)
    activity.startActivity(intent)
}

/**
 * Maps one loaded page onto the adapter; the caller passes the same adapter, list and refresh
 * layout for every page so that appends and load-more state build on each other.
 */
fun <T> fillPagedList(
    data: PagedResult<T>,
    baseQuickAdapter: BaseQuickAdapter<T, *>,
    recyclerView: SwipeRecyclerView,
    swipeRefreshLayout: SwipeRefreshLayout,
) {
    // Both widgets are reset before the success check, so the spinner stops and load-more settles
    // on failures too.
    swipeRefreshLayout.isRefreshing = false
    recyclerView.loadMoreFinish(data.isDataEmpty(), data.hasMore())
    if (data.isSuccess()) {
        // An empty page replaces the list with its data and shows the empty-data layout instead of
        // rows.
        if (data.isEmptyPage()) {
            baseQuickAdapter.setList(data.dataList());
            baseQuickAdapter.setEmptyView(R.layout.layout_empty_list_data_view)
        } else if (data.isRefresh()) {
            baseQuickAdapter.setNewInstance(data.dataList());
            // A refresh page under 10 items is taken as the whole list, so load-more is ended at
            // once; e.g. 6 items are shown and no further page is requested.
            if (data.dataList()?.size!! < 10) {
                baseQuickAdapter.loadMoreModule.loadMoreEnd(false)
            }
        } else {
            // Appended pages use the same threshold: 7 new items are added and load-more ends,
            // while 10 or more are added and load-more is marked complete, ready for the next
            // page.
            if (data.dataList()?.size!! < 10) {
                baseQuickAdapter.addData(data.dataList())
                baseQuickAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                baseQuickAdapter.addData(data.dataList())
                baseQuickAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    } else {
        // A failed refresh swaps in the network-error layout, while a failed load-more keeps the
        // rows already shown and only marks the load-more step as failed.
        if (data.isRefresh()) {
            baseQuickAdapter.setEmptyView(R.layout.layout_net_error_view);
        } else {
            //加载更多错误
            baseQuickAdapter.loadMoreModule.loadMoreFail()
        }
    }
}


/**
 * 是否处于可点击区间
 * 通过时间戳判断
 *
 * @param intervalMillis 时间间隔（毫秒）
 * @return true表示在该时间间隔外,false在时间间隔内
 */
fun isIntervalElapsed(intervalMillis: Long = 1000): Boolean {
    val currentTimeMillis: Long = System.currentTimeMillis()
    // Only an accepted call moves the clock, and the check is strict; e.g. last at 10_000 with the
    // default 1000: at 10_800 or 11_000 it gives false and keeps 10_000, at 11_001 it gives true
    // and stores 11_001. The clock is shared, so a tap anywhere blocks a tap elsewhere within the
    // interval.
    return if (currentTimeMillis - lastClickTime > intervalMillis) {
        lastClickTime = currentTimeMillis
        true
    } else {
        false
    }
}

/**
 * The default mode 0 equals Html.FROM_HTML_MODE_LEGACY; below API 24 the one-argument form is used
 * and mode is ignored.
 */
fun String.htmlToSpanned(mode: Int = 0): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, mode)
    } else {
        Html.fromHtml(this)
    }
}

/**
 * The receiver is unused; both variants call ToastUtils2, so the receiver only decides where the
 * call can be written.
 */
fun Context.showToast(content: String) {
    ToastUtils2.showToast(content)
}

fun Fragment.showToast(content: String) {
    ToastUtils2.showToast(content)
}

//初始化工具
fun Toolbar.initToolBar(
    titleStr: String = "",
    righttext: String = "",
    textColor: Int = R.color.textColorPrimary,
    backgroundColor: Int = R.color.white,
    navigationIcon: Int = R.mipmap.ic_nav_back,
    rightVisibility: Int = View.GONE,
    useRightText: Boolean = false,
    rightTextOnClickListener: () -> Unit = { },
    rightOnClickListener: () -> Unit = { },
    onBack: Toolbar.() -> Unit
): Toolbar {
    this.apply {
        // The title is parsed as HTML, so markup in titleStr renders and a literal < or & must be
        // escaped.
        findViewById<TextView>(R.id.middle_title).text = titleStr.htmlToSpanned()
        // textColor, backgroundColor and navigationIcon are resource ids resolved through
        // resources, not ARGB values; middle_title and right_miage_rl are used without null
        // checks, so the toolbar layout must contain them.
        findViewById<TextView>(R.id.middle_title).setTextColor(resources.getColor(textColor))
        //右边调用的什么方法
        if (useRightText) findViewById<TextView>(R.id.right_title).setOnClickListener { rightTextOnClickListener() } else findViewById<RelativeLayout>(
            R.id.right_miage_rl
        ).setOnClickListener { rightOnClickListener() }
        // Only one click target is wired above: right_title when useRightText is true, which then
        // must exist, otherwise the right_miage_rl container; the visibility set here applies to
        // the container in both cases.
        findViewById<RelativeLayout>(R.id.right_miage_rl).visibility = rightVisibility
        setBackgroundColor(resources.getColor(backgroundColor))
        findViewById<TextView>(R.id.right_title)?.apply {
            setTextColor(resources.getColor(textColor))
            text = righttext
        }
        // The back click runs onBack with this toolbar as its receiver.
        setNavigationIcon(navigationIcon)
        setNavigationOnClickListener {
            onBack()
        }
    }
    // Returns the same toolbar so calls can be chained.
    return this
}

//初始化工具
fun Toolbar.initToolBarWithColor(
    titleStr: String = "",
    righttext: String = "",
    textColor: Int = R.color.textColorPrimary,
    backgroundColor: Int = R.color.white,
    navigationIcon: Int = R.mipmap.ic_nav_back,
    rightVisibility: Int = View.GONE,
    useRightText: Boolean = false,
    rightTextOnClickListener: () -> Unit = { },
    rightOnClickListener: () -> Unit = { },
    onBack: Toolbar.() -> Unit,
): Toolbar {
    // Runs the same steps in the same order as initToolBar; the two bodies match line for line.
    this.apply {
        findViewById<TextView>(R.id.middle_title).text = titleStr.htmlToSpanned()
        findViewById<TextView>(R.id.middle_title).setTextColor(resources.getColor(textColor))
        //右边调用的什么方法
        if (useRightText) findViewById<TextView>(R.id.right_title).setOnClickListener { rightTextOnClickListener() } else findViewById<RelativeLayout>(
            R.id.right_miage_rl
        ).setOnClickListener { rightOnClickListener() }
        findViewById<RelativeLayout>(R.id.right_miage_rl).visibility = rightVisibility
        setBackgroundColor(resources.getColor(backgroundColor))
        findViewById<TextView>(R.id.right_title)?.apply {
            setTextColor(resources.getColor(textColor))
            text = righttext
        }
        setNavigationIcon(navigationIcon)
        setNavigationOnClickListener {
            onBack()
        }
    }
    return this
}


fun SwipeRecyclerView.setupRecyclerView(
    layoutManger:RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    nestedScrollingEnabled: Boolean = true
): SwipeRecyclerView {
    layoutManager = layoutManger
    // Tells the list that its own size does not change with adapter content, so item changes do
    // not relayout the list itself; the layout manager is set before the adapter.
    setHasFixedSize(true)
    this.adapter = bindAdapter
    this.isNestedScrollingEnabled = nestedScrollingEnabled
    return this
}

// dp 转 px（四舍五入）
fun dp2px(dpValue: Float): Int {
    // Uses the system display density; adding 0.5 before truncation rounds non-negative values to
    // the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.
    return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

fun getAppString(@StringRes resId: Int): String {
    // Returns an empty string when the application instance is null instead of throwing.
    return WzApplication.getInstance()?.resources?.getString(resId).orEmpty()
}

/**
 * 版本比较
 */
fun isNewerVersion(newVersion: String, activity: Activity): Boolean {
    val currentVersion = DeviceIdProvider.getVersionName(activity)
    // Returns false when the new string is empty or the installed version is null or empty, so an
    // unreadable version never triggers an update.
    if (newVersion.isEmpty() || currentVersion == null || currentVersion.isEmpty()) {
        return false
    }
    val newV = newVersion.split('.')
    val currentV = currentVersion.split('.')
    if (newV.size == 0 || currentV.size == 0) {
        return false
    }
    // Compared up to the longer of the two by each part's leading digits; a missing part counts 0.
    (0 until maxOf(newV.size, currentV.size)).forEach { i ->
        val newNumber = newV.getOrElse(i) { "0" }.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
        val oldNumber = currentV.getOrElse(i) { "0" }.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
        // E.g. new "1.10.0" against installed "1.9": the first parts are equal, then 10 > 9 gives
        // true; "2.0" against "2.0.0" never differs, and "1.2b" reads as 2.
        if (newNumber > oldNumber) {
            return true
        }
        if (newNumber < oldNumber) {
            return false
        }
    }
    // Every part equal means the same version, which does not count as newer.
    return false
}

/**
 * The helpers of this file under the name callers give them: AppUtils.x(...).
 */
object AppUtils {
    fun showToast(context: Context, content: String) = context.showToast(content)

    fun showToast(fragment: Fragment, content: String) = fragment.showToast(content)

    fun showFragmentToast(fragment: Fragment, content: String) = fragment.showToast(content)

    fun startFragmentActivityWithBundle(activity: FragmentActivity, bundle: Bundle, clazz: Class<*>) =
        app.nav.startFragmentActivityWithBundle(activity, bundle, clazz)

    fun startFragmentActivity(activity: FragmentActivity, clazz: Class<*>) =
        app.nav.startFragmentActivity(activity, clazz)

    fun startActivityWithBundle(activity: AppCompatActivity, bundle: Bundle, clazz: Class<*>) =
        app.nav.startActivityWithBundle(activity, bundle, clazz)

    /**
     * Despite the name, both startActivity overloads take a FragmentActivity and route to the
     * FragmentActivity launchers; openActivity below takes an AppCompatActivity.
     */
    fun startActivity(activity: FragmentActivity, clazz: Class<*>) =
        app.nav.startFragmentActivity(activity, clazz)

    fun startActivity(activity: FragmentActivity, bundle: Bundle, clazz: Class<*>) =
        app.nav.startFragmentActivityWithBundle(activity, bundle, clazz)

    fun openActivity(activity: AppCompatActivity, clazz: Class<*>) = app.nav.startActivity(activity, clazz)

    fun openActivityWithBundle(activity: AppCompatActivity, bundle: Bundle, clazz: Class<*>) =
        app.nav.startActivityWithBundle(activity, bundle, clazz)

    fun <T> fillPagedList(
        data: PagedResult<T>,
        baseQuickAdapter: BaseQuickAdapter<T, *>,
        recyclerView: SwipeRecyclerView,
        swipeRefreshLayout: SwipeRefreshLayout,
    ) = app.nav.fillPagedList(data, baseQuickAdapter, recyclerView, swipeRefreshLayout)

    /** Whether the server's version is newer than the installed one. */
    fun needUpdate(version: String, activity: Activity): Boolean = isNewerVersion(version, activity)

    /**
     * Shares the same single clock as the top-level function.
     */
    fun isIntervalElapsed(intervalMillis: Long = 1000): Boolean = app.nav.isIntervalElapsed(intervalMillis)

    fun getLastClickTime(view: View): Long = view.getLastClickTime()

    fun setLastClickTime(view: View, time: Long) = view.setLastClickTime(time)

    /**
     * rightOnClickListener is nullable here, and null becomes a no-op lambda before forwarding to
     * the extension.
     */
    fun initToolBarWithColor(
        toolbar: Toolbar,
        titleStr: String = "",
        righttext: String = "",
        textColor: Int = R.color.textColorPrimary,
        backgroundColor: Int = R.color.white,
        navigationIcon: Int = R.mipmap.ic_nav_back,
        rightVisibility: Int = View.GONE,
        useRightText: Boolean = false,
        rightTextOnClickListener: () -> Unit = { },
        rightOnClickListener: (() -> Unit)? = null,
        onBack: Toolbar.() -> Unit,
    ): Toolbar = toolbar.initToolBarWithColor(
        titleStr, righttext, textColor, backgroundColor, navigationIcon, rightVisibility,
        useRightText, rightTextOnClickListener, rightOnClickListener ?: { }, onBack
    )
}
