/*
 * Empty BaseModel subclass; BaseWebViewPresenter.createModel returns a new instance.
 */
package com.solmeza.serviceengineer.web.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

class BaseWebViewModel: BaseModel()
