/*
 * One photo record with client, vehicle license, coordinates, address, note, url and timestamps,
 * adding these fields to BaseImageBean.
 */
package com.solmeza.serviceengineer.home.bean

/**
 * All fields are required constructor values; isDeleted is an Int, not a Boolean.
 */
data class WaterItemBean(
    val clientId: String,
    val clientPhone: String,
    val createTime: String,
    val isDeleted: Int,
    val lat: Double,
    val lng: Double,
    val photoAddress: String,
    val photoFrom: String,
    val photoId: String,
    val photoNote: String,
    val photoUrl: String,
    val updateTime: String,
    val vehicleLicense: String
) : BaseImageBean()
