package com.solmeza.serviceengineer.repairinstruction.bean

/**
 * 下载事件
 */
data class DownloadEvent(val url:String,val name:String)
