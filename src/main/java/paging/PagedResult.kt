/*
 * Carries the outcome of one page load to the UI: success or failure, whether it was a refresh,
 * emptiness, whether more pages follow, and the loaded items.
 */
package paging

/**
 * 统一 ui 状态
 */
data class PagedResult<T>(
    private val isSuccess: Boolean, // 加载是否成功
    private val errMessage: String = "", // 失败的消息通知
    private val isRefresh: Boolean = false, // 是否刷新
    private val isEmpty: Boolean = false, // 成功是的空数据
    private val hasMore: Boolean = false, // 是否有下一页数据
    private val isFirstEmpty: Boolean = false, // 请求第一页即空数据
    private val listData: MutableList<T> = mutableListOf() // 请求成功后的数据
) {
    fun isSuccess() = isSuccess
    fun isRefresh() = isRefresh
    fun isDataEmpty() = isEmpty
    fun hasMore() = hasMore
    fun isEmptyPage() = isFirstEmpty
    /**
     * Returns the held mutable list itself, not a copy.
     */
    fun dataList() = listData
}
