package event

/** 事件：线索关联市场活动成功 */
class AssociateSuccessEvent
