/*
 * Model for the sales order list; adds nothing to BaseModel.
 */
package com.solmeza.serviceengineer.saleorders.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

class SalesOrdersListModel : BaseModel()
