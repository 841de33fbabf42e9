package app.event.bus

/** 事件：渠道线索分派完成（或失败），列表重新加载 */
class ChannelAssignEvent
