package com.solmeza.serviceengineer.workorder.ui

/**
 * SOLMEZA's timeout tab (已超时): tickets past their time, with the facilitator holding each;
 * they open as tickets in progress.
 */
class WorkOrderTimeoutFragment : WorkOrderPendingFragment() {

    override val statusCode = "timeout"
    override val columnType = "已超时"
    override val detailStatus = "doing"
    override val selectable = false

    override fun rowMode() = 1

    companion object {
        fun newInstance(): WorkOrderTimeoutFragment {
            return WorkOrderTimeoutFragment()
        }
    }
}
