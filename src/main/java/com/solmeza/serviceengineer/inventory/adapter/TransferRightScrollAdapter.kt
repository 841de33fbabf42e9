/*
 * Renders one row's cells, showing editable cells as an EditText and the rest as read-only text.
 * Each EditText carries a NumberTextWatcher, kept in its tag. On every change that isNumeric
 * accepts, the watcher posts a message with what 1000 to the adapter's handler, delayed 1000 ms.
 * handleMessage unpacks partId, data and dataType and hands them to wrapText, which must be set
 * through setWrapTextListener before the first message arrives.
 */
package com.solmeza.serviceengineer.inventory.adapter

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.inventory.bean.TransferEditBean
import app.util.Logger
import java.math.BigDecimal
import java.util.regex.Matcher
import java.util.regex.Pattern

class TransferRightScrollAdapter :
    MyBaseAdapter<TransferEditBean, BaseViewHolder>(layoutResId = R.layout.item_transfer_scroll_table) {

    lateinit var wrapText: (partId: String, data: String, dataType: Int) -> Unit

    // 接收输入框内容变化的消息，并把内容回调出去
    val handler = object : Handler() {
        // Reads the three keys written by NumberTextWatcher; their names and types must match what
        // was put into the bundle, or the casts fail.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1000) {
                val bundle = msg.data
                val data = bundle["data"] as String
                val partId = bundle["partId"] as String
                val dataType = bundle["dataType"] as Int
                wrapText.invoke(partId, data, dataType)
            }
        }
    }

    /**
     * 正则表达式
     */
    private val numberPattern: Pattern =
        Pattern.compile("^[-\\+]?[\\d]*\$")

    /**
     * 判断是否为数字
     */
    private fun isNumeric(str: String): Boolean {
        // A value passes only if BigDecimal parses it and the pattern allows nothing but an
        // optional sign and digits: "-12" passes, "1.5" and "1e3" parse but fail the pattern, and
        // "" or "+" fail to parse.
        try {
            BigDecimal(str).toString()
        } catch (e: Exception) {
            //异常 说明包含非数字。
            return false
        }
        val isNum: Matcher = numberPattern.matcher(str)
        return isNum.matches()
    }

    override fun convert(holder: BaseViewHolder, item: TransferEditBean) {
        val editText = holder.getView<EditText>(R.id.edit_context)
        val textText = holder.getView<TextView>(R.id.tv_text_context)

        Logger.log("TransferRightScrollAdapter:" + item!!.id)

        // Editable cells hide the text view with INVISIBLE, so it keeps its space, while read-only
        // cells remove the EditText with GONE.
        if (item.canEdit) {
            textText.visibility = View.INVISIBLE
            editText.visibility = View.VISIBLE

            (editText.getTag(R.id.edit_context) as? TextWatcher)?.let {
                editText.removeTextChangedListener(it)
            }
            // The value is set while no watcher is attached, so showing the bound data posts no
            // message.
            holder.setText(R.id.edit_context, item.data)
            // The previous item's watcher is removed before binding, so a reused EditText only
            // posts for the item it currently shows.
            val watcher = NumberTextWatcher(
                item = item!!,
                editText = editText,
                adapter = this
            )
            editText.addTextChangedListener(watcher)
            editText.setTag(R.id.edit_context, watcher)
        } else {
            textText.visibility = View.VISIBLE
            editText.visibility = View.GONE
            holder.setText(R.id.tv_text_context, item.data)

        }
    }


    fun setWrapTextListener(data: (partId: String, data: String, dataType: Int) -> Unit) {
        this.wrapText = data
    }

    //自定义TextWatcher,监听EditText数值变化
    private class NumberTextWatcher(
        private val item: TransferEditBean,
        private val editText: EditText?,
        private val adapter: TransferRightScrollAdapter
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        /**
         * Reads the whole current text from editText rather than s, using "0" when editText is
         * null; text that isNumeric rejects, including an empty field, posts nothing.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            Logger.log("onTextChanged,," + item.id)
            val data = editText?.text?.toString() ?: "0"
            Logger.log(adapter.isNumeric(data).toString())

            if (!adapter.isNumeric(data)) {
                return
            }

            val message = adapter.handler.obtainMessage()
            message.what = 1000
            val bundle = Bundle()
            bundle.putSerializable("partId", item.id)
            bundle.putSerializable("dataType", item.dataType)
            bundle.putSerializable("data", editText?.text?.toString() ?: "0")
            message.data = bundle
            // Earlier pending messages are not cancelled, so typing 1 then 2 delivers "1" and then
            // "12", each about one second after its keystroke.
            adapter.handler?.sendMessageDelayed(message, 1000)

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }


}
