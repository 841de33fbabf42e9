// Stand-in for the image viewer library's ImageViewerBuilder (iielse imageviewer is not served here): a full-screen dialog paging through the items, each picture put in by the ImageLoader, under the customizers and callbacks set on it.
package com.github.iielse.imageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.iielse.imageviewer.adapter.ItemType
import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.PageChangeCallback
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.core.Transformer
import com.github.iielse.imageviewer.core.ViewerCustomizer
import com.github.iielse.imageviewer.core.ViewerListener

/**
 * The transformer is accepted but never used, so there is no enter or exit animation from the
 * thumbnail and no drag-to-dismiss, which the library builds from it.
 */
class ImageViewerBuilder(
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val dataProvider: DataProvider,
    private val transformer: Transformer,
    private val initKey: Long
) {
    private var customizer: ViewerCustomizer? = null
    private var listener: ViewerListener? = null
    private var callback: PageChangeCallback? = null

    fun setCustomizer(customizer: ViewerCustomizer): ImageViewerBuilder {
        this.customizer = customizer
        return this
    }

    fun setListener(listener: ViewerListener): ImageViewerBuilder {
        this.listener = listener
        return this
    }

    fun setCallback(callback: PageChangeCallback): ImageViewerBuilder {
        this.callback = callback
        return this
    }

    /**
     * Opens the viewer at the item whose id is initKey (else the first). Paging to either end asks
     * the DataProvider for more; ImageViewerActionViewModel's actions close it or turn its page.
     */
    fun show(): Dialog {
        val activity = context as FragmentActivity
        val items = dataProvider.b().toMutableList()
        val pager = ViewPager2(context)
        val adapter = PhotoAdapter(items)
        pager.adapter = adapter
        val root = FrameLayout(context)
        root.setBackgroundColor(Color.BLACK)
        root.addView(pager, FrameLayout.LayoutParams(-1, -1))
        customizer?.onCreateOverlayView(root)?.let { root.addView(it) }

        // This is a plain full-screen Dialog rather than the library's DialogFragment, so the
        // viewer is not restored when the activity is recreated.
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(root)

        var selected = -1
        var loadingAfter = false
        var loadingBefore = false
        fun select(position: Int) {
            if (position == selected) return
            selected = position
            callback?.onPageSelected(position)
            if (position == items.size - 1 && !loadingAfter) {
                loadingAfter = true
                dataProvider.a(items[position].id()) { more ->
                    if (more.isNotEmpty()) {
                        val from = items.size
                        items.addAll(more)
                        adapter.notifyItemRangeInserted(from, more.size)
                    }
                    loadingAfter = false
                }
            }
            if (position == 0 && !loadingBefore) {
                loadingBefore = true
                dataProvider.c(items[0].id()) { more ->
                    if (more.isNotEmpty()) {
                        items.addAll(0, more)
                        adapter.notifyItemRangeInserted(0, more.size)
                        pager.setCurrentItem(pager.currentItem + more.size, false)
                    }
                    loadingBefore = false
                }
            }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                select(position)
            }
        })

        val actions = ViewModelProvider(activity).get(ImageViewerActionViewModel::class.java).actionEvent
        // an action asked of an earlier viewer is not for this one
        val earlier = actions.value
        val observer = Observer<Pair<String, Any?>> { action ->
            if (action === earlier) return@Observer
            when (action.first) {
                ImageViewerActionViewModel.ACTION_DISMISS -> dialog.dismiss()
                ImageViewerActionViewModel.ACTION_SET_CURRENT_ITEM -> {
                    val position = action.second as Int
                    if (position in items.indices) pager.currentItem = position
                }
            }
        }
        actions.observe(activity, observer)
        dialog.setOnDismissListener {
            actions.removeObserver(observer)
            val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)
            if (holder != null) {
                listener?.onDismiss(holder, (holder.itemView as ViewGroup).getChildAt(0))
            }
        }
        dialog.show()
        val start = items.indexOfFirst { it.id() == initKey }
        if (start > 0) {
            pager.setCurrentItem(start, false)
        }
        if (items.isNotEmpty()) {
            select(pager.currentItem)
        }
        return dialog
    }

    private inner class PhotoAdapter(private val items: List<Photo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int =
            if (items[position].subsampling()) ItemType.SUBSAMPLING else ItemType.PHOTO

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val page = FrameLayout(parent.context)
            page.layoutParams = ViewGroup.LayoutParams(-1, -1)
            // A plain ImageView with FIT_CENTER takes the place of the library's zoomable photo
            // view and subsampling view, so pages can't be pinched or panned here.
            val image = ImageView(parent.context)
            // the library's own view ids, which a build merges into the app's R
            val name = if (viewType == ItemType.SUBSAMPLING) "subsamplingView" else "photoView"
            image.id = parent.resources.getIdentifier(name, "id", parent.context.packageName)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            page.addView(image, FrameLayout.LayoutParams(-1, -1))
            val holder = object : RecyclerView.ViewHolder(page) {}
            customizer?.onBindViewHolder(viewType, holder)
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            imageLoader.load((holder.itemView as ViewGroup).getChildAt(0) as ImageView, item, holder)
            customizer?.onBindData(position, item, holder)
        }

        override fun getItemCount(): Int = items.size
    }
}
