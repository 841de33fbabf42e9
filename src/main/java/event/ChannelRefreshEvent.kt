package event

/** 事件：渠道线索刷新 */
class ChannelRefreshEvent
