package com.solmeza.serviceengineer.workorder.bean

/**
 * Query for one page of fault principal parts. current starts at page 1 and size stays at 10 per
 * request.
 */
class FaultPrincipalParams(
    var company: String?,
    var partsNo: String?,
    var partsName: String?,
    var partsDrawingNo: String?,
    var current: Int = 1,
    val size: Int = 10
)
