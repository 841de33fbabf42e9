/*
 * Wraps a list of user records in the shared base response type and adds a mapping from one record
 * to a dealer model.
 */
package com.solmeza.serviceengineer.truckhome.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * data is non-null, unlike the record's own fields, so it holds a list even when that list is
 * empty.
 */
data class UserByBusinessIdBeanResponse(
    val data: MutableList<UserByBusinessIdBean>,
) : BaseResponse()

/**
 * 由经销商用户 [UserByBusinessIdBean] 映射到通用经销商模型 [DealerBean]，
 * 只填入员工 ID 和姓名，其余字段取默认值
 */
fun UserByBusinessIdBean.toDealerBean(): DealerBean = DealerBean(
    dealerCode = EmployeeId,
    dealerName = FullName
)
