/*
 * Dialog built in code with a hidden spinner, a message, and cancel and confirm buttons. Callers
 * change the texts or listeners before showing it. setupDefaults turns it into a loading state
 * where only cancel remains.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 底部操作框：一行提示，取消与确定两个按钮；setupDefaults 把它设成“加载中”样式（只留取消）
 */
class ActionSheetDialog(context: Context) : Dialog(context) {
    /**
     * This property is public, unlike the confirm listener. When set, it replaces the default
     * dismiss, so the listener must close the dialog itself.
     */
    var onCancelListener: View.OnClickListener? = null
    private var onConfirmListener: View.OnClickListener? = null
    private val progress = ProgressBar(context).apply { visibility = View.GONE }
    val messageView = TextView(context).apply { text = "确认提交？"; gravity = Gravity.CENTER }
    val cancelView = TextView(context).apply { text = "取消"; gravity = Gravity.CENTER }
    val confirmView = TextView(context).apply { text = "确定"; gravity = Gravity.CENTER }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val buttons = LinearLayout(context).apply {
            // Zero width with weight 1 on both buttons splits the row evenly between them.
            addView(cancelView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(confirmView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(progress)
            addView(messageView)
            addView(buttons)
        })
        cancelView.setOnClickListener { view -> onCancelListener?.onClick(view) ?: dismiss() }
        confirmView.setOnClickListener { view ->
            dismiss()
            onConfirmListener?.onClick(view)
        }
    }

    fun setOnConfirmClickListener(listener: View.OnClickListener) {
        onConfirmListener = listener
    }

    /** 加载中：转圈与提示，只能取消 */
    fun setupDefaults() {
        progress.visibility = View.VISIBLE
        messageView.text = "加载中..."
        confirmView.visibility = View.GONE
        // Touching outside no longer cancels the dialog, which leaves the cancel button and the
        // back key as the ways out.
        setCanceledOnTouchOutside(false)
    }
}
