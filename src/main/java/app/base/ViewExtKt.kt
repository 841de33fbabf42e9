/*
 * Provides View helpers for finding the host Activity, inflating layouts, finding child views, and
 * throttled clicks. On the click path, emitClick installs a listener that feeds an Observable,
 * throttleFirst lets through at most one click per 500 ms, invokeClick runs the callback, and
 * bindToLifecycle hands the subscription to an observer on the host activity.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.solmeza.serviceengineer.basepackage.utils.LifecycleDisposable

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 获取宿主Activity（沿ContextWrapper逐层查找）
 */
private fun findActivity(context: Context?): Activity? {
    // Unwraps nested ContextWrapper layers one at a time until it reaches an Activity. A null
    // context, or a context that is neither kind, yields null.
    return when (context) {
        null -> null
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}

/**
 * 防抖点击事件（带生命周期绑定）
 */
fun View.setOnThrottleClickListener(callback: (View) -> Unit) {
    // With throttleFirst, a click at 0 ms passes, clicks at 200 ms and 450 ms are dropped, and a
    // click at 600 ms passes. Installing this replaces any earlier OnClickListener on the view.
    Observable.create<View> { emitter -> emitClick(emitter) }.throttleFirst(500, TimeUnit.MILLISECONDS)
        .doOnNext { view -> invokeClick(callback, view) }.subscribe().bindToLifecycle(this)
}

/**
 * 将 Disposable 绑定到视图宿主Activity的生命周期
 */
fun Disposable.bindToLifecycle(view: View?): Disposable {
    // 获取宿主Activity
    val activity = view?.activity as? AppCompatActivity
    // 注册LifecycleDisposable观察者
    activity?.lifecycle?.addObserver(LifecycleDisposable(this))
    // If the host is not an AppCompatActivity, no observer is added and the Disposable is returned
    // unbound.
    return this
}

/**
 * 获取视图宿主Activity
 */
val View.activity: Activity?
    get() = findActivity(context)

/**
 * 解析布局文件（包含父布局约束）
 */
fun ViewGroup.inflateView(resId: Int): View {
    // Passing false for attachToRoot means this ViewGroup only supplies layout params. The view is
    // not added to it, so the caller must add it.
    return LayoutInflater.from(context).inflate(resId, this, false)
}

/**
 * 内部函数：把点击事件发送给emitter
 */
private fun View.emitClick(emitter: ObservableEmitter<View>) {
    setOnClickListener { emitter.onNext(it) }
}

/**
 * 内部函数：执行回调
 */
private fun invokeClick(callback: (View) -> Unit, view: View) {
    callback.invoke(view)
}

/**
 * 在ViewHolder的条目视图中按id查找子视图
 */
fun <T : View> RecyclerView.ViewHolder.find(id: Int): T? {
    // Returns null when no child in itemView has this id.
    return itemView.findViewById(id)
}
