/*
 * Model for part search that adds nothing to BaseModel.
 */
package com.solmeza.serviceengineer.partsearch.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

class PartSearchModel : BaseModel()
