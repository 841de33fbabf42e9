/*
 * A mutable attachment description that extends BaseResponse and has twelve non-null string
 * properties, each starting as an empty string. The two constructors fill separate sets of
 * properties: one sets only the object key and URL, and the other sets the ten attachment and
 * ticket fields. Any property a constructor skips stays empty. The class declares no no-argument
 * constructor.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class UpLoadImageBean : BaseResponse {
    /**
     * The explicit setter and getter only store and return the backing field, so they behave like
     * default accessors, and each property below follows the same pattern.
     */
    var attachmentId: String = ""
        set(value) {
            field = value
        }
        get() = field

    var attachmentSuffix: String = ""
        set(value) {
            field = value
        }
        get() = field

    var attachmentType: String = ""
        set(value) {
            field = value
        }
        get() = field

    var attachmentTypeCode: String = ""
        set(value) {
            field = value
        }
        get() = field

    var attachmentUrl: String = ""
        set(value) {
            field = value
        }
        get() = field

    var id: String = ""
        set(value) {
            field = value
        }
        get() = field

    var name: String = ""
        set(value) {
            field = value
        }
        get() = field

    var ticketId: String = ""
        set(value) {
            field = value
        }
        get() = field

    var uploadDate: String = ""
        set(value) {
            field = value
        }
        get() = field

    var uploadUser: String = ""
        set(value) {
            field = value
        }
        get() = field

    /**
     * objectKey and objectUrl are set only by the two-argument constructor or by later assignment.
     */
    var objectKey: String = ""
        set(value) {
            field = value
        }
        get() = field

    var objectUrl: String = ""
        set(value) {
            field = value
        }
        get() = field

    /**
     * UpLoadImageBean(key, url) leaves the other ten properties, such as attachmentId and
     * ticketId, as empty strings.
     */
    constructor(objectKey: String, objectUrl: String) {
        // Property initializers run before this body, so these assignments replace the empty
        // defaults.
        this.objectKey = objectKey
        this.objectUrl = objectUrl
    }

    /**
     * Every parameter is a String, so swapping two arguments still compiles but stores values in
     * the wrong properties. objectKey and objectUrl stay empty here.
     */
    constructor(
        attachmentId: String,
        attachmentSuffix: String,
        attachmentType: String,
        attachmentTypeCode: String,
        attachmentUrl: String,
        id: String,
        name: String,
        ticketId: String,
        uploadDate: String,
        uploadUser: String
    ) {
        this.attachmentId = attachmentId
        this.attachmentSuffix = attachmentSuffix
        this.attachmentType = attachmentType
        this.attachmentTypeCode = attachmentTypeCode
        this.attachmentUrl = attachmentUrl
        this.id = id
        this.name = name
        this.ticketId = ticketId
        this.uploadDate = uploadDate
        this.uploadUser = uploadUser
    }
}
