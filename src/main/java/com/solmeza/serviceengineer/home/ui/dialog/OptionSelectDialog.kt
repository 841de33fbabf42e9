/*
 * Builds a picker dialog with one or two scroll wheels over caller-given lists and reports the
 * chosen items on confirm. The constructor forces creation and wires the views itself, so the
 * dialog is ready once construction returns. Each wheel's item-selected listener copies the item
 * at the picked index into selected1 or selected2. The confirm button passes both values to the
 * ConfirmListener set last, then dismisses. The second wheel is set up only when list2 is non-null
 * and non-empty.
 */
package com.solmeza.serviceengineer.home.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.contrarywind.adapter.WheelAdapter as a
import com.contrarywind.listener.OnItemSelectedListener as b_2

class OptionSelectDialog(activity: Activity, private var title: String, data1: List<Any>, val list2: List<Any>?) : BaseDialog(activity) {
    override fun getLayoutId(): Int = R.layout.dialog_option_select

    private var list1: List<Any> = data1
    /**
     * Defaults to the first item, so confirming without scrolling still returns a value; it is
     * null only for an empty list1.
     */
    private var selected1 = if (list1.size > 0) list1[0] else null
    /**
     * Defaults to the first item of list2. It is null only when list2 is null or empty.
     */
    private var selected2: Any? = list2?.firstOrNull()

    override fun initViews() {
    }

    fun setupWheel(wheel: WheelView, list: List<Any>, onItemSelectedListener: b_2) {
        wheel.setGravity(Gravity.CENTER)
        wheel.setTextColorCenter(context.getResources().getColor(R.color.color_333333))
        wheel.setTextColorOut(context.getResources().getColor(R.color.color_626A77))
        wheel.setCyclic(false)
        wheel.setLineSpacingMultiplier(2.0f)
        wheel.setAdapter(ListWheelAdapter(list))
        wheel.setOnItemSelectedListener(onItemSelectedListener)
    }

    private val wheel1Listener: b_2 = object : b_2 {
        override fun a(i: Int) {
            // Example: with list1 = [A, B, C], the wheel stopping on index 2 sets selected1 to C.
            this@OptionSelectDialog.selected1 = list1.get(i)
        }
    }
    private val wheel2Listener: b_2 = object : b_2 {
        override fun a(i: Int) {
            this@OptionSelectDialog.selected2 = list2?.get(i)
        }
    }

    // The views are set up here, after the wheel listeners have been created; create() runs
    // onCreate first, which lays out the content these views come from
    init {
        create()
        findViewById<TextView>(R.id.tv_title).setText(title)

        setupWheel(findViewById(R.id.picker_data1), list1, wheel1Listener)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this::onCancelClick)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this::onConfirmClick)
        list2?.let {
            if (it.size > 0) {
                setupWheel(findViewById(R.id.picker_data2), it, wheel2Listener)
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Either value may be null: selected1 when list1 is empty, selected2 when list2 is null or
        // empty.
        confirmListener?.onConfirm(selected1, selected2)
        dismiss()
    }

    override fun isCancelOnTouchOutside(): Boolean {
        return true
    }

    interface ConfirmListener {
        fun onConfirm(i:Any?, j:Any?)
    }

    /**
     * This is declared after the init block, so its null initializer runs after the view setup in
     * init; a listener assigned from inside init would be reset here.
     */
    private var confirmListener: ConfirmListener? = null

    fun setConfirmListener(listener: ConfirmListener?) {
        this.confirmListener = listener
    }

    /**
     * Wraps the lambda in a ConfirmListener, replacing any listener set before.
     */
    fun setConfirmListener(listener: (Any?, Any?) -> Unit) {
        this.confirmListener = object : ConfirmListener {
            override fun onConfirm(i: Any?, j: Any?) = listener(i, j)
        }
    }

    fun setTitle (title:String) {
        findViewById<TextView>(R.id.tv_title).setText(title)
    }

    inner class ListWheelAdapter constructor(list: List<Any>) : a<Any> {
        // 数据源
        private val list: List<Any>? = list

        override fun a(): Int {
            // This is the item count for the wheel: the list size, or zero when the list is null.
            return if (list == null) 0 else list.size
        }

        override fun getItem(i: Int): Any {
            return list!![i]
        }
    }

    /** The first wheel's confirmed option, handed over as the caller's item type. */
    fun <T> setOnOptionSelectListener(listener: OnDialogItemSelectListener<T>) {
        // Replaces any ConfirmListener already set. The second wheel's value is dropped, and the
        // listener is not called when the first selection is null.
        setConfirmListener(object : ConfirmListener {
            @Suppress("UNCHECKED_CAST")
            override fun onConfirm(i: Any?, j: Any?) {
                (i as T?)?.let { listener.onItemSelected(it) }
            }
        })
    }
}
