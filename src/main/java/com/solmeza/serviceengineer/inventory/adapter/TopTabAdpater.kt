/*
 * Renders a list of strings as tab titles, writing each string unchanged into
 * inventory_tab_title_tv of its row.
 */
package com.solmeza.serviceengineer.inventory.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter

class TopTabAdpater : MyBaseAdapter<String,
    BaseViewHolder>(R.layout.inventory_tab_title_item) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.inventory_tab_title_tv, item)
    }
}
