/*
 * RecyclerView view holder with a protected no-argument constructor and no members.
 */
package com.solmeza.serviceengineer.finance.adapter

import androidx.recyclerview.widget.RecyclerView

class SearchViewHolder protected constructor() : RecyclerView.ViewHolder(null as android.view.View) {
}
