package image

import android.graphics.Bitmap
import android.os.Looper
import android.widget.ImageView
import app.base.ImageLoader
import app.base.ImageOptions
import app.base.ImageRequestManager
import app.util.CornerTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Image loading goes through Glide with the app's request manager and transformations. */
@RunWith(RobolectricTestRunner::class)
class ImageRequestsTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun glideHandsOutImageRequestManagerAndLoadsIntoTheView() {
        assertTrue(ImageRequests.with(context) is ImageRequestManager)
        val view = ImageView(context)
        view.layout(0, 0, 50, 50)
        ImageLoader.loadResource(context, android.R.drawable.ic_menu_add, view, 0)
        // Glide decodes off the main thread and posts the result back to it.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (view.drawable != null) break
            Thread.sleep(50)
        }
        assertNotNull(view.drawable)
    }

    @Test
    fun cornerTransformKeepsSizeAndKeysOnItsRadius() {
        val options = ImageOptions.ofTransformation(MultiTransformation(CenterCrop(), CornerTransform(context, 10f)))
        assertTrue(options.isTransformationSet)
        val source = BitmapResource(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), BitmapPoolAdapter())
        val rounded = CornerTransform(context, 10f).transform(context, source, 40, 30).get()
        assertEquals(40, rounded.width)
        assertEquals(30, rounded.height)
        assertEquals(CornerTransform(context, 10f), CornerTransform(context, 10f))
        assertTrue(CornerTransform(context, 10f) != CornerTransform(context, 4f))
    }
}
