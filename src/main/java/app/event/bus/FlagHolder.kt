/*
 * Immutable holder for a single Boolean flag, with no behavior of its own.
 */
package app.event.bus

class FlagHolder(val flag:Boolean)
