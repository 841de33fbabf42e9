package app.apply

import android.view.View
import android.widget.PopupWindow

/**
 * Base of the app's popups that are built around an inflated view; callers set width, height and
 * the listeners on contentView themselves.
 */
open class BasePopup(contentView: View) : PopupWindow(contentView)
