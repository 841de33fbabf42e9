/*
 * Immutable holder for a single Int count, with no behavior of its own.
 */
package app.event.bus

class CountHolder(val count: Int)
