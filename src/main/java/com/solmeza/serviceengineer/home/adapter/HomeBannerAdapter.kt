/*
 * Feeds a banner with image strings. Each page is a single rounded ImageView inflated from
 * item_home_banner, and on bind Glide loads the page's string into it.
 */
package com.solmeza.serviceengineer.home.adapter

import com.bumptech.glide.Glide
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class HomeBannerAdapter(list: List<String>) :
    BannerAdapter<String, HomeBannerAdapter.HomeBannerViewHolder>(list) {
    override fun onBindView(holder: HomeBannerViewHolder, data: String, position: Int, size: Int) {
      // Glide is bound to the item view, so the request follows that view.
      Glide.with(holder.itemView)
          .load(data)
          .into(holder.imageView)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): HomeBannerViewHolder {
        val imageView: ImageView =
            BannerUtils.getView(parent, R.layout.item_home_banner) as ImageView
        // The corners are rounded once at creation, so a bind only swaps the image.
        BannerUtils.setBannerRound(imageView, 20f)
        return HomeBannerViewHolder(imageView)
    }

    class HomeBannerViewHolder(@NonNull view: View) :
        RecyclerView.ViewHolder(view) {
        val imageView: ImageView

        init {
            // The cast needs item_home_banner's root to be an ImageView, and onCreateHolder relies
            // on the same thing.
            imageView = view as ImageView
        }
    }

    companion object {
        private const val TAG = "HomeBannerAdapter"
    }
}
