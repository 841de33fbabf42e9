/*
 * Shows colour swatches as single-choice cells, each painted from its hex text, with a check icon
 * on the chosen one. Selection is each bean's selectState flag plus selectedPosition. Clicks go
 * through handleItemClick, and setSelectedText names a cell to preselect on its next bind.
 */
package com.solmeza.serviceengineer.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.SelectBean

class ColorSelectAdapter(data: MutableList<SelectBean>, layoutResId: Int) :
	BaseQuickAdapter<SelectBean, BaseViewHolder>(layoutResId, data) {

	//记录上一次点击的位置
	private var selectedPosition = -1
	//记录默认选中文本
	private var selectedText = ""

	/**
	 * Works like a radio group: the old cell is switched off, selectListener hears only a changed
	 * choice, and the clicked cell ends up on even when it is clicked twice.
	 */
	private fun handleItemClick(item: SelectBean, view: View) {
		notifyDataSetChanged()
		if (selectedPosition != -1) data[selectedPosition].selectState =
			!data[selectedPosition].selectState

		if (selectedPosition!=getItemPosition(item))
			selectListener(item)

		item.selectState = !item.selectState
		selectedPosition = getItemPosition(item)

	}

	override fun convert(holder: BaseViewHolder, item: SelectBean) {
		val imageView =  holder.getView<ImageView>(R.id.iv_color_select)
		val relativeLayout =  holder.getView<RelativeLayout>(R.id.rl_color_bg)

		relativeLayout.setOnClickListener {
			handleItemClick(item,it)
		}

		if (selectedPosition != -1) {
			if (item.selectState)
				imageView.visibility = View.VISIBLE
			else
				imageView.visibility = View.GONE
		}
		if (item.text==selectedText) {
			if (selectedPosition != -1) data[selectedPosition].selectState =
				!data[selectedPosition].selectState
			selectedPosition = getItemPosition(item)
			item.selectState = !item.selectState
			// Unlike the block above, this sets the icon directly so the preselected cell shows
			// its check on this same bind.
			imageView.visibility = if (item.selectState) View.VISIBLE else View.GONE
			selectedText = ""
		}

		// text is a hex colour without the '#', so "FF0000" paints red; text that Color.parseColor
		// cannot read throws IllegalArgumentException.
		relativeLayout.setBackgroundColor(Color.parseColor("#${item.text}"))
	}


	private var selectListener: (SelectBean) -> Unit = { _ -> }
	//设置点击监听器
	fun setSelectListener(item: (SelectBean) -> Unit) {
		selectListener = item
	}
	//设置默认选中文本
	fun setSelectedText(selectBund:String) {
		selectedText = selectBund
	}

}
