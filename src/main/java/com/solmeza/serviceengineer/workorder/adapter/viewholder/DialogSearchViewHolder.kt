package com.solmeza.serviceengineer.workorder.adapter.viewholder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The only constructor is protected and takes no arguments; it passes no item view to
 * BaseViewHolder.
 */
class DialogSearchViewHolder protected constructor() : BaseViewHolder(null as View) {
}
