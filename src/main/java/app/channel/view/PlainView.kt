package app.channel.view

import app.mvp.Presenter

/**
 * Extends Presenter rather than View2, with Any as its type argument.
 */
interface PlainView: Presenter<Any>
