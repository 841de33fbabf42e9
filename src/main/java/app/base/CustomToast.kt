/*
 * Builds a toast whose content is an inflated custom layout rather than the default text view. The
 * init block creates the Toast, inflates the layout, writes the message into its text view and
 * centres it. show() only displays what was already built. The two-argument constructor delegates
 * with the short duration.
 */
package app.base

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.solmeza.serviceengineer.R

/**
 * 自定义 Toast 类
 *
 * 提供可自定义样式的 Toast 提示框。
 */
class CustomToast(
    context: Context?,
    message: String,
    duration: Int
) {
    private var toast: Toast
    private var messageView: TextView

    /**
     * 构造函数，使用短时长显示
     *
     * @param context 上下文
     * @param message 提示消息
     */
    constructor(context: Context?, message: String) : this(
        context, message, Toast.LENGTH_SHORT
    )

    init {
        toast = Toast(context)
        toast.setDuration(duration)

        val view = android.view.View.inflate(context, R.layout.toast_content_layout, null)
        messageView = view.findViewById<TextView>(R.id.tv_prompt)
        messageView.text = message

        toast.view = view
        toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
    }

    /**
     * 显示 Toast
     */
    fun show() {
        toast.show()
    }
}
