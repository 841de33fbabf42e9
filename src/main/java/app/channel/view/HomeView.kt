/*
 * Declares the callbacks a home View2 screen implements. Finance vehicle info, the seven-day data
 * list, the version, a count, the banner and the access token each have their own display method.
 * Failures arrive as plain messages through several separately named error callbacks, and
 * showEmpty takes no data.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.crm.bean.AccessTokenModel
import com.solmeza.serviceengineer.finance.bean.HomeFinanceVehicleInfoBean
import com.solmeza.serviceengineer.finance.bean.HomeSevenDataBean
import com.solmeza.serviceengineer.home.bean.VersionBean
import com.solmeza.serviceengineer.workorder.bean.BannerBean

interface HomeView: View2{
    fun showDataError(message: String)

    fun showEmpty()

    fun showTokenError(message: String)

    fun showFinanceVehicle(vehicleInfo: HomeFinanceVehicleInfoBean)

    fun showSevenDayData(sevenDataList: List<HomeSevenDataBean>)

    fun showVersion(versionBean: VersionBean)

    fun showCount(count: Int)

    fun showBanner(bannerBean: BannerBean)

    fun showQueryError(message: String)

    fun showAccessToken(accessToken: AccessTokenModel)

    fun showFailure2(message:String)
}
