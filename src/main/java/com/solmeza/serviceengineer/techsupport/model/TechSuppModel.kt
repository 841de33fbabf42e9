/*
 * An empty model with no members of its own, extending BaseModel.
 */
package com.solmeza.serviceengineer.techsupport.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

class TechSuppModel : BaseModel() {
}
