/*
 * Holds the same nullable parts as EditChannelRequest under names without the DTO suffix, and is
 * Serializable.
 */
package com.solmeza.serviceengineer.mainwz.bean

import java.io.Serializable

class NewChannelRequest(var crmCustomerFollow: CrmCustomerFollow?, var crmChannelClueInfo: CrmChannelClueInfo?) : Serializable
