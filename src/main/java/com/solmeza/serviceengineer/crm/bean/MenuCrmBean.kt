/*
 * Models a two-level menu tree: MenuCrmBean wraps MenuCrmData, whose SystemMenuList holds
 * SystemMenu entries that each list typed Children; below that level the nesting is untyped.
 */
package com.solmeza.serviceengineer.crm.bean

import app.network.ResponseBean

class MenuCrmBean(
    var Data: MenuCrmData
):ResponseBean(){
    /**
     * Fields typed Any have no static type, so callers must check or cast them before use.
     */
    data class SystemMenu(
        val Children: List<Children>,
        val FontIcon: Any,
        val IsActive: Int,
        val MenuCode: String,
        val MenuIcon: Any,
        val MenuName: String,
        val MenuSeq: Int,
        val MenuType: Any,
        val MenuUrl: String,
        val ParentMenuCode: String,
        val ParentMenuId: Any,
        val SystemMenuId: String
    )

    data class MenuCrmData(
        val SystemMenuList: List<SystemMenu>,
        val SystemMenuStyle: String,
        val SystemMenuSyncTime: String
    )

    /**
     * Its own Children is List<Any>, so deeper menu levels are not typed.
     */
    data class Children(
        val Children: List<Any>,
        val FontIcon: Any,
        val IsActive: Int,
        val MenuCode: String,
        val MenuIcon: Any,
        val MenuName: String,
        val MenuSeq: Int,
        val MenuType: Any,
        val MenuUrl: String,
        val ParentMenuCode: String,
        val ParentMenuId: Any,
        val SystemMenuId: String
    )
}
