/*
 * Holds one stowage delivery order as a plain mutable record: origin and destination addresses,
 * parties with their display names, status and type codes with names, settlement data, totals, and
 * nested lists of items, progress entries, anomaly applications and road-map points. It has no
 * behavior of its own; other code fills and reads its properties. Because it implements
 * java.io.Serializable, Java serialization succeeds only when the values held in its properties
 * are serializable as well.
 */
package com.solmeza.serviceengineer.transportation.bean

import java.io.Serializable

/**
 * Every constructor parameter has a default, so on the JVM Kotlin also generates a no-argument
 * constructor, and callers may pass any subset by name. Unset values are empty strings, zeros or
 * empty lists. Only firstMapLocation and sapGiorderNo accept null. Each code and its Name
 * counterpart, such as orderType and orderTypeName, are separate fields, and nothing here keeps
 * them in sync. deliveryOrderRoadMaps is typed as a read-only List even though its default is a
 * mutable list.
 */
class StowageDeliveryOrder(
  var anomalyApplies: MutableList<AnomalyApplies> = mutableListOf(),  //异常申请
  var billDate: Any = Any(),   //开票日期
  var billToParty: String = "",  //开票客户
  var billToPartyName: String = "",
  var bizDivision: String = "",  // 业务范围
  var bizDivisionName: String = "",
  var breedingCompany: String = "",
  var contactPhone: String = "",  //收货人电话
  var costCenter: String = "",
  var costCenterName: String = "",
  var deliveryAttachmentGroup: DeliveryAttachmentGroupS = DeliveryAttachmentGroupS(),
  var deliveryBizProgresses: MutableList<DeliveryBizProgresse> = mutableListOf(),
  /**
   * 路线图
   */
  var deliveryOrderRoadMaps: List<DeliveryOrderRoadMap> = mutableListOf(),
  var destinationAddressId: String = "",
  var destinationCity: String = "",
  var destinationDetail: String = "", //交货地详细地址
  var destinationDistrict: String = "",
  var destinationProvince: String = "",
  var fixedFreight: String = "",    // 运费
  var id: String = "",
  var mileage: Float = 0.0f,   // 里程
  var orderSource: String = "",
  var orderSourceName: String = "",
  var orderStatus: String = "",
  var orderStatusName: String = "",
  var orderType: String = "",
  var orderTypeName: String = "",
  var originAddressId: String = "",
  var originCity: String = "",
  var originDetail: String = "",   //发货地详细地址
  var deliveryDate: String = "",  // 发车日期
  var signForDate: String = "",  // 签收日期
  var warehouseName: String = "",
  var warehouse: String = "",
  var originDistrict: String = "",
  var originProvince: String = "",
  var paperSignForDate: Any = Any(),  //    签收回单上传日期
  var pickAccessory: String = "",
  var pickAccessoryName: String = "",
  var plannedArrivalDate: String = "",   // 预计计划到达日期
  var printQty: Any = Any(),   //  打印数量
  var saleOrg: String = "",
  var saleOrgName: String = "",
  var sellerToParty: String = "",
  var sellerToPartyName: String = "",
  var settlementBatchNo: String = "",
  var settlementDate: Any = Any(),  // 	 结算日期
  var settlementNo: String = "",  // 结算单号
  var settlementRemark: String = "",  // 结算备注
  var shipToParty: String = "",
  var shipToPartyName: String = "",
  var transitOrder: String = "",
  var signedBackDate: Any = Any(),
  var stowageDeliveryOrderItems: MutableList<StowageDeliveryOrderItem> = mutableListOf(),
  var stowageOrderNo: String = "",  // 配载单号
  var totalAmt: Float = 0.0f,  //总金额
  var totalQty: Int = 0,  // 总数量
  var transferSap: String = "",
  var transferSapName: String = "",
  var transportInvoice: String = "",
  var ureaFluids: String = "",
  var withItems: String = "",
  var withItemsName: String = "",
  var firstMapLocation: FirstMapLocation? = FirstMapLocation(),
  var sapGiorderNo: String? = "",
) : Serializable
