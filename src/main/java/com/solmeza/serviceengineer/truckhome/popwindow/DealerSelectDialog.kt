/*
 * Shows a searchable, single-choice list of dealers and hands the confirmed one to a
 * caller-supplied callback. The caller fills the list with setDealers and registers the callback
 * with setOnPersonSelected before the user can press confirm. Each keystroke in the search box
 * filters the stored full list into the adapter. The adapter's select callback records the pick in
 * selectedPerson, and the confirm button reads it.
 */
package com.solmeza.serviceengineer.truckhome.popwindow

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.truckhome.adapter.DealerSelectAdapter
import com.solmeza.serviceengineer.truckhome.bean.DealerBean
import app.nav.AppUtils

class DealerSelectDialog(context: Activity) : BaseDialog(context), View.OnClickListener {


    /**
     * Holds the full, unfiltered list, so each query filters the whole set rather than the
     * previous result. Only setDealers can replace it.
     */
    var dealers: MutableList<DealerBean> = mutableListOf()
        private set

    lateinit var assignPersonAdapter: DealerSelectAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var tv_cancel: TextView
    lateinit var tv_sure: TextView
    lateinit var seatch_edit: EditText
    /**
     * Written by the adapter's select callback and cleared in setDealers. The confirm button
     * refuses to close while it is null.
     */
    var selectedPerson: DealerBean? = null

    override fun getLayoutId(): Int {
        return R.layout.dealer_select_dialog
    }


    override fun isCancelable(): Boolean {
        return true
    }

    override fun initView() {
        assignPersonAdapter = DealerSelectAdapter()
        recyclerView = findViewById(R.id.dealer_recyclerview)
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_sure = findViewById(R.id.tv_sure)
        seatch_edit = findViewById(R.id.search_person)
        seatch_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, using a case-sensitive substring match. For example, with
            // "AB" and "BC", the query "B" keeps both and "C" keeps only "BC". An empty query
            // keeps all because contains("") is true. A null dealerName throws through !!.
            override fun afterTextChanged(s: Editable?) {
                val filter =
                    dealers.filter {
                        it.dealerName!!.contains(seatch_edit.text.toString())
                    }.toMutableList()

                // Resets the highlighted row, because old positions no longer point at the same
                // items in the filtered list.
                assignPersonAdapter.selectedPosition = -1
                assignPersonAdapter.setNewInstance(filter)
                if (filter.isEmpty()) {
                    assignPersonAdapter.setEmptyView(R.layout.item_empty)
                }
            }

        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = assignPersonAdapter
        assignPersonAdapter.bindSelectItem {
            selectedPerson = it
        }
        tv_cancel.setOnClickListener(this)
        tv_sure.setOnClickListener(
            this,
        )
    }

    /**
     * Creates the dialog first, so the adapter made in initView exists. A new list clears the pick.
     */
    fun setDealers(data: MutableList<DealerBean>) {
        create()
        this.dealers = data

        assignPersonAdapter.selectedPosition = -1
        selectedPerson = null

        assignPersonAdapter.setNewInstance(data)
        if (data.isEmpty()) {
            assignPersonAdapter.setEmptyView(R.layout.item_empty)
        }
    }

    /**
     * Both buttons share this listener and are told apart by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                dismiss()

            }

            R.id.tv_sure -> {
                // Confirm with no pick shows a toast and returns, leaving the dialog open.
                if (selectedPerson == null) {
                    AppUtils.showToast(context, "请选择人员")
                    return
                }
                selectedPerson?.let {
                    // Reading selectPerson throws if setOnPersonSelected was never called, so the
                    // callback must be registered first.
                    selectPerson.invoke(it)
                }
                dismiss()
            }
        }
    }

    /**
     * Receives the confirmed dealer just before the dialog dismisses itself.
     */
    lateinit var selectPerson: (DealerBean) -> Unit


    fun setOnPersonSelected(function: (dealer: DealerBean) -> Unit) {

        selectPerson = function

    }

}
