/*
 * Pairs one ticket id with campaign ids; neither may be null.
 */
package com.solmeza.serviceengineer.workorder.bean

import java.util.ArrayList

class CreateCampaignParams(val campaignIds: ArrayList<String>, val ticketId: String)
