/*
 * Shows one message type's push messages as a paged list and opens each message's target on tap.
 * initView reads the type and title from the extras set by PushMessageActicity and wires the list,
 * load-more and pull-to-refresh. Each loadPushMessages call passes true for the first page or
 * false for the next page, with the type and a page size of 10. Every result goes through
 * fillPagedList together with the adapter, the SwipeRecyclerView and the SwipeRefreshLayout. A tap
 * on a message with category 1 opens TruckHomeDetailActivity, and one with category 2 opens a web
 * page.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.StatusBarUtils as StatusBarStyler
import app.channel.view.PushDetailView
import paging.PagedResult
import app.base.StatusBarUtils
import app.nav.fillPagedList
import app.nav.startActivityWithBundle
import util.UrlHelper
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.mainwz.adapter.MessageListDetailAdapter
import com.solmeza.serviceengineer.mainwz.bean.PushMessageDetailBean
import com.solmeza.serviceengineer.mainwz.present.PushMessageListPresenter
import com.solmeza.serviceengineer.truckhome.ui.TruckHomeDetailActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.solmeza.serviceengineer.mainwz.ui.ApprovalFileWebActivity as ApprovalWebActivity

class PushMessageListActivity : BaseMvpActivity<PushDetailView, PushMessageListPresenter>(), PushDetailView {

    private val adapterLazy = lazy { MessageListDetailAdapter() }
    val messageDetailAdapter by adapterLazy

    /**
     * These hold "" until initView copies them from the intent extras, and messageType is sent
     * with every load request.
     */
    private var messageType = ""
    private var messageName = ""

    override fun getLayoutId(): Int = R.layout.activity_message_list_detail

    override fun createPresenter(): PushMessageListPresenter {
        return PushMessageListPresenter()
    }

    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
        // The type sent here is whatever messageType holds at this moment, and it is only filled
        // in initView, so this request depends on initView having run first.
        presenter?.loadPushMessages(true,messageType,10)

    }
    override fun showPushDetail(data: PagedResult<PushMessageDetailBean>) {

        fillPagedList(data,
            messageDetailAdapter,
            findViewById<SwipeRecyclerView>(R.id.message_detail_recyclerview),
            findViewById(R.id.swipe_refresh))

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        val height = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, height, 0, 0)
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // A missing extra becomes "", so the title and the request type are never null.
        messageType = intent.getStringExtra("type")?:""
        messageName = intent.getStringExtra("name")?:""
        findViewById<TextView>(R.id.tv_title).setText(messageName)

        findViewById<SwipeRecyclerView>(R.id.message_detail_recyclerview).apply {
            layoutManager = LinearLayoutManager(this@PushMessageListActivity)
            adapter = messageDetailAdapter
        }
        // loadMoreModule is nullable. If it is null, no listener is set and the list never asks
        // for pages after the first.
        messageDetailAdapter.loadMoreModule?.setOnLoadMoreListener {
            presenter?.loadPushMessages(false,messageType,10)
        }
        // Only categories 1 and 2 lead anywhere. A null or any other category makes the tap do
        // nothing.
        messageDetailAdapter.setOnItemClickListener { adapter, view, position ->
            val item = messageDetailAdapter.data[position] as PushMessageDetailBean
            if(item.messageCategory!=null){
                when(item.messageCategory){
                    1->{
                        //跳转到线索详情
                        val bundle1 = Bundle()
                        // The target screen receives the message's dataId and dataNo under the
                        // keys "id" and "clueNumber".
                        bundle1.putString("id",item.dataId)
                        bundle1.putString("clueNumber",item.dataNo)
                        startActivityWithBundle(this,bundle1,TruckHomeDetailActivity::class.java)
                    }
                }
            }
            if(item.messageCategory!=null){
                when(item.messageCategory){
                    2->{
                        //跳转到H5
                        if (!TextUtils.isEmpty(item.openUrl)) {
                            val bundle1 = Bundle().apply {
                                putString("web_url", item.openUrl?.let { UrlHelper.resolve(it) } ?: "")
                            }
                            startActivityWithBundle(this, bundle1,ApprovalWebActivity::class.java)
                        }
                    }
                }
            }

        }

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            // Pull-to-refresh asks for the first page again with the same type and page size.
            presenter?.loadPushMessages(true,messageType,10)
        }


    }

    override fun initStatusBar() {
        StatusBarStyler.setTranslucentViewDim(this, null)
    }
}
