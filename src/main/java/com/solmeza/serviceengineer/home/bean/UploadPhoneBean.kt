/*
 * Holds one uploaded image's key, url and attachment id, and lets the image viewer show it as a
 * preview photo.
 */
package com.solmeza.serviceengineer.home.bean

import com.github.iielse.imageviewer.core.Photo as PreviewItem

data class UploadPhoneBean(

    var key: String? = "",
    var url: String? = "",
    var attachmentId: String? = "",

    var id: Long = 0

) : PreviewItem {
    /**
     * Returns the mutable id field, which is 0 unless set.
     */
    override fun id(): Long = id

    override fun subsampling(): Boolean {
        return super.subsampling()
    }
}
