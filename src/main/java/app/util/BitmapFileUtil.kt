package app.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Files for pictures the web pages take or choose: the app's temporary picture folder, and the
 * file behind a chosen content uri.
 */
object BitmapFileUtil {

    /** The folder for photos taken for a page; made if missing. */
    @JvmStatic
    fun getTempDir(context: Context): File {
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "temp")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * The path of the file a uri names: file uris directly, content uris through the media
     * store's data column, else by copying the content into the temporary folder.
     */
    @JvmStatic
    fun getFilePathByUri(context: Context, uri: Uri): String {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path ?: ""
        }
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (column >= 0 && cursor.moveToFirst()) {
                val path = cursor.getString(column)
                if (!path.isNullOrEmpty()) return path
            }
        }
        val target = File(getTempDir(context), uri.lastPathSegment?.substringAfterLast('/') ?: "file")
        context.contentResolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
        } ?: return ""
        return target.absolutePath
    }

    /** Writes the bitmap as a JPEG into the temporary picture folder and returns the file. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap): File {
        val file = File(getTempDir(context), "water_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** The media-store content uri of an image file, inserting the file if the store lacks it. */
    @JvmStatic
    fun getImageContentUri(context: Context, file: File): Uri {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        context.contentResolver.query(images, arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=?", arrayOf(file.absolutePath), null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return Uri.withAppendedPath(images, cursor.getLong(0).toString())
            }
        }
        val values = ContentValues().apply { put(MediaStore.Images.Media.DATA, file.absolutePath) }
        return context.contentResolver.insert(images, values) ?: Uri.fromFile(file)
    }

    /** Copies the picture at path into the shared Pictures album through the media store. */
    @JvmStatic
    fun saveToAlbum(context: Context, path: String) {
        val source = File(path)
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, source.name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        context.contentResolver.openOutputStream(uri)?.use { out -> source.inputStream().use { it.copyTo(out) } }
    }

    /** Whether a picked item's mime type ("image/jpeg", …) names a picture. */
    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image") == true
}
