/*
 * Callbacks for the inventory-count detail, all abstract. They carry region data, inventory data
 * in two shapes (InventoryDataBean and InventoryData), the submit result and an uploaded image.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.inventory.bean.InventoryData
import com.solmeza.serviceengineer.inventory.bean.InventoryDataBean
import com.solmeza.serviceengineer.inventory.bean.ReginBean
import com.solmeza.serviceengineer.inventory.bean.SubmitDateBean
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag

interface InventoryDetaileView : View2 {
    fun onRegionLoaded(data: ReginBean)

    fun onInventoryDataLoaded(data: InventoryDataBean)

    fun onInventoryLoaded(data: InventoryData)

    fun onSubmitSuccess(data: SubmitDateBean)

    fun onUploadSuccess(data: UpTechImag)
}
