package bus

/** 事件：渠道线索字典加载失败，新增页已关闭 */
class BusEvent
