package events

/** 事件：线索分派完成 */
class DispatchEvent
