/*
 * Immutable holder for a single String key, with no behavior of its own.
 */
package app.event.bus

class KeyHolder(val key:String)
