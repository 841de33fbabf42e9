/*
 * Bundles two nullable parts and is Serializable; it has the same part types as NewChannelRequest,
 * but its property names end in DTO.
 */
package com.solmeza.serviceengineer.mainwz.bean

import java.io.Serializable

class EditChannelRequest(var crmCustomerFollowDTO: CrmCustomerFollow?, var crmChannelClueInfoDTO: CrmChannelClueInfo?) : Serializable
