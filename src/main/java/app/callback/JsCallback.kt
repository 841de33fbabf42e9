package app.callback

import app.mvp.Presenter

/**
 * Adds nothing to Presenter, fixed to the Any type.
 */
interface JsCallback : Presenter<Any> {
}
