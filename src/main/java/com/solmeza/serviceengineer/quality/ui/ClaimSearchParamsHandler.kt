/*
 * Turns the search dialog's four strings into a QualityClimeParam and hands it to the activity's
 * submitClime.
 */
package com.solmeza.serviceengineer.quality.ui

import com.solmeza.serviceengineer.quality.bean.QualityClimeParam

internal class ClaimSearchParamsHandler(private val activity: QualityAddActivity) : (String, String, String, String) -> Unit {

    /**
     * The order is branch, claim number, start time, VIN, matching how QualityClaimSearchDialog
     * invokes its listener; the claim number goes into the param's id.
     */
    fun submitClaimQuery(companyvalue: String, clime: String, time: String, vin: String) {
        val parm = QualityClimeParam()
        parm.branch = companyvalue
        parm.id = clime
        parm.createTimeFrom = time
        parm.vin = vin

        activity.submitClime(parm)
    }

    override operator fun invoke(p1: String, p2: String, p3: String, p4: String) {
        submitClaimQuery(p1, p2, p3, p4)
    }
}
