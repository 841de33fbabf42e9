// Stand-in for the image viewer library's page and overlay customizers (VHCustomizer, OverlayCustomizer; iielse imageviewer is not served here), under the member names the app gives them.
package com.github.iielse.imageviewer.core

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface ViewerCustomizer {
    /** A page was made, of ItemType viewType; its itemView is the page's ViewGroup. */
    fun onBindViewHolder(viewType: Int, viewHolder: RecyclerView.ViewHolder)

    /** The view laid over all pages. */
    fun onCreateOverlayView(parent: ViewGroup): View

    /** A page now shows the item at position. */
    fun onBindData(position: Int, data: Photo, viewHolder: RecyclerView.ViewHolder)
}
