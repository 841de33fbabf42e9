/*
 * Links an engine type to a campaign by id, with the sell start and end dates held as strings.
 */
package com.solmeza.serviceengineer.workorder.bean

data class EngineScopeCare(
    var campaignId: String?=null,
    var engineType: String?=null,
    var id: String?=null,
    var sellEndDate: String?=null,
    var sellStartDate: String?=null
)
