/*
 * Lets the user pick or type a remark, keeping two remembered lists in PrefsCache: typed remarks
 * under EDITMARK and a second list under OLDLIST. combinedList is built as the typed list followed
 * by the second list and handed to the adapter, which lays the entries out in a flexbox layout.
 * Tapping an entry stores it in selectedText and reports it at once. Finish reports selectedText
 * again, moves it to the front of its list and saves both lists. Typed text is reported, moved or
 * inserted at the front, and then saved the same way.
 */
package com.solmeza.serviceengineer.home.ui.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.PrefsCache
import app.base.StringUtils
import app.util.KeyboardUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog as BaseNewDialog
import com.solmeza.serviceengineer.home.adapter.WatermarkRecycleAdapter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.util.Logger

class WaterMarkDialog(activity: Activity, onSelected: (String) -> Unit = {}) : BaseNewDialog(activity) {
    override fun getLayoutId(): Int = R.layout.dialog_water_mark

    private var editMarkList: MutableList<String> = ArrayList()

    private var combinedList: MutableList<String> = ArrayList()
    // Created on the first read of the adapter property below.
    private val adapterLazy: Lazy<WatermarkRecycleAdapter> = lazy { WatermarkRecycleAdapter(null, R.layout.item_add_monthly_select_car_type_list) }
    private var onSelectedCallback: (String) -> Unit = onSelected
    // Holds the last tapped entry; it stays empty until a tap and is read by the finish button.
    var selectedText: String = ""
    private var oldMarkList: MutableList<String> = ArrayList()
    private var activity: Activity? = activity

    /** The screen's callback for a chosen or typed remark, in place of the one it was made with. */
    fun setOnRemarkListener(listener: (String) -> Unit) {
        onSelectedCallback = listener
    }

    override fun initViews() {
        val flexboxLayoutManager = FlexboxLayoutManager(activity)
        val swipeRecyclerView = findViewById<SwipeRecyclerView>(R.id.water_recyceler)
        swipeRecyclerView.setLayoutManager(flexboxLayoutManager)
        swipeRecyclerView.setAdapter(adapter)
        // Must run before setList so that the adapter receives the loaded remarks.
        loadSavedMarks()
        adapter.setList(combinedList)
        adapter!!.selectable = false
        val purpose2FlexAdapter = adapter
        // A tap reports the entry right away, and the finish button later reports the same text
        // again.
        purpose2FlexAdapter.setOnItemSelectedListener { purpose, pos ->
            Logger.log("purposeFlexAdapter:$purpose")
            selectedText = purpose
            onSelectedCallback.invoke(purpose)
        }
        findViewById<TextView>(R.id.edit_click).setOnClickListener(this::onEditClick)
        findViewById<TextView>(R.id.edit_cancle).setOnClickListener(this::onEditCancelClick)
        findViewById<TextView>(R.id.edit_finish).setOnClickListener(this::onEditFinishClick)
        findViewById<TextView>(R.id.cancle).setOnClickListener(this::onCancelClick)
        findViewById<TextView>(R.id.finish).setOnClickListener(this::onFinishClick)
    }

    private fun loadSavedMarks() {
        // Appends without clearing, typed remarks first, so combinedList starts as the EDITMARK
        // entries followed by the OLDLIST entries; for example, [a, b] and [x] give [a, b, x].
        val editedList = PrefsCache.getInstance().getListData("EDITMARK", String::class.java)
        if (!editedList.isEmpty()) {
            editMarkList.addAll(editedList)
            combinedList.addAll(editedList)
        }
        val oldList = PrefsCache.getInstance().getListData("OLDLIST", String::class.java)
        if (!oldList.isEmpty()) {
            oldMarkList.clear()
            oldMarkList.addAll(oldList)
        }
        combinedList.addAll(oldMarkList)
    }

    private fun saveMarks(editMarkList: MutableList<String>, oldMarkList: MutableList<String>) {
        // An empty typed list is not written, so the stored EDITMARK value stays as it was, while
        // OLDLIST is written on every call.
        if (!editMarkList.isEmpty()) {
            PrefsCache.getInstance().putList("EDITMARK", editMarkList)
        }
        PrefsCache.getInstance().putList("OLDLIST", oldMarkList)
    }

    override fun dismiss() {
        super.dismiss()
        if (this.activity != null) {
            this.activity = null
        }
    }

    override fun show() {
        super.show()
        // Each showing clears the adapter's selection state and returns to the list panel with the
        // edit panel hidden.
        if (!this.combinedList.isEmpty() && this.adapter != null) {
            adapter.setSelectableAndReset(false)
        }
        findViewById<LinearLayout>(R.id.edit_select_ll).setVisibility(View.VISIBLE)
        findViewById<RelativeLayout>(R.id.edit_rl).visibility = View.GONE
    }

    val adapter: WatermarkRecycleAdapter
        get() = adapterLazy.value

    private fun onEditClick(view: View) {
        KeyboardUtils.showKeyboard(this.findViewById<EditText>(R.id.edit_text))
        this.findViewById<LinearLayout>(R.id.edit_select_ll).visibility = View.GONE
        this.findViewById<RelativeLayout>(R.id.edit_rl).visibility = View.VISIBLE
    }

    // Leaving edit mode closes the whole dialog after clearing the typed text, rather than going
    // back to the list.
    private fun onEditCancelClick(view: View) {
        KeyboardUtils.hideKeyboard(this.findViewById<EditText>(R.id.edit_text))
        this.findViewById<EditText>(R.id.edit_text).setText("")
        this.dismiss()
    }

    private fun onEditFinishClick(view: View) {
        // Blank or whitespace-only input skips every list change, and in all cases the keyboard is
        // hidden and the dialog dismissed. Non-empty text is reported before the lists are
        // touched.
        val text = this.findViewById<EditText>(R.id.edit_text).text.toString().trim()
        if (StringUtils.isNotEmpty(text)) {
            onSelectedCallback.invoke(text)
            this.findViewById<EditText>(R.id.edit_text).setText("")

            // Text already in a list moves to the front of that same list. The typed list is
            // checked first, so text found in both lists moves only within the typed list.
            if (editMarkList.contains(text)) {
                // 如果 editMarkList 中包含它，先将其移除
                editMarkList.remove(text)
                // 然后将其放到 editMarkList 的第一位
                editMarkList.add(0, text)
                combinedList.clear()
                combinedList.addAll(editMarkList)
                combinedList.addAll(oldMarkList)
                adapter.setList(combinedList)
                saveMarks(editMarkList, oldMarkList)
            } else if (oldMarkList.contains(text)) { // 如果包含在 oldMarkList 中
                // 从 oldMarkList 中移除并将其放在 oldMarkList 的首位
                oldMarkList.remove(text)
                oldMarkList.add(0, text)
                combinedList.clear()
                combinedList.addAll(editMarkList)
                combinedList.addAll(oldMarkList)
                adapter.setList(combinedList)
                saveMarks(editMarkList, oldMarkList)
            } else {
                // 如果 editMarkList 已有 6 条或更多，则删除索引为 5 的词条
                if (editMarkList.size >= 6) {
                    // Example: a typed list [a, b, c, d, e, f] with new text g drops f and becomes
                    // [g, a, b, c, d, e], so a six-entry list stays at six.
                    editMarkList.removeAt(5)  // 删除底部的词条（索引为 5）
                    editMarkList.add(0, text) // 将新词条放到顶部
                    combinedList.removeAt(5)
                    combinedList.add(0, text)
                } else {
                    editMarkList.add(0, text)  // 否则直接放到顶部
                    combinedList.add(0, text)
                }
                // 更新 combinedList
                combinedList.clear()
                combinedList.addAll(editMarkList)
                combinedList.addAll(oldMarkList)
                adapter.setList(combinedList)
                saveMarks(editMarkList, oldMarkList)
            }
        }
        KeyboardUtils.hideKeyboard(this.findViewById<EditText>(R.id.edit_text))
        this.dismiss()
    }

    private fun onCancelClick(view: View) {
        this.dismiss()
    }

    private fun onFinishClick(view: View) {
        if (onSelectedCallback != null) {
            // Reports selectedText even when no entry was tapped; in that case it is empty and the
            // lists stay unchanged.
            onSelectedCallback.invoke(selectedText)
        }
        if (!TextUtils.isEmpty(selectedText)) {
            val selectedItem: String = selectedText
            if (editMarkList.contains(selectedItem)) {
                // 如果 editMarkList 包含词条，先将其移除，然后将其放到 editMarkList 的首位
                editMarkList.remove(selectedItem)
                editMarkList.add(0, selectedItem)
            } else {
                // remove does nothing when the item is absent, so an item found in neither list
                // still ends up first in the second list. For example, [y, x, z] with x becomes
                // [x, y, z].
                oldMarkList.remove(selectedItem)
                oldMarkList.add(0, selectedItem)
            }
            combinedList.clear()
            combinedList.addAll(editMarkList)
            combinedList.addAll(oldMarkList)
            adapter.setList(combinedList)
            saveMarks(editMarkList, oldMarkList)
        }
        this.dismiss()
    }
}
