package com.solmeza.serviceengineer.base

import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R

/**
 * The app's list adapter: one row layout, bound in convert(holder, item); pages load through
 * loadMoreModule.
 */
abstract class MyBaseAdapter<T, VH : BaseViewHolder>(layoutResId: Int, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(layoutResId, data), LoadMoreModule {

    /** Adds a further page after the rows, as appendData does. */
    fun appendList(list: List<T>?) {
        appendData(list)
    }

    /** The same as refreshData, for the callers that name it so. */
    fun setNewList(list: List<T>?) {
        setList(list)
    }

    /** Shows the no-data view while there are no rows; with enable, tapping it calls retry. */
    fun setEmptyState(enable: Boolean, retry: View.OnClickListener) {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_no_data, recyclerView, false)
        if (enable) emptyView.setOnClickListener(retry)
        setEmptyView(emptyView)
    }

    /** Replaces the rows with a fresh first page. */
    fun refreshData(list: List<T>?) {
        setList(list)
    }

    /**
     * A failed first page leaves no rows but the no-data view, whose tap calls retry; a failed
     * later page marks the load-more footer failed.
     */
    fun showErrorView(firstLoadData: Boolean, retry: (View) -> Unit) {
        if (firstLoadData || data.isEmpty()) {
            setList(null)
            val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_no_data, recyclerView, false)
            emptyView.setOnClickListener { retry(it) }
            setEmptyView(emptyView)
        } else {
            loadMoreModule.loadMoreFail()
        }
    }

    fun showLoadMoreError(firstLoadData: Boolean, retry: (View) -> Unit) = showErrorView(firstLoadData, retry)

    /** Appends a further page; one with no rows (or none at all) ends the load-more, any other lets it ask for the next. */
    fun appendData(list: Collection<T>?) {
        addData(list.orEmpty())
        if (list.isNullOrEmpty()) loadMoreModule.loadMoreEnd() else loadMoreModule.loadMoreComplete()
    }

    /** Shows the empty view; tapping it calls onClick (e.g. to load again). */
    fun showEmptyState(netError: Boolean, onClick: (View) -> Unit) {
        if (!hasEmptyView()) {
            setEmptyView(R.layout.with_empty_view)
        }
        emptyLayout?.setOnClickListener { onClick(it) }
    }
}
