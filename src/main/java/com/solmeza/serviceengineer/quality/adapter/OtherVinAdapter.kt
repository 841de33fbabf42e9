/*
 * Lists plain strings in the item_vin_select row, putting each string into the itemName text view
 * with no other binding.
 */
package com.solmeza.serviceengineer.quality.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter

class OtherVinAdapter:MyBaseAdapter<String,BaseViewHolder>(R.layout.item_vin_select)
{
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.itemName, item)
    }

}
