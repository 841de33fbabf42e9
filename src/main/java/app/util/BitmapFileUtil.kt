package app.util

import android.content.ContentResolver
import android.content.Context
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

    /** Writes the bitmap as a PNG into the temporary picture folder and gives the file. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: android.graphics.Bitmap): File {
        val file = File(getTempDir(context), "map_${System.currentTimeMillis()}.png")
        java.io.FileOutputStream(file).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
