package com.solmeza.serviceengineer.saleorders.presenter

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.saleorders.model.VehicleInformationModel

/**
 * Description : 车辆信息
 */
class VehicleInformationPresenter : BasePresenter<VehicleInformationModel, View2>(){

}
