package app.channel.view

import app.mvp.Presenter
import app.mvp.View2

/**
 * Extends Presenter rather than View2, for any View2.
 */
interface PlainView: Presenter<View2>
