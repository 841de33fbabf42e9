package com.solmeza.serviceengineer.mainwz.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.chad.library.adapter.base.module.LoadMoreModule
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBean

/**
 * Single-choice list of people; the checkmark follows each bean's selectItem flag, and
 * selectedPosition is the adapter position of the last clicked row, or -1 before any click on the
 * current list.
 */
class AssignPersonAdapter : MyBaseAdapter<AssignPersonBean, BaseViewHolder>(R.layout.assign_person_item), LoadMoreModule {

    var selectedPosition = -1
    private var searchText = ""
    /**
     * Must be set through setOnItemSelected before any row is clicked, or the click handler throws
     * an uninitialized-property error.
     */
    lateinit  var selectItem: (AssignPersonBean) -> Unit

    fun setOnItemSelected(data: (AssignPersonBean) -> Unit) {
        selectItem = data
    }


    override fun convert(holder: BaseViewHolder, item: AssignPersonBean) {
        val  selectImg = holder.getView<ImageView>(R.id.select_img)
        val selectedContent = holder.getView<LinearLayout>(R.id.selected_content)

        holder.getView<TextView>(R.id.name_tv).text = item.realname

        // Only one item is selected at a time: unselect the previous one and report a newly picked item
        selectedContent.setOnClickListener {
            notifyDataSetChanged()
            if (selectedPosition != -1) {
                // Toggles the previously clicked row, so clicking the same row twice flips it off
                // and then back on.
                data[selectedPosition].selectItem =
                    !data[selectedPosition].selectItem
            }
            // The callback fires only when a different row is clicked, not when the current one is
            // clicked again.
            if (selectedPosition != getItemPosition(item)){
                selectItem(item)
            }
            item.selectItem = !item.selectItem
            selectedPosition = getItemPosition(item)
        }

        // Until the first click every checkmark stays hidden, even if a bean arrives with
        // selectItem already true.
        if (selectedPosition != -1){
                if (item.selectItem){
                    selectImg.visibility = View.VISIBLE
                }else{
                    selectImg.visibility = View.INVISIBLE
                }
        }else{
            selectImg.visibility = View.INVISIBLE
        }
    }

}
