/*
 * Response bean whose Data property carries one user record: avatar, contact details, per-channel
 * login flags, department and numeric role and status codes.
 */
package com.solmeza.serviceengineer.crm.bean

import app.network.ResponseBean

/**
 * Data is a non-null var, so it can be reassigned after construction.
 */
class RemoteUserModel(var Data: CrmDataInfo) : ResponseBean(){

    /**
     * Every property is a non-null val, so instances cannot change; changed copies come from the
     * generated copy().
     */
    public data class CrmDataInfo(
        val AvatarUrl: String,
        val CanLoginApp: Boolean,
        val CanLoginWeChat: Boolean,
        val CanLoginWeb: Boolean,
        val EmailAddress: String,
        val OutterUserDepartId: String,
        val OutterUserDepartName: String,
        val OutterUserDepartType: String,
        val PasswordState: Int,
        val Phone: String,
        val SystemUserId: String,
        val UserCode: String,
        val UserName: String,
        val UserRole: Int,
        val UserStat: Int,
    )
}
