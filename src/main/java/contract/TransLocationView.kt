/*
 * Transport location callbacks: initial location options, location data and location details, each
 * given as a mutable list.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.transportation.bean.LocationDataBean
import com.solmeza.serviceengineer.transportation.bean.LocationDetaileBean
import com.solmeza.serviceengineer.transportation.bean.TransLocationInit

interface TransLocationView : View2 {
    fun showLocationInit(data: MutableList<TransLocationInit>)

    fun showLocationData(data: MutableList<LocationDataBean>)

    fun showLocationDetails(data: MutableList<LocationDetaileBean>)
}
