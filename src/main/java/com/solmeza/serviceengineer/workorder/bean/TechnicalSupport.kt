/*
 * Holds one technical support record as a flat, mutable set of nullable properties, each
 * defaulting to null, so an instance can be created empty and filled in field by field. Its
 * attachments sit in three separate lists, each with its own element type.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * As a plain class rather than a data class, equals and hashCode compare by identity, and no copy
 * or field-listing toString is generated. solve is a nullable Boolean, so null is a third state
 * beside true and false, and each attachment list may be null as well as empty.
 */
class TechnicalSupport(
    var branch: String? = null,
    var branchName: String? = null,
    var carOwner: String? = null,
    var carOwnerPhone: String? = null,
    var commitDate: String? = null,
    var contactPhone: String? = null,
    var createBy: String? = null,
    var createTime: String? = null,
    var description: String? = null,
    var engineCode: String? = null,
    var engineType: String? = null,
    var equipmentCode: String? = null,
    var evaluatedRemark: String? = null,
    var facilitatorId: String? = null,
    var facilitatorName: String? = null,
    var faultModeCode: String? = null,
    var faultModeDescription: String? = null,
    var finishedDate: String? = null,
    var id: String? = null,
    var plateNumber: String? = null,
    var priorityLevel: String? = null,
    var priorityLevelName: String? = null,
    var replyDate: String? = null,
    var replyRemark: String? = null,
    var serialNumber: String? = null,
    var serviceHandler: String? = null,
    var serviceHandlerName: String? = null,
    var serviceHandlerPhone: String? = null,
    var serviceOrganization: String? = null,
    var serviceOrganizationName: String? = null,
    var solve: Boolean? = null,
    var supportArchiveAttachments: List<SupportArchiveAttachment>? = null,
    var supportDocAttachments: List<SupportDocAttachment>? = null,
    var supportReplyAttachments: List<SupportReplyAttachment>? = null,
    var supportStatus: String? = null,
    var supportStatusName: String? = null,
    var supportType: String? = null,
    var supportTypeName: String? = null,
    var ticketId: String? = null,
    var vin: String? = null
)
