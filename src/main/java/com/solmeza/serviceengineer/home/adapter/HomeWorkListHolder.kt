package com.solmeza.serviceengineer.home.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The constructor is protected.
 */
class HomeWorkListHolder protected constructor(view: View) : BaseViewHolder(view)
