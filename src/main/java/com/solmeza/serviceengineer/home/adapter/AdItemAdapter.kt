/*
 * Lists adverts as single-choice rows: a click or a remembered advert id marks one row, and that
 * row shows its navigation icon. Selection lives in each bean's selectItem flag plus
 * selectedPosition, the index of the chosen row; both handleItemClick and convert flip these, and
 * setData resets them for a new list.
 */
package com.solmeza.serviceengineer.home.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.HomeBannerDataBean
import app.util.Logger

/**
 * Each advert is a row of item_water_ad.
 */
class AdItemAdapter :
	BaseQuickAdapter<HomeBannerDataBean, BaseViewHolder>(R.layout.item_water_ad) {
	//记录上一次点击的位置
	private var selectedPosition = -1

	private var selectedAdvertId: String?= null

	/**
	 * Clears the old row's flag, reports only a changed choice to selectItem, then flips the
	 * clicked row on. Clicking row 5 twice flips it off and back on, so it stays selected and
	 * nothing is reported. setOnSelectListener must have run before a new row is clicked.
	 */
	private fun handleItemClick(item: HomeBannerDataBean, view: View) {
		notifyDataSetChanged()
		Logger.log("lastPosition00 :${selectedPosition}")
		if (selectedPosition != -1) data[selectedPosition].selectItem =
			!data[selectedPosition].selectItem

		if (selectedPosition!=getItemPosition(item))
		selectItem(item)

		item.selectItem = !item.selectItem
		selectedPosition = getItemPosition(item)
	}

	override fun convert(holder: BaseViewHolder, item: HomeBannerDataBean) {
		val imageView = holder.getView<ImageView>(R.id.iv_adv_img)
		val imageViewNavigation = holder.getView<ImageView>(R.id.iv_navigation)
		val layoutAdvertisement = holder.getView<ConstraintLayout>(R.id.layout_advertisement)
		layoutAdvertisement.setOnClickListener {
			handleItemClick(item,it)
		}

		// Until a row is selected, the icon keeps the visibility set in the layout.
		if (selectedPosition != -1) {
			if (item.selectItem)
				imageViewNavigation.visibility = View.VISIBLE
			else
				imageViewNavigation.visibility = View.INVISIBLE
		}
		// Preselects the remembered advert once; clearing selectedAdvertId stops later binds from
		// toggling it again.
		if (item.advertId.equals(selectedAdvertId)) {
			if (selectedPosition != -1) data[selectedPosition].selectItem =
				!data[selectedPosition].selectItem
			selectedPosition = getItemPosition(item)
			item.selectItem = !item.selectItem
			selectedAdvertId = ""
		}
		ImageLoader.loadImage(context, item.advertPictureUrl ?: "", imageView, 0)
	}

	lateinit var selectItem: (HomeBannerDataBean) -> Unit

	fun setOnSelectListener(data:(HomeBannerDataBean)-> Unit) {
		selectItem = data
	}

	/** Shows the adverts, the one of advertId (the remembered choice) preselected on bind. */
	fun setData(list: List<HomeBannerDataBean>, advertId: String) {
		// Reset first so an index from the old list is never used against the new one.
		selectedPosition = -1
		selectedAdvertId = advertId
		setList(list)
	}
}
