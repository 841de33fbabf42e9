/*
 * Shows a searchable, single-choice list of assignable people and passes the confirmed one to
 * selectPerson. It reuses the dealer selection layout. Filtering happens only when the keyboard's
 * search action fires, not on every keystroke. The dialog never fills the adapter itself, so the
 * caller must load the adapter's data and assign selectPerson directly before the dialog is used.
 */
package com.solmeza.serviceengineer.truckhome.popwindow

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.truckhome.adapter.DispatchDealerAdapter
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeAssignPersonBean
import app.nav.AppUtils
import app.util.KeyboardUtils

class DispatchDealerDialog(context: Context) : BaseDialog(context), View.OnClickListener {
    /**
     * Taken from the adapter's items on the first search action, before any filtering.
     */
    private lateinit var persons: List<TruckHomeAssignPersonBean>

    lateinit var assignPersonAdapter: DispatchDealerAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var tv_cancel: TextView
    lateinit var tv_sure: TextView
    lateinit var seatch_edit: EditText

    /**
     * Written by the adapter's select callback. Confirm requires it to be non-null.
     */
    var selectedPerson: TruckHomeAssignPersonBean? = null

    override fun getLayoutId(): Int {
        return R.layout.dealer_select_dialog
    }


    override fun isCancelable(): Boolean {
        return true
    }

    override fun initView() {
        assignPersonAdapter = DispatchDealerAdapter()
        recyclerView = findViewById(R.id.dealer_recyclerview)
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_sure = findViewById(R.id.tv_sure)
        seatch_edit = findViewById(R.id.search_person)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = assignPersonAdapter
        // Other editor actions skip filtering and return true. For example, with names "AB" and
        // "CB", searching "B" keeps both and "A" keeps only "AB".
        seatch_edit.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The snapshot is taken once, so later searches filter the full original list and
                // not the shrinking results. This relies on the adapter being filled before the
                // first search.
                if (!::persons.isInitialized) {
                    persons = assignPersonAdapter.data.toList()
                }
                val filter = persons.filter {
                    // Throws if any entry has a null FullName; an empty query matches everything
                    // and restores the full list.
                    it.FullName!!.contains(seatch_edit.text.toString())
                }.toMutableList()
                // Clears the highlighted row, since positions in the old list do not match the
                // filtered one.
                assignPersonAdapter.selectedPosition = -1
                assignPersonAdapter.setNewInstance(filter)
                if (filter.isEmpty()) {
                    assignPersonAdapter.setEmptyView(R.layout.item_empty)
                }
                // Hides the soft keyboard once results are shown.
                KeyboardUtils.hideKeyboard(seatch_edit)
                return@OnEditorActionListener false
            }
            true
        })
        assignPersonAdapter.bindSelectItem {
            selectedPerson = it
        }
        tv_cancel.setOnClickListener(this)
        tv_sure.setOnClickListener(
            this,
        )
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                dismiss()

            }

            R.id.tv_sure -> {
                // Confirm with no pick shows a toast and keeps the dialog open.
                if (selectedPerson == null) {
                    AppUtils.showToast(context, "请选择人员")
                    return
                }

                selectedPerson?.let {
                    // selectPerson is lateinit with no setter method, so reading it throws unless
                    // the caller assigned it beforehand.
                    selectPerson.invoke(it)
                }

                dismiss()

            }
        }
    }

    /**
     * Receives the confirmed person just before the dialog dismisses itself.
     */
    lateinit var selectPerson: (TruckHomeAssignPersonBean) -> Unit
}
