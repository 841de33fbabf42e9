package app.callback

import app.mvp.Presenter
import app.mvp.View2

/**
 * Adds nothing to Presenter, fixed to the View2 type.
 */
interface JsCallback : Presenter<View2> {
}
