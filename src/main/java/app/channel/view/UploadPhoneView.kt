/*
 * Declares callbacks that deliver an UploadPhoneBean result, car information or an upload error
 * message to a View2.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBean

interface UploadPhoneView: View2{
    fun showUploadResult(uploadPhoneBean: UploadPhoneBean)

    fun showCarInfo(carInfoBean: CarInfoBean)

    fun showUploadError(message: String)
}
