/*
 * Immutable holder for a time string and a date string, assigned once in init.
 */
package model

class TimeDateEvent(time: String, date: String) {
    val time: String
    val date: String


    init {
        this.time = time
        this.date = date
    }
}
