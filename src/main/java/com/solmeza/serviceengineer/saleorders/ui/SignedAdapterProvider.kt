/*
 * Builds a new adapter for the signed list on each invoke, reusing the in-transit adapter type,
 * and routes its clicks and load-more requests here.
 */
package com.solmeza.serviceengineer.saleorders.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solmeza.serviceengineer.saleorders.adapter.SaleOrderInTransitAdapter

object SignedAdapterProvider : () -> SaleOrderInTransitAdapter {
    /**
     * Typed as () -> adapter so that SignedFragment can pass it to lazy.
     */
    override fun invoke(): SaleOrderInTransitAdapter {
        return SaleOrderInTransitAdapter().apply {
            setOnItemClickListener(::onItemClick)
            loadMoreModule.setOnLoadMoreListener(::onLoadMore)
        }
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {

    }

    private fun onLoadMore() {

    }
}
