package event

/** 事件：新增销售线索成功 */
class SaleLeadAddedEvent
