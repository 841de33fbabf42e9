/*
 * Video attachment record; OnlineVideoAdapter displays only its name field.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

data class KnowledgeVideos(
    val attachmentUrl: String,
    val attachmentSuffix: String,
    val name: String
)
