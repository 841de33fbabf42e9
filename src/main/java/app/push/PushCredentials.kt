/*
 * Holds one vendor channel's credentials, keyed by brand.
 */
package app.push

open class PushCredentials(val brand: PushBrand, val id: String, val key: String, val secret: String)
