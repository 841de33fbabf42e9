/*
 * Supplies fixed option lists: fault types chosen by two flags, and photo slots for the
 * appearance, outing, fault and maintenance forms. Every getter builds a new list on each call, so
 * callers may change the result without affecting later calls. The one shared piece is
 * outImgCodes, whose entries getOutImages reads by position.
 */
package app.base

import app.util.Logger

import com.solmeza.serviceengineer.repairinstruction.bean.UpLoadOutImgBean
import com.solmeza.serviceengineer.workorder.bean.FaultImageBean
import com.solmeza.serviceengineer.workorder.bean.FaultTypeBean

object FaultDataSource {

    /**
     * 获取故障类型
     */
    fun getFaultTypes(isCommodityVehicle: Boolean, vipMileFlag: Boolean): List<FaultTypeBean> {
        val list = mutableListOf<FaultTypeBean>()
        Logger.e("getFaultTypeBean mVipMileFlag:$vipMileFlag")
        // vipMileFlag is checked first. If both flags are true, the result holds only the single
        // GENERAL_REPAIR entry. If both are false, it gets the three-entry default list.
        when {
            vipMileFlag -> {
                list.add(FaultTypeBean("保养", "GENERAL_REPAIR"))
            }
            isCommodityVehicle -> {
                list.add(FaultTypeBean("商品车维修", "VEHICLE_MAINTAIN"))
                list.add(FaultTypeBean("服务活动", "CAMPAIGN"))
            }
            else -> {
                list.add(FaultTypeBean("普通维修", "GENERAL_MAINTAIN"))
                list.add(FaultTypeBean("保养", "GENERAL_REPAIR"))
                list.add(FaultTypeBean("服务活动", "CAMPAIGN"))
            }
        }
        return list
    }

    // 车辆外观类型标识
    private var vehicleAppearanceCode: String = "VEHICLE_APPEARANCE"
    /**
     * getOutImages reads indices 0 to 3, so this list must keep at least four entries. Any change
     * to its entries changes the codes in later getOutImages results.
     */
    val outImgCodes = arrayListOf<String>("W001", "W002", "W003", "W004")

    /**
     * 获取车辆外观提示图片（均非必填）
     */
    fun getAppearanceImages(): ArrayList<FaultImageBean> {
        val list = ArrayList<FaultImageBean>()
        // All four slots pass false as the fourth argument. Every getter passes null as the third.
        list.add(FaultImageBean("车辆外观", vehicleAppearanceCode, null, false))
        list.add(FaultImageBean("里程表照片", "ODOMETER", null, false))
        list.add(FaultImageBean("祸首件标识", "FAULT_PRINCIPAL", null, false))
        list.add(FaultImageBean("故障点", "FAULT_LOCATION", null, false))
        return list
    }

    /**
     * 获取外出的提示图片
     */
    fun getOutImages(): ArrayList<UpLoadOutImgBean> {
        val list = ArrayList<UpLoadOutImgBean>()
        // Only the last two slots pass isMust = false; the first two keep the constructor
        // default.
        list.add(UpLoadOutImgBean("外出现场照片", "", outImgCodes.get(0)))
        // The second argument is an empty string for all four outing slots. Only the code taken
        // from outImgCodes tells them apart.
        list.add(UpLoadOutImgBean("服务车与故障车辆合影", "", outImgCodes.get(1)))
        list.add(UpLoadOutImgBean("其他", "", outImgCodes.get(2), isMust = false))
        list.add(UpLoadOutImgBean("外出轨迹", "", outImgCodes.get(3), isMust = false))
        return list
    }

    /**
     * 获取故障提示图片
     */
    fun getFaultImages(): ArrayList<FaultImageBean> {
        val list = ArrayList<FaultImageBean>()
        // The first four slots pass true, and only OTHER passes false. getMaintenanceImages
        // follows the same pattern, with three true slots and OTHER last.
        list.add(FaultImageBean("行车证/里程表照片", "ODOMETER", null, true))
        list.add(FaultImageBean("故障点", "FAULT_LOCATION", null, true))
        list.add(FaultImageBean("祸首件标识", "FAULT_PRINCIPAL", null, true))
        list.add(FaultImageBean("维修完成照片", "FINISHED", null, true))
        list.add(FaultImageBean("其他(拖车费,运费等)", "OTHER", null, false))
        return list
    }

    /**
     * 获取保养提示图片
     */
    fun getMaintenanceImages(): ArrayList<FaultImageBean> {
        val list = ArrayList<FaultImageBean>()
        list.add(FaultImageBean("行车证/里程表照片", "ODOMETER", null, true))
        list.add(FaultImageBean("保养卡", "REPAIR_CARD", null, true))
        list.add(FaultImageBean("油品加注过程", "OIL_FILLING", null, true))
        list.add(FaultImageBean("其他(拖车费,运费等)", "OTHER", null, false))
        return list
    }
}
