/*
 * Holds the error, description, code and message fields that the base observer checks on every
 * response.
 */
package app.network

import java.io.Serializable

open class ResponseBean : Serializable{
     var error : String = ""

     var error_description : String = ""

     var  ErrorCode : Int = -1

     var  Message : String = ""
}
