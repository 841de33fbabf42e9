/*
 * Announcement list query fields, defaulting to empty filters, page 1 and page size 10.
 */
package com.solmeza.serviceengineer.announcement.bean

class AnnounceListParams(
    var branch: String = "",
    var noticeType: String = "",
    var page: Int = 1,
    var pageSize: Int = 10,
    var state: String = "",
    var title: String = "",
) {

}
