/*
 * Runs a screen listing message types, each with an on/off state that the user flips by tapping a
 * row. The presenter loads the types in initData and hands them back through showMessageTypes. A
 * tap sends the new state to the presenter, then updates the adapter's item and redraws that row.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.os.Bundle
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.StatusBarUtils as StatusBarHelper
import app.channel.view.MessageTypeView
import app.nav.showToast as toast
import app.base.StatusBarUtils

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.mainwz.adapter.UpdateMessageAdapter
import com.solmeza.serviceengineer.mainwz.bean.MessageTypeBean
import com.solmeza.serviceengineer.mainwz.present.MessageUpdatePresenter

class MessageUpdateActivity:BaseMvpActivity<MessageTypeView, MessageUpdatePresenter>() ,MessageTypeView{

    val updateAdapter:UpdateMessageAdapter by lazy {
        UpdateMessageAdapter()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_message_update
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Loading starts here, so the list is empty until showMessageTypes is called.
        getMvpPresenter()?.loadMessageTypes()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val statusHeight = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, statusHeight, 0, 0)
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "消息管理"
        findViewById<RecyclerView>(R.id.rv_message).apply {
            layoutManager = LinearLayoutManager(this@MessageUpdateActivity)
            adapter = updateAdapter
        }

        // Any nonzero checks counts as on. A tap sends "0" for such a row and sets it to 0; a row
        // at 0 gets "1" and 1. The local item changes right after the request is issued, whatever
        // the result.
        updateAdapter.setItemClickCallback{ messageType, position ->
            if (messageType.checks != 0) {
                getMvpPresenter()?.updateCheckStatus("" + messageType.type, "0")
                updateAdapter.data[position].checks = 0
            } else {
                getMvpPresenter()?.updateCheckStatus("" + messageType.type, "1")
                updateAdapter.data[position].checks = 1
            }
            // Redraws only the tapped row, so the rest of the list keeps its state.
            updateAdapter.notifyItemChanged(position)
        }
    }

    override fun setStatusBar() {
        StatusBarHelper.setTranslucentViewDim(this, null)
    }

    override fun showMessageTypes(data: List<MessageTypeBean>) {
        updateAdapter.setNewInstance(data.toMutableList())
    }

    /**
     * Only shows a toast; a row already flipped in the tap handler stays flipped.
     */
    override fun showMessageError(data: String) {
        toast(data)
    }

    override fun createPresenter(): MessageUpdatePresenter? {
        return MessageUpdatePresenter()
    }
}
