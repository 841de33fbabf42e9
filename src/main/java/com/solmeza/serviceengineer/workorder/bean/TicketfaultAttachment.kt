/*
 * Describes one attachment; every property is nullable and defaults to null, so it can be built
 * with no arguments.
 */
package com.solmeza.serviceengineer.workorder.bean

class TicketfaultAttachment(
   var attachmentId : String?  = null,
   var attachmentSuffix : String?  = null,
    var attachmentType : String?  = null,
    var attachmentUrl : String?  = null,

    var name : String?  = null,
    var refId : String?  = null,
    var uploadDate : String?  = null,
    var uploadUser : String?  = null,
    var video : Boolean?  = null,
)
