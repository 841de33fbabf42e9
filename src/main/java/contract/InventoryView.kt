/*
 * Inventory list callbacks: item pages flagged as load-more, store lists flagged as refresh, and a
 * hook that ends the loading indicator.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.inventory.bean.InventoryItemBean
import com.solmeza.serviceengineer.inventory.bean.StoreListBean

interface InventoryView : View2 {
    fun hideLoading()

    fun onInventoryListLoaded(params: InventoryItemBean, isLoadMore: Boolean)

    fun onStoreList(dataBean: StoreListBean, isRefresh: Boolean)
}
