/*
 * Shows the list of message categories and lets the user open one, clear unread messages or go to
 * settings. The presenter reloads categories in onResume, on pull-to-refresh and after a notice
 * error, and the results come back through showNoticeMessageTypes, which replaces the adapter's
 * contents. Tapping a category opens PushMessageListActivity with that category's type and name as
 * string extras. The toolbar's clear button only shows a confirmation dialog, and the callback
 * bound to that dialog in initView is what asks the presenter to clear messages.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.StatusBarUtils as StatusBarStyler
import app.channel.view.NoticeView
import app.base.StatusBarUtils
import app.nav.showToast
import app.nav.startActivity
import app.nav.startActivityWithBundle
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeNumBeanResponse
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.mainwz.adapter.MessageCenterAdapter
import com.solmeza.serviceengineer.mainwz.bean.MessageTypeBean
import com.solmeza.serviceengineer.mainwz.present.PushMessagePresenter
import com.solmeza.serviceengineer.mainwz.ui.dialog.CoopreationConfirmDialog

class PushMessageActicity : BaseMvpActivity<NoticeView, PushMessagePresenter>(), NoticeView, View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter starts with an empty list and is first created when initView attaches it to the
     * RecyclerView.
     */
    private val adapterLazy = lazy { MessageCenterAdapter(ArrayList(), R.layout.item_message_center) }
    val messageAdapter by adapterLazy

    /**
     * Created lazily with this activity as its context. The first access is in initView, so the
     * dialog is built and its message and callback are set before any click can show it.
     */
    private val confirmDialogLazy = lazy {
        CoopreationConfirmDialog(this)
    }

    val confirmDialog by confirmDialogLazy

    override fun getLayoutId(): Int = R.layout.activity_message_center

    override fun createPresenter(): PushMessagePresenter? {
        return PushMessagePresenter()
    }

    /**
     * After showing the error text, this asks for the category list again so the screen is filled
     * in even though the notice call failed.
     */
    override fun showNoticeError(data: String) {
        showToast(data)
        presenter?.loadMessageTypes()
    }

    override fun showNoticeCount(data: CrmNoticeNumBeanResponse.CrmNoticeNumBean) {
    }

    override fun showReadError(data: String) {
    }

    /**
     * The bar is made translucent, so initView pads the toolbar by the status bar height to keep
     * its content from sitting under the bar.
     */
    override fun initStatusBar() {
        StatusBarStyler.setTranslucentViewDim(this, null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        val height = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, height, 0, 0)
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.clear_rl).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_setting).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).setText("消息中心")

        // The lambda given to bindEditName is the only place this screen calls clearMessages, so
        // clearing always goes through this dialog.
        confirmDialog.setMessage("确认将所有“未读消息”标记为已读？")
        confirmDialog.bindEditName {
            presenter?.clearMessages()
        }

        findViewById<RecyclerView>(R.id.message_recyclerview).apply {
            layoutManager = LinearLayoutManager(this@PushMessageActicity)
            adapter = messageAdapter
        }

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)

        // Both values are put in as strings because PushMessageListActivity reads them back with
        // getStringExtra under the same keys "type" and "name".
        messageAdapter.setClickCallback {bean->
            val bundle = Bundle()
            bundle.putString("type",bean.type.toString())
            bundle.putString("name",bean.name)

            startActivityWithBundle(this,bundle,PushMessageListActivity::class.java)
        }


    }

    override fun showNoticeFailure(data: String) {
    }

    override fun onClick(v: View?) {
        // A null view has a null id and matches no branch, so nothing happens.
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.clear_rl -> {
                confirmDialog.show()
            }
            R.id.iv_setting -> {
                startActivity(this,MessageUpdateActivity::class.java)
            }
        }
    }

    override fun showNoticeMessageTypes(data: List<MessageTypeBean>) {
        // The data is copied into a new mutable list, so the adapter works on its own list rather
        // than the presenter's.
        messageAdapter.setNewInstance(data.toMutableList())
    }

    override fun onRefresh() {
        presenter?.loadMessageTypes()
        // The spinner is stopped right after the request is sent, not when data arrives, so it
        // disappears before the list updates.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setRefreshing(false)
    }

    override fun onResume() {
        super.onResume()
        // This fetch runs on the first start and again each time the user comes back from the
        // message list or the settings screen.
        presenter?.loadMessageTypes()
    }
}
