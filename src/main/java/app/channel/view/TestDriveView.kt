/*
 * Declares callbacks that deliver a test-drive detail, the related car information or an error
 * message.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBean
import com.solmeza.serviceengineer.mainwz.bean.TestDriveDetail

interface TestDriveView: View2{
    fun showTestDriveDetail(detail: TestDriveDetail)

    fun showTestDriveCarInfo(carInfo: CarInfoBean)

    fun showTestDriveError(message: String)
}
