package app.apply

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import app.base.CommonUtils
import com.solmeza.serviceengineer.R

/** The repair-suggestion search: one content field; 搜索 hands its text to onSearch and closes. */
class ContentPopup(context: Context, onSearch: (content: String) -> Unit) :
    BasePopup(LayoutInflater.from(context).inflate(R.layout.popup_content_search, null, false)) {

    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
        contentView.findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            contentView.findViewById<EditText>(R.id.et_content).setText("")
        }
        contentView.findViewById<TextView>(R.id.tv_search).setOnClickListener {
            onSearch(CommonUtils.getTextNoSpaces(contentView.findViewById(R.id.et_content)))
            dismiss()
        }
    }
}
