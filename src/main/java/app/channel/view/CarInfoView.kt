/*
 * Declares callbacks for showing car information and failure, notice and warning messages on a
 * View2 screen.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBean

interface CarInfoView: View2{
    fun showFailure(message: String)

    fun showNotice(message: String)

    fun showCarInfo(carInfoBean: CarInfoBean)

    fun showWarning(message: String)
}
