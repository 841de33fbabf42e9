package com.solmeza.serviceengineer.inventory.bean

import com.solmeza.serviceengineer.home.bean.BaseImageBean
import java.io.Serializable

/*
'customerNo', '客户编号'
'partsFlag','配件类别'
'companyName', '配件组装商'
'partsName', '配件名称'
'company', '配件组装商存储公司id'
'partsDrawingNo', '配件图号'
'partsId', '配件号'
'warehouseId', '仓库id'
'availableQty', '可用库存'
'lockQty', '已锁定数量'
'qty', '数量'
'unit', '单位'
'basePrice', '基础价格'
'amt', '总金额'
'createTime', '创建时间'
 */

data class InventoryBean(
    val amt: Double = 0.0,
    val availableQty: Int = 0,
    val basePrice: Double = 0.0,
    val company: String = "",
    val companyName: String = "",
    val createTime: String = "",
    val customerNo: String = "",
    var id: String = "",
    val lockQty: Int = 0,
    val partsDrawingNo: String = "",
    val partsFlag: String = "",
    val partsId: String = "",
    val partsName: String = "",
    var qty: Int = -1,
    val unit: String = "",
    val warehouseId: String = "",
    //入库中的数量
    val qtyIng: Int = 0,
    var remark: String = "",
    var picture_id: String = "",
    var galary_url: String = "",
    //零售价
    var retailPrice: Double = 0.0

) : BaseImageBean(), Serializable
