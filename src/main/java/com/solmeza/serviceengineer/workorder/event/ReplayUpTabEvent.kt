package com.solmeza.serviceengineer.workorder.event

/** Posted by a list page with the counts of open and finished applications for the tab titles. */
data class ReplayUpTabEvent(val processCount: Int, val finishedCount: Int)
