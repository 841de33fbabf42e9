package app.base

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

object ViewUtils {
    /** The activity a view belongs to. */
    fun findActivity(view: View): Activity {
        var context = view.context
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        return context as Activity
    }
}
