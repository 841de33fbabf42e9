/*
 * Shows a dialog that lists Campaigns with tick toggles and returns the ids of the ticked ones.
 * initView builds the adapter and wires the list and buttons, so setCampaigns has no effect until
 * initView has run, because adapter is null before then. Tapping a row flips its isCheck and
 * redraws only that row. Save collects the ticked ids in list order, while cancel and the close
 * icon just dismiss.
 */
package com.solmeza.serviceengineer.widget

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.workorder.adapter.SelecActivityAdapter
import com.solmeza.serviceengineer.workorder.bean.Campaigns

class SelectActivityDialog(activity: Activity) : BaseDialog(activity) {

    private var adapter: SelecActivityAdapter? = null
    private var confirmListener: ((ArrayList<String>) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_choose_service_check
    }

    override fun showTitle(): Boolean {
        return false
    }

    override fun initView() {
        adapter = SelecActivityAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as Campaigns
                item.isCheck = !item.isCheck
                notifyItemChanged(position)
            }
        }

        findViewById<RecyclerView>(R.id.rv_service_check).apply {
            layoutManager = LinearLayoutManager(this@SelectActivityDialog.getActivity())
            adapter = this@SelectActivityDialog.adapter
        }
        findViewById<TextView>(R.id.dialog_cancle).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_close_dialog).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.dialog_save).setOnClickListener {
            val list = ArrayList<String>()
            adapter?.data?.forEach {
                if (it.isCheck) {
                    list.add(it.id)
                }
            }
            // With nothing ticked, save does nothing: the listener is not called and the dialog
            // stays open.
            if (list.isEmpty())
                return@setOnClickListener
            confirmListener?.invoke(list)
            dismiss()
        }
    }

    fun setCampaigns(campaigns: Collection<Campaigns>?) {
        adapter?.setList(campaigns)
    }

    fun setConfirmListener(func: ((ArrayList<String>) -> Unit)?) {
        confirmListener = func
    }

    /** Saving hands the first ticked campaign to the listener. */
    fun setOnActivitySelectListener(listener: OnActivityCreateListener) {
        // This replaces any listener set through setConfirmListener. ids always has at least one
        // entry, since save returns early on an empty list. The id is matched back to its
        // Campaigns object, and null is passed if no item has that id.
        setConfirmListener { ids -> listener.onActivitySelected(adapter?.data?.firstOrNull { it.id == ids[0] }) }
    }
}
