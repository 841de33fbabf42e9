package app.apply

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.solmeza.serviceengineer.R

class SearchPopup(context: Context, confim :(String)->Unit) : BasePopupWindow(createView(context)) {

    private lateinit var context: Context
    init {
        this.context = context
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT

        contentView?.let { root ->
            root.findViewById<QMUIAlphaTextView>(R.id.sort_enture).setOnClickListener {
                dismiss()
                confim(root.findViewById<EditText>(R.id.et_input).text.toString())
            }
            // Tapping the shadow closes without calling confim.
            root.findViewById<View>(R.id.ll_shadow).setOnClickListener {
                dismiss()
            }
        }
    }

    companion object Factory {
        fun createView(context: Context): View {
            return LayoutInflater.from(context).inflate(R.layout.search_craftsman_popup, null, false)
        }
    }

}
