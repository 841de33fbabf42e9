package com.solmeza.serviceengineer.workorder.event

/**
 * Both counts default to zero, so posting the event with no arguments reports empty tabs.
 */
class ReplayUpTabEvent(val processCount: Int = 0, val finishedCount: Int = 0)
