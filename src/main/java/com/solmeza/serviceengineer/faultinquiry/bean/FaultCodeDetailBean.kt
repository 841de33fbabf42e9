/*
 * Groups two fault lists, each defaulting to empty; serializing it also requires each FaultBean to
 * be Serializable.
 */
package com.solmeza.serviceengineer.faultinquiry.bean

import java.io.Serializable

data class FaultCodeDetailBean(
    var faultLatestList: List<FaultBean>? = arrayListOf(),
    var faultList: List<FaultBean>? = arrayListOf()
) : Serializable
