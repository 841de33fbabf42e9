/*
 * Callback contract from the accessory-transfer presenter to its screens. Only showTransferDetail
 * is abstract, so every implementer must provide it. All other callbacks default to empty bodies,
 * so a screen overrides just the ones its presenter calls and the rest do nothing.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.inventory.bean.AccessoryTransBean
import com.solmeza.serviceengineer.inventory.bean.InventoryDataBean
import com.solmeza.serviceengineer.inventory.bean.TransferDetaileBean

/**
 * The transfer list and the transfer detail share this view; each implements the callbacks its
 * screen needs, the rest keep these empty bodies.
 */
interface AccessoryTransferView : View2 {
    fun showTransferDetail(detail: TransferDetaileBean)

    fun showFirstPage(accessoryTransBean: AccessoryTransBean) {}

    fun showMoreData(accessoryTransBean: AccessoryTransBean) {}

    fun showRefresh(status: Boolean) {}

    fun showLoading(show: Boolean) {}

    fun showLoadError(cleanData: Boolean) {}

    fun showTip(tip: String) {}

    fun showInventory(inventory: InventoryDataBean) {}

    fun showBranchCompany(branchCompany: BranchCompany) {}

    /**
     * Several data types have two callbacks: showBranchCompany and onBranchCompanyLoaded,
     * showInventory and onInventoryDataLoaded. Which one fires depends on the presenter, so
     * overriding the wrong one silently drops the data.
     */
    fun onBranchCompanyLoaded(data: BranchCompany) {}

    fun onInventoryDataLoaded(data: InventoryDataBean) {}

    fun onTransBeanLoaded(data: AccessoryTransBean) {}

    fun onTransBeanSubmitted(data: AccessoryTransBean) {}

    fun onSubmitSuccess(msg: String) {}

    fun onCancelSuccess() {}

    fun onCareySubmitSuccess() {}

    fun onError() {}

    fun onDataUpdated() {}

    fun onDataReset() {}

    fun onDataCleared() {}
}
