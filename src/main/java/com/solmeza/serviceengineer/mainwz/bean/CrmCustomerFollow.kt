/*
 * Holds one customer follow-up record as mutable, nullable properties, so an instance can be
 * created empty and filled in field by field. Several text fields, such as the ID card number,
 * remark and department name, start as empty strings, while the rest start as null.
 */
package com.solmeza.serviceengineer.mainwz.bean

import java.io.Serializable

/**
 * Implementing Serializable lets Java serialization write and restore the record. As a data class
 * it also gets equals, hashCode, toString and copy, all based on every property listed here.
 */
data class CrmCustomerFollow(
    var createTime: String? = null, //创建时间
    var creater: String? = null, //创建人
    var currentProd: String? = "", //现驾车型
    var custInfoId: String? = null, //客户信息id
    var funds: Float? = null, //资金
    var id: String? = null,
    var idCard: String? = "", //身份证
    var isDeleted: Int? = null,
    var level: String? = null, //客户级别
    var levelName: String? = null, //客户级别名称
    var manager: String? = null, //经理
    var managerName: String? = null, //经理名称
    var managerTel: String? = "", //经理电话
    var modifier: String? = null,
    var place: String? = "", //销售地点
    var remark: String? = "", //备注
    var salesArea: String? = "", //销售区域
    var salesman: String? = "", //销售人
    var servicePersonal: String? = "", //服务人
    var subsidy: String? = null,
    var subsidyName: String? = null,
    var unitName: String? = "", //部门名称
    var updateTime: String? = null
): Serializable
