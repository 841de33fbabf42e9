package com.solmeza.serviceengineer.workorder.adapter.viewholder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The protected constructor takes no arguments and passes no item view to
 * BaseViewHolder; the public constructor passes the given item view.
 */
class WorkOrderListViewHolder : BaseViewHolder {
    protected constructor() : super(null as View)

    constructor(view: View) : super(view)
}
