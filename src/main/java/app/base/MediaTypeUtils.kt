package app.base

object MediaTypeUtils {
    /** Whether a mime type such as "video/mp4" names a video. */
    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true
}
