/*
 * Immutable holder for a location string, assigned once in init.
 */
package model

class LocationEvent(location: String) {
    val location: String


    init {
        this.location = location
    }
}
