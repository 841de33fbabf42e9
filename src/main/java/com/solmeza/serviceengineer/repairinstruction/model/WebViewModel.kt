/*
 * Declares a model that adds nothing to what BaseModel provides.
 */
package com.solmeza.serviceengineer.repairinstruction.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

class WebViewModel : BaseModel()
