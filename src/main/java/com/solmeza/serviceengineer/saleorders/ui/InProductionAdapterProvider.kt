/*
 * Builds a new in-production adapter on each invoke and sends its item clicks and load-more
 * requests to this singleton's handlers.
 */
package com.solmeza.serviceengineer.saleorders.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solmeza.serviceengineer.saleorders.adapter.SaleOrderInProduceAdapter

object InProductionAdapterProvider : () -> SaleOrderInProduceAdapter {
    /**
     * Because the object is a () -> adapter function, it can be passed straight to lazy as the
     * initializer.
     */
    override fun invoke(): SaleOrderInProduceAdapter {
        return SaleOrderInProduceAdapter().apply {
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
