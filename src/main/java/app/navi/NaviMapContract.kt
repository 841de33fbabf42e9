package app.navi

import java.io.Serializable

interface NaviMapContract {

    /** A map point, with a name when it was picked from a search. */
    class LatLngNode : Serializable {
        private var latitude = 0.0
        private var longitude = 0.0
        private var name: String? = null

        fun latitude() = latitude
        fun longitude() = longitude
        fun name() = name
        fun setLatitude(latitude: Double) { this.latitude = latitude }
        fun setLongitude(longitude: Double) { this.longitude = longitude }
        fun setName(name: String?) { this.name = name }
    }
}
