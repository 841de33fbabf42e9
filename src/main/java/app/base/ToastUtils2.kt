/*
 * Shows short toasts in two ways: a custom layout, or the platform text toast. Each kind is a
 * single Toast kept and reused, built from the application context. Repeated calls set new text on
 * that same instance and show it again instead of creating another.
 */
package app.base

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.WzApplication

@SuppressLint("StaticFieldLeak")
object ToastUtils2 {

    private var customToast: Toast? = null  // 自定义Toast
    private var customView: View? = null    // 自定义Toast的布局View

    /**
     * 创建自定义布局的Toast
     */
    private fun buildCustomToast(msg: String, isLong: Boolean = false): Toast {
        if (customToast == null) {
            customToast = Toast(WzApplication.getContext())
        }
        if (customView == null) {
            customView = View.inflate(WzApplication.getContext(), R.layout.layout_common_toast, null)
        }
        (customView!!.findViewById<View>(R.id.tv_toast) as TextView).text = msg
        customToast!!.setView(customView)
        customToast!!.setGravity(Gravity.CENTER, 0, 0)
        customToast!!.duration = Toast.LENGTH_SHORT
        return customToast!!
    }

    /**
     * 短时间显示Toast
     */
    fun showToast(msg: String) {
        // Empty messages are dropped here, while showSystemToast shows them.
        if (TextUtils.isEmpty(msg)) return
        buildCustomToast(msg).show()
    }

    /**
     * 短时间显示系统Toast
     */
    fun showSystemToast(msg: String) {
        // Only the first call creates the toast with makeText. Later calls change its text and
        // show it again.
        if (msgToast == null) {
            msgToast = Toast.makeText(WzApplication.getContext(), msg, Toast.LENGTH_SHORT)
        } else {
            msgToast!!.setText(msg)
        }
        msgToast!!.show()
    }

    private var msgToast: Toast? = null // 系统Toast
}
