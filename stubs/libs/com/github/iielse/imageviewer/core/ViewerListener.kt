// Stand-in for the image viewer library's release callback (ViewerCallback.onRelease; iielse imageviewer is not served here), under the name the app gives it.
package com.github.iielse.imageviewer.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface ViewerListener {
    /** The viewer is closing on this page, whose image view is view. */
    fun onDismiss(viewHolder: RecyclerView.ViewHolder, view: View)
}
