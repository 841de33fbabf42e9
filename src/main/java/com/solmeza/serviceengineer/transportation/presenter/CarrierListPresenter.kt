/*
 * Loads carrier task lists page by page and delivers each page to the view as a PagedResult.
 * loadTaskList resets or advances the page counter, writes the tab, page and size into the
 * caller's request object, and subscribes a TaskListCallback that remembers whether the call was a
 * refresh. The callback derives the empty and has-more flags from the page size. On failure, it
 * undoes a load-more advance so that the same page is requested again.
 */
package com.solmeza.serviceengineer.transportation.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskList
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskListBeanResponse
import com.solmeza.serviceengineer.transportation.model.CarrierListModel
import com.solmeza.serviceengineer.transportation.requestbean.CarrierTaskListRequest
import net.bravelin.ResponseObserver
import contract.CarrierListView
import paging.PagedResult

/**
 * 承运任务列表 Presenter
 */
class CarrierListPresenter : BasePresenter<CarrierListModel, CarrierListView>() {

    // 内部维护分页状态
    private var pageIndex = 1
    /**
     * This is the page length sent with every request and the threshold for hasMore: a page of 10
     * records sets hasMore, and 9 clears it.
     */
    private var pageSize = 10

    override fun createModel(): CarrierListModel {
        return CarrierListModel()
    }

    /**
     * 加载任务列表
     * @param isRefresh true: 刷新 (从第1页开始), false: 加载下一页
     */
    fun loadTaskList(isRefresh: Boolean, request: CarrierTaskListRequest, type: String) {
        getModel()?.run {
            // 处理分页逻辑
            if (isRefresh) {
                pageIndex = 1
            } else {
                // The counter moves before the request is sent, and TaskListCallback.onError steps
                // it back if this page fails.
                pageIndex++
            }

            // 封装请求参数
            request.tabIndex = type
            request.pageIndex = pageIndex
            request.pageSize = pageSize

            // 发起请求
            fetchCarrierTaskList(request).subscribe(TaskListCallback(isRefresh))
        }
    }

    private inner class TaskListCallback(
        private val isRefresh: Boolean
    ) : ResponseObserver<CarrierTaskListBeanResponse>() {

        /**
         * A null records list ends the callback without notifying the view. isFirstEmpty is true
         * only for an empty first page.
         */
        override fun onSuccess(response: CarrierTaskListBeanResponse) {
            // 获取数据列表
            val data = response.data.records?:return

            // 构造通用的分页结果对象
            val pagedResult = PagedResult<CarrierTaskList>(
                isSuccess = true,
                isRefresh = isRefresh,
                isEmpty = data.isEmpty(),
                hasMore = data.size >= pageSize,
                isFirstEmpty = isRefresh && data.isEmpty(),
                listData = data.toMutableList()
            )

            // 回调给 View 层更新 UI
            getView()?.showTaskList(pagedResult)
        }

        override fun onError(e: Throwable) {
            // For example, after pages 1 and 2 have loaded, a load-more sets pageIndex to 3. If
            // that request fails, pageIndex returns to 2, so the next load-more asks for page 3
            // again. A failed refresh leaves pageIndex at 1.
            if (!isRefresh && pageIndex > 1) pageIndex--
            super.onError(e)
        }
    }
}
