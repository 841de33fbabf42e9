/*
 * Declares a BaseViewHolder subclass with a protected, parameterless constructor and no members of
 * its own.
 */
package com.solmeza.serviceengineer.inventory.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TransferBaseViewHolder protected constructor(
) : BaseViewHolder(null as View) {
}
