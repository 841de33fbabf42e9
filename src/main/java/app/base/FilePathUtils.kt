package app.base

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * A local path for a picked file's Uri: file Uris give their own path; content Uris are copied
 * under the cache dir, keeping the file's display name. Null when the Uri can't be read.
 */
object FilePathUtils {

    fun getFilePath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        val name = (context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment)?.substringAfterLast('/')?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: return null
        val target = File(File(context.cacheDir, "picked").apply { mkdirs() }, name)
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target.absolutePath
    }

    fun getPathFromUri(context: Context, uri: Uri): String? = getFilePath(context, uri)
}
