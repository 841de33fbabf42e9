package com.solmeza.serviceengineer.claim.bean

/** Posted when an application was handled from the detail: the list of that tab reloads. */
data class ReplayEvent(val type: Int, val tabIndex: String)
