/*
 * Exposes the View that an implementer provides.
 */
package app.view2

import android.view.View

interface ViewProvider {

    val view: View
}
