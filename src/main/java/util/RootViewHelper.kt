package util

import android.app.Activity
import android.view.View
import app.base.KeyboardAdjuster

/** Keeps a screen's content above the soft keyboard, through KeyboardAdjuster. */
object RootViewHelper {
    fun attach(content: View) {
        KeyboardAdjuster(content.context as Activity, content)
    }
}
