/*
 * Declares a view holder that passes the given view to BaseViewHolder and adds nothing else.
 */
package com.solmeza.serviceengineer.mainwz.adapter.viewholder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AssignPersonViewHolder protected constructor(view: View) : BaseViewHolder(view){
}
