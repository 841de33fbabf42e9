/*
 * Presenter callback that delivers a vehicle's drive-delivery material list to its screen.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.transportation.bean.MaterialDetailBean

interface CarDetailDriveDeliverView : View2 {
    fun showMaterials(data: MutableList<MaterialDetailBean>)
}
