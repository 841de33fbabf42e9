/*
 * Holder for a single nullable MapKeyX, which stays null until it is assigned.
 */
package com.solmeza.serviceengineer.workorder.bean

class GoOutAttachmentGroup(
    var mapKey: MapKeyX? = null
)
