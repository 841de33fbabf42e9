package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object ShareUtils {

    /**
     * 分享多张图片
     */
    fun shareImages(context: Context, imageUris: ArrayList<Uri>) {
        val imageIntent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
            type = "image/*"
        }
        // The chooser title is the literal dlgTitle.
        context.startActivity(Intent.createChooser(imageIntent, "dlgTitle"))
    }
}
