package com.solmeza.serviceengineer.saleorders.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.saleorders.model.VehicleInformationModel

/**
 * Description : 车辆信息
 */
class VehicleInformationPresenter : BasePresenter<VehicleInformationModel, Any>(){

}
