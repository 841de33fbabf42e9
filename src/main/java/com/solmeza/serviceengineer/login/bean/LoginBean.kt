/*
 * Models the login reply as a BaseResponse subclass whose data field carries the token, account
 * details, roles and an identity type in nested immutable types.
 */
package com.solmeza.serviceengineer.login.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class LoginBean(
    val data: Data
) : BaseResponse() {
    /**
     * Every property is non-null and read-only. As a data class it gets value-based equals,
     * hashCode and copy, unlike the outer LoginBean.
     */
    data class Data(
        val tokenIssuer: String,
        val realName: String,
        val roles: List<Roles>,
        val type: IdentityType,
        val userName: String,
        val userId:String,
        val token: String,
        val userInfo: UserInfo,
        val mobile: String,
        val avatar: String,
        val secret: String,
        val userFlowId: String
    ) {
        data class Roles(
            val roleId: String,
            val roleName: String,
            val roleRemark: String,
            val providerId: String,
            val roleCode: String
        )

        data class UserInfo(
            val createTime: String,
            val delFlag: String,
            val id: String,
            val phone: String,
            val providerId: String,
            val realname: String,
            val status: Int,
            val updateBy: String,
            val updateTime: String,
            val username: String
        )

        /**
         * The identity comes as a nested object holding one string, not as a bare string.
         */
        data class IdentityType(
            val identity: String
        )
    }
}
