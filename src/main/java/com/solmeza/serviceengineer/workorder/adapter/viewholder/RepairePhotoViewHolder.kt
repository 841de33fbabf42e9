package com.solmeza.serviceengineer.workorder.adapter.viewholder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Holds a repair photo row's item view, as BaseQuickAdapter creates holders from it.
 */
class RepairePhotoViewHolder(view: View) : BaseViewHolder(view) {
}
