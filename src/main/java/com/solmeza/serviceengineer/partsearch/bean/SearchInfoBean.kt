/*
 * Title paired with optional, changeable content that starts out null.
 */
package com.solmeza.serviceengineer.partsearch.bean

data class SearchInfoBean(val title:String,var content:String?=null)
