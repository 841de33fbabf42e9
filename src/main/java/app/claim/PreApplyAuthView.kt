package app.claim

import app.mvp.Presenter

/**
 * Unlike the sibling views, this extends Presenter rather than View2.
 */
interface PreApplyAuthView : Presenter<Any>
