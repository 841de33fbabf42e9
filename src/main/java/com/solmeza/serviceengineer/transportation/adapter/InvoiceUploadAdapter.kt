/*
 * Lists invoice strings as editable text rows with camera and delete icons, in edit or view mode
 * chosen by editable. In edit mode the icons report (layout position, action) to selectItem, with
 * 0 for camera and 1 for delete, and typed text is written back into the adapter's data list at
 * the same position.
 */
package com.solmeza.serviceengineer.transportation.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R

class InvoiceUploadAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_invoice_upload) {
    //编辑 /查看
    private var editable: Boolean = false
    lateinit var  selectItem: (Int, Int) -> Unit

    override fun convert(holder: BaseViewHolder, item: String) {

        holder.getView<EditText>(R.id.et_input).setText(item)
        // View mode, the default, hides delete and disables the field; the click handlers below
        // also check editable, so icon taps do nothing then.
        if (editable){
            holder.getView<ImageView>(R.id.delete).setVisibility(View.VISIBLE)
            holder.getView<EditText>(R.id.et_input).setFocusable(true)
            holder.getView<EditText>(R.id.et_input).setEnabled(true)
        }else{
            holder.getView<ImageView>(R.id.delete).setVisibility(View.GONE)
            holder.getView<EditText>(R.id.et_input).setFocusable(false)
            holder.getView<EditText>(R.id.et_input).setEnabled(false)
        }
        holder.getView<ImageView>(R.id.iv_camera).setOnClickListener {
            if (editable){
                selectItem.invoke(holder.getLayoutPosition(), 0)
            }

        }
        holder.getView<ImageView>(R.id.delete).setOnClickListener {
            if (editable){
                selectItem.invoke(holder.getLayoutPosition(), 1)
            }
        }
        holder.getView<EditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Keeps data in step with the field, so reading data later returns the typed
                // values without a separate save.
                data[holder.getLayoutPosition()] = s.toString()
            }
        })
    }
}
