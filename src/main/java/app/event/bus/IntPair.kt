/*
 * Immutable holder pairing two Int values, first and second, with no behavior.
 */
package app.event.bus

class IntPair(val first:Int,val second:Int)
