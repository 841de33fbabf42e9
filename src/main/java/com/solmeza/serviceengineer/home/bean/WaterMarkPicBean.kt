/*
 * Holds one advert picture record (ordering, picture address, listing status, link) plus a
 * selectItem flag, as a Serializable data class.
 */
package com.solmeza.serviceengineer.home.bean

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; selectItem is
 * the only non-nullable field.
 */
data class WaterMarkPicBean (
    var advertActivityId: String? ="",
    var advertId: String? ="",
    var advertNo: String? ="",
    var advertOrder: Int?=0,//广告排序顺序
    var advertPictureUrl: String? = "",//图片地址
    var advertStatus: Int?=0    ,//上下架
    var advertTitle: String? = "",
    var advertUrlId: String? = "", //外链地址
    var advertUrlType: Int?=0,
    var advertisingSeconds: Int? = 0,
    var createTime: String?  = "",
    var creater: String?  = "",
    var isDeleted: Int?=0,
    var positionId: String? = "" ,
    var providerType: Int?=0 ,
    var updateTime: String?  = "" ,
    var selectItem: Boolean=false//默认不选中
):Serializable
