/*
 * Groups an uploaded photo's key, url and image url, all required non-null strings.
 */
package com.solmeza.serviceengineer.home.bean

data class UploadPhotoBean(

    var key: String,
    var url: String,
    var imageUrl: String
)
