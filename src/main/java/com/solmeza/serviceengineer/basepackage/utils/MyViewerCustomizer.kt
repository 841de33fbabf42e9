/*
 * Adds a custom overlay to an image viewer with a page counter and previous, next and dismiss
 * buttons, and makes taps on images and on dismiss call a() on the viewer's shared action view
 * model. attach must be called before the viewer is built. It stores the activity, the page count
 * and the view model from the activity's ViewModelProvider, and registers this object on the
 * builder as customizer, listener and page callback. onCreateOverlayView keeps the overlay views,
 * onPageSelected records the page and updates the counter, and onDismiss fades the overlay out and
 * drops the kept references.
 */
package com.solmeza.serviceengineer.basepackage.utils

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.github.iielse.imageviewer.ImageViewerBuilder as ViewerBuilder
import com.github.iielse.imageviewer.ImageViewerActionViewModel
import com.github.iielse.imageviewer.adapter.ItemType as b_2
import com.solmeza.serviceengineer.R
import app.base.find
import app.base.inflateView
import app.base.setOnThrottleClickListener
import com.github.iielse.imageviewer.core.Photo as ImageItem
import com.github.iielse.imageviewer.core.PageChangeCallback
import com.github.iielse.imageviewer.core.ViewerCustomizer
import com.github.iielse.imageviewer.core.ViewerListener

class MyViewerCustomizer(

) : LifecycleObserver, ViewerCustomizer, ViewerListener, PageChangeCallback {


    /**
     * Stays -1 until the first onPageSelected call, so before that the previous and next buttons
     * pass -2 and 0.
     */
    private var currentPage: Int = -1
    private var activity: FragmentActivity? = null
    private var pageCount: Int? = 0
    private var viewModel: ImageViewerActionViewModel? = null
    private var viewHolder: RecyclerView.ViewHolder? = null
    private var overlayView: View? = null
    private var pageIndicator: TextView? = null
    private var prevButton: TextView? = null
    private var nextButton: TextView? = null

    private fun releaseReferences() {
        activity?.lifecycle?.removeObserver(this)
        activity = null
        viewHolder = null
        overlayView = null
        pageIndicator = null
        prevButton = null
        nextButton = null
    }

    override fun onDismiss(viewHolder: RecyclerView.ViewHolder, view: View) {
        val btnExit=viewHolder.find<View>(R.id.btnExit)
        btnExit?.animate()?.apply {
            duration = 200
            alpha(0f)
        }?.start()
        overlayView?.animate()?.apply {
            duration = 200
            alpha(0f)
        }?.start()
        // viewModel and pageCount are kept, so only the view references and the lifecycle
        // registration are dropped.
        releaseReferences()
    }

    override fun onBindViewHolder(viewType: Int, viewHolder: RecyclerView.ViewHolder) {
        val vh = viewHolder.itemView as? ViewGroup
        // The custom item layout is inflated into the item root only when that root is a
        // ViewGroup; otherwise nothing is added.
        vh?.addView(vh.inflateView(R.layout.custom_image_view))

        // Only the view that matches the item type gets the click handler: photoView for one type
        // and subsamplingView for the other, while other types get none.
        when (viewType) {
            b_2.d.b() -> {
                viewHolder.find<View>(R.id.photoView)?.apply {
                    setOnThrottleClickListener {
                        viewModel?.a()
                    }
                }
            }

            b_2.d.a() -> {
                viewHolder.find<View>(R.id.subsamplingView)?.apply {
                    setOnThrottleClickListener {
                        viewModel?.a()
                    }
                }
            }
        }
    }

    override fun onCreateOverlayView(parent: ViewGroup): View {
        val view = parent.inflateView(R.layout.custom_image_overlay_view)
        overlayView = view.findViewById(R.id.overlayLayout)
        pageIndicator = view.findViewById(R.id.pageIndicator)
        prevButton = view.findViewById(R.id.prevButton)
        nextButton = view.findViewById(R.id.nextButton)

        prevButton?.setOnThrottleClickListener {
            // With currentPage 2 this passes 1, and the next button passes 3.
            viewModel?.d(currentPage - 1)
        }
        nextButton?.setOnThrottleClickListener {
            viewModel?.d(currentPage + 1)
        }
        view.findViewById<View>(R.id.dismiss).setOnThrottleClickListener {
            viewModel?.a()
        }
        return view
    }



    fun attach(activity: FragmentActivity, builder: ViewerBuilder, pageCount: Int?) {
        this.activity = activity
        this.pageCount = pageCount
        this.viewModel = ViewModelProvider(activity).get(ImageViewerActionViewModel::class.java)
        // Observing the activity lets releaseReferences later remove this observer from the same
        // lifecycle.
        activity.lifecycle.addObserver(this)
        builder.apply {
            setCustomizer(this@MyViewerCustomizer)
            setListener(this@MyViewerCustomizer)
            setCallback(this@MyViewerCustomizer)
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        currentPage = position
        // The position starts at zero, so position 0 with pageCount 5 shows "1/5".
        pageIndicator?.text = "${position + 1}/${pageCount}"
    }

    override fun onBindData(position: Int, data: ImageItem, viewHolder: RecyclerView.ViewHolder) {
    }

}
