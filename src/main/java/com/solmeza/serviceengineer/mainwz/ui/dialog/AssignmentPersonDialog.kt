/*
 * Shows a searchable, paged list of people to assign and hands the chosen person back to the
 * caller through callbacks. The caller binds three lambdas before the dialog is used. Searching or
 * pulling to refresh calls editName with the typed text, and scrolling to the end calls
 * morePerson. Each page the caller then fetches comes back through loadData. Tapping a row stores
 * it in selectedPerson, and the confirm button passes that person to selectPerson without closing
 * the dialog, while cancel only dismisses.
 */
package com.solmeza.serviceengineer.mainwz.ui.dialog

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.mainwz.adapter.AssignPersonAdapter
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.util.KeyboardUtils
import paging.PagedResult
import app.nav.AppUtils

class AssignmentPersonDialog(context: Activity) : BaseDialog(context), View.OnClickListener {

    lateinit var assignPersonAdapter: AssignPersonAdapter
    lateinit var recyclerView: SwipeRecyclerView
    lateinit var tv_cancel: TextView
    lateinit var tv_sure: TextView
    lateinit var seatch_edit: EditText
    /**
     * Null until a row is tapped, and set back to null when a refreshed or empty page arrives.
     */
    var selectedPerson: AssignPersonBean? = null
    lateinit var swipe_refresh: SwipeRefreshLayout
    /**
     * The three callbacks are lateinit, so each must be bound through its setter before the
     * matching view event fires, or reading it throws.
     */
    lateinit var selectPerson: (AssignPersonBean) -> Unit
    lateinit var morePerson: () -> Unit
    lateinit var editName: (String) -> Unit

    fun loadData(data: PagedResult<AssignPersonBean>) {
        // Called for each page delivered by the caller after morePerson or editName asks for one;
        // a fresh first page clears the pick.
        if (data.isRefresh() || data.isEmptyPage()) {
            selectedPerson = null
            // Reset together with selectedPerson so the adapter's position is not left pointing
            // into the replaced list.
            assignPersonAdapter.selectedPosition = -1
        }
        AppUtils.fillPagedList(data, assignPersonAdapter, recyclerView, swipe_refresh)
    }

    override fun isCancelable(): Boolean =
        true

    override fun getLayoutId(): Int =
        R.layout.dialog_assign_person

    override fun initView() {
        assignPersonAdapter = AssignPersonAdapter()
        recyclerView = findViewById(R.id.channel_person_recyclerview)
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_sure = findViewById(R.id.tv_sure)
        seatch_edit = findViewById(R.id.search_person)
        recyclerView.layoutManager = LinearLayoutManager(this.context)
        recyclerView.adapter = assignPersonAdapter
        swipe_refresh = findViewById(R.id.swipe_refresh)
        // Pull-to-refresh reloads the first page for the typed name, as a search does.
        swipe_refresh.setOnRefreshListener {
            editName.invoke(seatch_edit.text.toString())
        }
        assignPersonAdapter.loadMoreModule.setOnLoadMoreListener {
            morePerson.invoke()
        }
        // The search action is passed on; any other editor action is consumed
        seatch_edit.setOnEditorActionListener { textView: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                editName.invoke(seatch_edit.text.toString())
                KeyboardUtils.hideKeyboard(seatch_edit)
                return@setOnEditorActionListener false
            }
            true
        }
        // The adapter reports the picked bean, and only the latest pick is kept; nothing reaches
        // the caller until confirm is tapped.
        assignPersonAdapter.setOnItemSelected {
            selectedPerson = it
        }
        tv_cancel.setOnClickListener(this)
        tv_sure.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_sure -> {
                // Confirm with nothing picked shows a toast and returns, so selectPerson is never
                // called without a person.
                if (selectedPerson == null) {
                    AppUtils.showToast(context, "请选择人员")
                    return
                }
                // The dialog stays open after handing over the person, so closing it is left to
                // the caller.
                selectedPerson?.let { selectPerson.invoke(it) }
            }
            R.id.tv_cancel -> dismiss()
        }
    }

    fun setSelectPersonListener(data: (AssignPersonBean) -> Unit){
        this.selectPerson = data
    }

    fun bindMorePerson(data: () -> Unit){
        this.morePerson = data
    }

    fun bindEditName(data1: (String) -> Unit){
        this.editName = data1
    }

}
