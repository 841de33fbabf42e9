// Stand-in for the image viewer library's ImageLoader (iielse imageviewer is not served here): puts an item's picture into the page's image view.
package com.github.iielse.imageviewer.core

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

interface ImageLoader {
    fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder)
}
