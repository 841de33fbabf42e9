/*
 * Mutable holder whose fields are set one by one after construction, since the class takes no
 * constructor parameters; every field starts as an empty string.
 */
package com.solmeza.serviceengineer.partsearch.bean

class PartSearchParams {
    /**
     * These six fields are nullable String?, so they accept null, though each starts empty.
     */
    var userId: String? = ""
    var createBy: String? = ""
    var contactInformation: String? = ""
    var type: String? = ""
    var id: String? = ""
    var vin: String? = ""
    /**
     * From here each field is a non-null String, so assigning null will not compile.
     */
    var productionCode: String = ""
    var rearAxleManufacturer: String = ""
    var partName: String = ""
    var carriageCode: String = ""
    var tireType: String = ""
    var transmissionGear: String = ""
    var structureCode: String = ""
    var hood: String = ""
    var frame: String = ""
    var steeringMode: String = ""
    var productTime: String = ""
    var wheelbase: String = ""
    var clutch: String = ""
    var plateCode: String = ""
    var manufacturerIdentification: String = ""
    var shockAbsorberManufacturer: String = ""
    var drawingNumber: String = ""
    var radiatorManufacturer: String = ""
    var carType: String = ""
    var manufacturer: String = ""
}
