/*
 * Gives the picture selector one shared engine that loads each requested URL into its image view
 * through Glide.
 */
package app.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/**
 * The picture selector's image engine: pictures load through Glide.
 */
object ImageEngineFactory {

    /**
     * Every call returns the same stateless object.
     */
    fun create(): ImageEngine = GlideImageEngine

    private object GlideImageEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }
    }
}
