/*
 * Defines a presenter contract typed to View2 that adds no members of its own.
 */
package app.claim

import app.mvp.Presenter
import app.mvp.View2

interface PreApplyAuthView : Presenter<View2>
