/*
 * Carries nullable per-status work-order counts; timeOutCount is 0 when omitted.
 */
package com.solmeza.serviceengineer.workorder.event

class WorkOrderUpTabEvent(val pendingCount: Int?, val processingCount: Int?, val completedCount: Int?, val timeOutCount: Int? = 0)
