/*
 * Five named work-order states; each ordinal follows declaration order.
 */
package com.solmeza.serviceengineer.workorder.bean

enum class WorkOrderStatue {
    IS_GO_OUT, NOW_GO, ARRIVED, START_REPAIR, ADD_REPAIR_HISTORY
}
