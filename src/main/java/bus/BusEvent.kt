package bus

/** 事件：渠道线索已保存（新增或编辑），列表重新加载 */
class BusEvent
