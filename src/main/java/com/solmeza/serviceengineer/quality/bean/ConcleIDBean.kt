/*
 * Models a response that extends BaseConsoleResponse with one result, whose ResultData holds count
 * fields and a records list of Record entries, each a flat set of account-like fields such as
 * username and realname.
 */
package com.solmeza.serviceengineer.quality.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseConsoleResponse

/**
 * result is a var, so it can be swapped after construction, and Kotlin typing keeps it non-null.
 */
class ConcleIDBean(var result: ResultData):BaseConsoleResponse() {

    /**
     * orders is List<Any>, so its elements must be checked or cast before use.
     */
    data class ResultData(
        val current: Int,
        val orders: List<Any>,
        val pages: Int,
        val records: List<Record>,
        val searchCount: Boolean,
        val size: Int,
        val total: Int
    )

    /**
     * Fields typed Any have no fixed type and need a check or cast before use.
     */
    data class Record(
        val activitiSync: String,
        val avatar: Any,
        val birthday: Any,
        val createBy: String,
        val createTime: String,
        val delFlag: String,
        val departIds: String,
        val departIds_dictText: Any,
        val email: Any,
        val id: String,
        val identity: Int,
        val orgCode: Any,
        val phone: Any,
        val post: String,
        val providerId: String,
        val realname: String,
        val sex: Any,
        val sex_dictText: Any,
        val status: Int,
        val status_dictText: String,
        val telephone: Any,
        val updateBy: String,
        val updateTime: String,
        val userAddress: Any,
        val userEntryDate: Any,
        val userIdentity: String,
        val userType: Any,
        val username: String,
        val workNo: String
    )
}
