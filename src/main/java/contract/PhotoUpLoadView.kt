/*
 * Delivers a carrier task's photo data to the upload screen.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.transportation.bean.CarrierPhotoBean

interface PhotoUpLoadView : View2 {
    fun onCarrierPhotoLoaded(carrierPhotoBean: CarrierPhotoBean)
}
