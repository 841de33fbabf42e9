/*
 * Holds a code and description pair, both defaulting to empty strings.
 */
package com.solmeza.serviceengineer.finance.bean

data class RemoteControlBean(var code: String = "", var desc: String = "")
