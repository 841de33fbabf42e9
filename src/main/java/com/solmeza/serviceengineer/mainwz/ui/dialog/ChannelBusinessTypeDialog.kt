/*
 * Shows a list of DicType items in a RecyclerView and lets the user toggle any number of them.
 * When the finish button is pressed, the chosen items go to a callback set by the caller.
 * bindViews builds the adapter and connects its item-select listener to selectedTypes.
 * refreshTypes then loads items into that adapter. The cancel button only closes the dialog.
 */
package com.solmeza.serviceengineer.mainwz.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.mainwz.adapter.ChannelBussinessAdapter
import com.solmeza.serviceengineer.mainwz.bean.DicType

/**
 * 异常环节选择
 * 标记类型选择
 */
class ChannelBusinessTypeDialog(context: Activity) : BaseDialog(context), View.OnClickListener {
    //适配器
    lateinit var channelBussinessAdapter: ChannelBussinessAdapter
    lateinit var tv_cancle: TextView
    lateinit var tv_sure: TextView
    lateinit var rv_list: RecyclerView
    /**
     * Holds picks in tap order. A second tap on an item equal to one already held removes it, so
     * tapping A, B, A leaves [B]. Nothing here empties the list, so picks survive refreshTypes and
     * reopening.
     */
    val selectedTypes: MutableList<DicType> = mutableListOf()

    private var collectAction: (List<DicType>) -> Unit = { _ -> }

    fun setCollectAction(inputCollectAction: (List<DicType>) -> Unit) {
        collectAction = inputCollectAction
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_tag
    }

    override fun bindViews() {
        channelBussinessAdapter= ChannelBussinessAdapter()
        rv_list= findViewById(R.id.rv_list)
        tv_cancle= findViewById(R.id.cancle)
        tv_sure=findViewById(R.id.finish)
        rv_list?.apply {
            layoutManager = LinearLayoutManager(this@ChannelBusinessTypeDialog.context)
            adapter = channelBussinessAdapter
        }
        channelBussinessAdapter.setItemSelectListener (object : (Int, DicType) -> Unit {
            override fun invoke(position: Int, item: DicType) {
                if(selectedTypes.contains(item)){
                    selectedTypes.remove(item)
                }else{
                    selectedTypes.add(item)
                }
            }

        })
        tv_cancle.setOnClickListener(this)
        tv_sure.setOnClickListener(this)
    }


    /**
     * 刷新列表
     */
    fun refreshTypes(list: MutableList<DicType>) {
        // channelBussinessAdapter is lateinit and is assigned only in bindViews, so reading it
        // before bindViews runs throws. create() comes before setNewInstance for that reason.
        create()
        channelBussinessAdapter.setNewInstance(list)
    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancle -> {
                dismiss()
            }
            R.id.finish -> {
                dismiss()
                // Passes the live selectedTypes list itself, not a copy, after the dialog has
                // closed.
                collectAction(selectedTypes)
            }
        }

    }


}
