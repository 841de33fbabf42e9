package com.solmeza.serviceengineer.base

import android.util.SparseIntArray
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A list adapter with one row layout per item type (addItemType). Every row takes the type the
 * screen set with setIdentityType, so convert reads it back with getCurrentItemType().
 */
abstract class MyBaseMutiItemAdapter<T, VH : BaseViewHolder>(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(0, data) {

    private val layouts = SparseIntArray()
    private var identityType = 0

    fun addItemType(type: Int, layoutResId: Int) {
        layouts.put(type, layoutResId)
    }

    fun setIdentityType(type: Int) {
        identityType = type
    }

    fun getCurrentItemType(): Int = identityType

    override fun getDefItemViewType(position: Int): Int = identityType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        createBaseViewHolder(parent, layouts.get(viewType))
}
