/*
 * Declares callbacks a View2 screen implements to display a trip's information, a list of car
 * positions and the car's details.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBean
import com.solmeza.serviceengineer.mainwz.bean.CarPositionBean
import com.solmeza.serviceengineer.mainwz.bean.TripInfoBean

interface CarTrackView: View2{
    fun showTripInfo(tripInfo: TripInfoBean)

    fun showCarPositions(carPositions: List<CarPositionBean>)

    fun showCarInfo(carInfo: CarInfoBean)
}
