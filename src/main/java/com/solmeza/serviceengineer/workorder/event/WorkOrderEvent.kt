/*
 * Mutable work-order event holding a type code plus two selection-mode flags.
 */
package com.solmeza.serviceengineer.workorder.event

class WorkOrderEvent (var type:Int) {

    var isShowSelect = false
    var selectAllCb = false
}
