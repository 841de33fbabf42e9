/*
 * Declares an empty model that adds nothing to BaseModel.
 */
package com.solmeza.serviceengineer.claim.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

class ClaimModel : BaseModel() {



}
