/*
 * Immutable holder for a rotation count, assigned once in init.
 */
package model

class RotationEvent(count: Int) {
    val count: Int


    init {
        this.count = count
    }
}
