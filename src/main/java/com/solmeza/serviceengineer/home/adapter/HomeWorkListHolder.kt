package com.solmeza.serviceengineer.home.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The item view passed to BaseViewHolder is null, and the constructor is protected.
 */
class HomeWorkListHolder protected constructor() : BaseViewHolder(null)
