package event

/** 事件：刷新 */
class RefreshEvent
