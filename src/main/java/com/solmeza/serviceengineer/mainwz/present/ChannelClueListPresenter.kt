/*
 * Drives the channel clue list screen: paged loading of clues, paged loading of people the clues
 * can be assigned to, and submission of assignments. Each paged loader works out the page to
 * request from its own counter and advances that counter only on success. Each page is published
 * twice: it is posted to a LiveData field and also passed straight to ChannelListView. Every
 * request's Disposable goes to the model, and a null model, view or data field silently skips the
 * matching step.
 */
package com.solmeza.serviceengineer.mainwz.present

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.AssignChannelBean
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBean
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.ChannelListBean
import com.solmeza.serviceengineer.mainwz.bean.ChannelListBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.SearchBean
import com.solmeza.serviceengineer.mainwz.model.ChannelClueListModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.RequestBody
import paging.PagedResult
import app.base.UserSession
import app.channel.view.ChannelListView

/**
 * 渠道线索列表
 */
class ChannelClueListPresenter : BasePresenter<ChannelClueListModel, ChannelListView>() {

    /**
     * postValue lets the page be set from whatever thread the response arrives on.
     */
    val channelListResult = MutableLiveData<PagedResult<ChannelListBean>>()
    val assignPersonResult = MutableLiveData<PagedResult<AssignPersonBean>>()
    /**
     * The last page loaded, starting at 1. A refresh asks for page 1 and a load without refresh
     * for the next page; the counter moves only when the page arrives, so a failed load is asked
     * for again.
     */
    private var channelPage:Int=1
    /**
     * This paging counter for the assignee list is kept apart from channelPage, so the two lists
     * page independently under the same rule.
     */
    private var assignPersonPage:Int=1

    fun loadChannelClues(
        isRefresh: Boolean,
        pageSize: Int,
        status: String,
        keywords: String,
        consoleUserId: String,
        searchBean: SearchBean,
        orderBy: String
    ) {
        modelOf()?.let { model ->
            val page = if (isRefresh) 1 else channelPage + 1
            // The username is read from UserSession at call time. Each searchBean filter is turned
            // into text by a string template, so a nullable field holding null is sent as the text
            // null.
            model.queryChannelList(
                UserSession.instanceHolder.username, status, keywords, page,
                pageSize, consoleUserId, "${searchBean.industry}", "${searchBean.intention}",
                "${searchBean.businessType}", "${searchBean.dispatch}", "${searchBean.startTime}",
                "${searchBean.endTime}", "${searchBean.province}", "${searchBean.city}",
                "${searchBean.district}", orderBy
            ).subscribe(
                object : ResponseObserver<ChannelListBeanResponse>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                    override fun onSuccess(it: ChannelListBeanResponse) {
                        // The counter is set before the null check on data, so a success with no
                        // data still counts as that page having arrived.
                        channelPage = page
                        it.data?.let { data ->
                            val pagedResult = PagedResult(
                                isSuccess = true,
                                isRefresh = isRefresh,
                                isEmpty = data.isEmpty(),
                                hasMore = true,
                                isFirstEmpty = isRefresh && data.isEmpty(),
                                listData = data.toMutableList()
                            )
                            channelListResult.postValue(pagedResult)
                            viewOf()?.showChannelList(pagedResult)
                        }
                    }
                }
            )
        }
    }

    fun loadAssignPersons(
        isRefresh: Boolean,
        keyWord: String,
        id: String,
        pageSize: Int
    ) {
        modelOf()?.let { model ->
            val page = if (isRefresh) 1 else assignPersonPage + 1
            model.searchAssignPerson(
                keyWord, id, page, pageSize
            ).subscribe(
                object : ResponseObserver<AssignPersonBeanResponse>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                    override fun onSuccess(it: AssignPersonBeanResponse) {
                        assignPersonPage = page
                        it.data?.let { data ->
                            val pagedResult = PagedResult(
                                isSuccess = true,
                                isRefresh = isRefresh,
                                isEmpty = data.isEmpty(),
                                hasMore = true,
                                isFirstEmpty = isRefresh && data.isEmpty(),
                                listData = data.toMutableList()
                            )
                            assignPersonResult.postValue(pagedResult)
                            viewOf()?.showAssignPerson(pagedResult)
                        }
                    }
                }
            )
        }
    }

    fun uploadAssignChannels(data: List<AssignChannelBean>) {
        modelOf()?.let {model ->
            val listData = Gson().toJson(data)
            val requestFile = RequestBody.create(MediaType.parse("application/json"), listData)
            model.submitData(requestFile)
                .subscribe(
                    object : ResponseObserver<ResponseDataBean>() {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            model.addDisposable(d)
                        }

                        override fun onSuccess(it: ResponseDataBean) {
                            // Only non-null data from the response reaches the view, through
                            // showChannelError.
                            it.data?.let { data ->
                                viewOf()?.showChannelError(data)
                            }
                        }

                    }
                )
        }

    }

    override fun createModel(): ChannelClueListModel {
        return ChannelClueListModel()
    }

}
