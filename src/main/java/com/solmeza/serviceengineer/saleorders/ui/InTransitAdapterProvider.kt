/*
 * Builds a new in-transit adapter on each invoke and sends its item clicks and load-more requests
 * to this singleton's handlers.
 */
package com.solmeza.serviceengineer.saleorders.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solmeza.serviceengineer.saleorders.adapter.SaleOrderInTransitAdapter

object InTransitAdapterProvider : () -> SaleOrderInTransitAdapter {
    /**
     * Because the object is a () -> adapter function, InTransitFragment can hand it directly to
     * lazy.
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
