/*
 * Wraps an item view in a BaseViewHolder and adds no behaviour of its own.
 */
package com.solmeza.serviceengineer.home.adapter.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WaterHistoryViewHolder protected constructor(view: View) : BaseViewHolder(view)
