/*
 * Declares no members, so whatever it does comes from BaseModel.
 */
package com.solmeza.serviceengineer.mainwz.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

class ApprovalCenterModel :BaseModel() {
}
