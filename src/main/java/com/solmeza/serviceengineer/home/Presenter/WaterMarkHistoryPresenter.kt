/*
 * Pages through a user's history items for a given scene, acting as the WaterHistoryView entry
 * point while reporting to a WaterItemView. waterHistoryList picks page 1 or the page after
 * pageNo, and the success callback records that page. It then wraps the items in a PagedResult,
 * posts it to historyLiveData and passes it to the view.
 */
package com.solmeza.serviceengineer.home.Presenter

import androidx.lifecycle.MutableLiveData
import app.base.UserSession
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.WaterItemBaseBean
import com.solmeza.serviceengineer.home.bean.WaterItemBean
import com.solmeza.serviceengineer.home.model.WaterMarkHistoryModel
import briderix.WaterHistoryView
import briderix.WaterItemView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import paging.PagedResult

class WaterMarkHistoryPresenter() :
        BasePresenter<WaterMarkHistoryModel, WaterItemView>(), WaterHistoryView {

    /**
     * Last page that loaded successfully; starting at 1 means the first load-more asks for page 2.
     */
    private var pageNo = 1

    val historyLiveData = MutableLiveData<PagedResult<WaterItemBean>>()

    override fun createModel(): WaterMarkHistoryModel = WaterMarkHistoryModel()

    override fun waterHistoryList(isRefresh: Boolean,sceneId:Int) {
        val model = getModel() ?: return
        // The page number is stored only after a successful response, so a failed load-more
        // requests the same page again on the next call.
        val nextPage = if (isRefresh) {
            1
        } else {
            // Example: after pages 1 and 2 have loaded, pageNo is 2, so load-more asks for page 3,
            // while a refresh asks for page 1 and resets pageNo to 1.
            pageNo + 1
        }
        model.loadHistory(UserSession.getInstance().userId,nextPage,sceneId).subscribe(object : ResponseObserver<WaterItemBaseBean>() {
            override fun onSuccess(it: WaterItemBaseBean) {
                pageNo = nextPage
                val data = it.data
                // isEmpty is true only for a refresh with no items, and an empty page sets hasMore
                // false. For example, an empty page 3 gives hasMore false while pageNo still moves
                // to 3. isFirstEmpty is always true.
                val result = PagedResult(
                    isSuccess = true,
                    isEmpty = isRefresh && data.isEmpty(),
                    isFirstEmpty = true,
                    isRefresh = isRefresh,
                    hasMore = data.isNotEmpty(),
                    listData = data.toMutableList()
                )
                // postValue may be called from any thread and delivers the value to observers
                // later on the main thread.
                historyLiveData.postValue(result)
                getView()?.showWaterItem(result)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
        })
    }
}
