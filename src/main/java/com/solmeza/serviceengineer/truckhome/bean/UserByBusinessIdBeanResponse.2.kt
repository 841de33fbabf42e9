package com.solmeza.serviceengineer.truckhome.bean

/**
 * 由经销商用户 [UserByBusinessIdBean] 映射到通用经销商模型 [DealerBean]，
 * 只填入员工 ID 和姓名，其余字段取默认值
 */
fun UserByBusinessIdBean.toDealerBean(): DealerBean = DealerBean(
    employeeId = employeeId,
    fullName = fullName
)
