package uistate

/**
 * 统一 ui 状态
 */
data class ListDataUiState<T>(
    val isSuccess: Boolean, // 加载是否成功
    private val errMessage: String = "", // 失败的消息通知
    val isRefresh: Boolean = false, // 是否刷新
    val isEmpty: Boolean = false, // 成功是的空数据
    val hasMore: Boolean = false, // 是否有下一页数据
    val isFirstEmpty: Boolean = false, // 请求第一页即空数据
    val listData: MutableList<T> = mutableListOf() // 请求成功后的数据
)
