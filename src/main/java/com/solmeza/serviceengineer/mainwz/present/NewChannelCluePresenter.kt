/*
 * Backs the channel-clue screen: it loads dictionaries, source categories and pages of assignable
 * people through NewChannelClueModel, and it sends channel-clue additions and updates. The paged
 * person search is the only stateful path. pageIndex records the last page that answered, and each
 * result is both posted to assignPersonLiveData and passed to the view. The other methods forward
 * response data to one view method each: additions and updates drop null data, while the
 * dictionary and category loads pass data on unchecked. Every observer registers its subscription
 * through addDisposable.
 */
package com.solmeza.serviceengineer.mainwz.present

import androidx.lifecycle.MutableLiveData
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.AllDictBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBean
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.NewChannelRequest
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieResponse
import com.solmeza.serviceengineer.mainwz.model.NewChannelClueModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import paging.PagedResult
import app.channel.view.AssignPersonView as NewChannelClueView

class NewChannelCluePresenter : BasePresenter<NewChannelClueModel, NewChannelClueView>() {

    companion object {
        /**
         * Returns the attached view or null. The observers call it with
         * this@NewChannelCluePresenter so the lookup targets the presenter from inside the model's
         * run scope.
         */
        fun getViewOf(presenter: NewChannelCluePresenter): NewChannelClueView? = presenter.getView()
    }


    override fun createModel(): NewChannelClueModel {
        // Each presenter creates its own NewChannelClueModel, reached through getModel() by every
        // request below.
        return NewChannelClueModel()
    }

    /**
     * Last page that returned successfully. It starts at 1, so a non-refresh call made before any
     * refresh asks for page 2.
     */
    private var pageIndex = 1
    /**
     * Receives every successful page result through postValue, which may be called from any
     * thread. Observers see only the latest value, while the view is also given each result
     * directly.
     */
    val assignPersonLiveData = MutableLiveData<PagedResult<AssignPersonBean>>()

    /**
     * 获取分配人员
     */
    fun loadAssignPersons(
        isRefresh: Boolean,
        keyWord: String,
        id: String,
        size: Int
    ) {
        getModel()?.run {
            // A refresh requests page 1; any other call requests the next page. The cursor moves
            // only once a response arrives, so a failed load can be retried for the same page.
            val page = if (isRefresh) {
                1
            } else {
                pageIndex + 1
            }
            searchAssignPersons(keyWord, id, page, size)
                .subscribe(object : ResponseObserver<AssignPersonBeanResponse>() {
                    override fun onSuccess(response: AssignPersonBeanResponse) {
                        // Set even when data turns out null. Example: a refresh requests page 1
                        // and sets pageIndex to 1; the next call requests page 2 and, on success,
                        // sets pageIndex to 2.
                        pageIndex = page
                        val data = response.data
                        if (data != null) {
                            // hasMore is always false, so callers never see more pages signalled
                            // here; isFirstEmpty is set only for a refresh that returned nothing,
                            // e.g. first page with 0 rows.
                            val successResult = PagedResult(
                                isSuccess = true,
                                isRefresh = isRefresh,
                                isEmpty = data.isEmpty(),
                                hasMore = false,
                                listData = data.toMutableList(),
                                isFirstEmpty = isRefresh && data.isEmpty()
                            )
                            // postValue delivers on the main thread later, so LiveData observers
                            // may receive the result after showAssignPersons has already run.
                            assignPersonLiveData.postValue(successResult)
                            getViewOf(this@NewChannelCluePresenter)?.showAssignPersons(successResult)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    fun loadAllDict() {
        getModel()?.run {
            getAllDicts()
                .subscribe(object : ResponseObserver<AllDictBeanResponse>() {
                    override fun onSuccess(it: AllDictBeanResponse) {
                        val data = it.data
                        // data is passed on as returned, with no null check here.
                        getViewOf(this@NewChannelCluePresenter)?.showAllDict(data)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    fun loadSourceCategories(
        name: String,
        fId: String,
        enable: String,
        switched: String
    ) {
        getModel()?.run {
            // The four filters go to the model in the order name, fId, enable, switched; the
            // response's data reaches showSourceCategories unchecked.
            getSourceCategories(name, fId, enable, switched)
                .subscribe(object : ResponseObserver<SourceCategorieResponse>() {
                    override fun onSuccess(it: SourceCategorieResponse) {
                        val data = it.data
                        getViewOf(this@NewChannelCluePresenter)?.showSourceCategories(data)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    fun updateChannelClue(data: NewChannelRequest) {
        getModel()?.run {
            updateChannel(data)
                .subscribe(object : ResponseObserver<ResponseDataBean>() {
                    override fun onSuccess(it: ResponseDataBean) {
                        // This local data shadows the request parameter, so only the response's
                        // data reaches showDictError, and only when non-null.
                        val data = it.data
                        if (data != null) {
                            getViewOf(this@NewChannelCluePresenter)?.run {
                                showDictError(data)
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    fun addChannelClue(data: NewChannelRequest) {
        getModel()?.run {
            addNewChannel(data)
                .subscribe(object : ResponseObserver<ResponseDataBean>() {
                    override fun onSuccess(it: ResponseDataBean) {
                        // This local data likewise shadows the request parameter; a non-null
                        // response value goes to showAssignError.
                        val data = it.data
                        if (data != null) {
                            getViewOf(this@NewChannelCluePresenter)?.run {
                                showAssignError(data)
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }
}
