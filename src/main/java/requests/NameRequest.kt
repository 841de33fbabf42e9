/*
 * Holds a single name value, kept private, for a request.
 */
package requests

class NameRequest(private val name:String)
