package com.solmeza.serviceengineer.base

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R

/**
 * The app's list adapter: one row layout, bound in convert(holder, item); pages load more at the
 * end (loadMoreModule) and an empty list shows with_empty_view.
 */
abstract class MyBaseAdapter<T, VH : BaseViewHolder>(layoutResId: Int, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(layoutResId, data), LoadMoreModule {

    /** Appends a further page. */
    fun appendData(list: Collection<T>) = addData(list)

    /** Replaces the rows with a first page. */
    fun setNewList(list: Collection<T>?) = setList(list)

    /** Shows the empty view; tapping it calls onClick (e.g. to load again). */
    fun showEmptyState(netError: Boolean, onClick: (View) -> Unit) {
        if (!hasEmptyView()) {
            setEmptyView(R.layout.with_empty_view)
        }
        emptyLayout?.setOnClickListener { onClick(it) }
    }
}
