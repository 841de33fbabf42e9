/*
 * Declares a single callback that passes a plain message string to a View2.
 */
package app.channel.view

import app.mvp.View2

interface MessageView: View2{
    fun showMessage2(message: String)
}
