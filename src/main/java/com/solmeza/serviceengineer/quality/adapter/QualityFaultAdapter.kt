/*
 * Renders fault records with their codes, supplier, repair type and remark, plus a nested
 * two-column attachment grid for each record. A radio group in each row switches between the text
 * details and the grid, and writes the choice into the record so that rebinding restores it.
 * Attachment taps go to an optional item listener with the row position, and the maintenance type
 * decides whether the delete control or the select-repair control is shown.
 */
package com.solmeza.serviceengineer.quality.adapter

import android.app.Activity
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.workorder.adapter.FaultImageAdapter
import com.solmeza.serviceengineer.workorder.bean.FaultInfoBean

class QualityFaultAdapter(private val activity: Activity) :
    BaseQuickAdapter<FaultInfoBean, BaseViewHolder>(R.layout.item_quality_fault) {


    /**
     * Registers these views so that taps on them reach the child-click listener set on this
     * adapter.
     */
    init {
        addChildClickViewIds(
            R.id.faultPrincipalCode,
            R.id.faultModeCode,
            R.id.supplierName,
            R.id.faultPrincipalName,
            R.id.faultModeDescription,
            R.id.mLlSelectRepair
        )
    }

    override fun convert(holder: BaseViewHolder, item: FaultInfoBean) {
        holder.setText(R.id.faultPrincipalCode, item.faultPrincipalCode)
            .setText(R.id.faultPrincipalName, item.faultPrincipalName)
            .setText(R.id.faultModeCode, item.faultModeCode)
            .setText(R.id.faultModeDescription, item.faultModeDescription)
            .setText(R.id.supplierName, item.supplierName)
            .setText(R.id.repairTypeName, item.repairTypeName)
        val mRvImg = holder.getView<RecyclerView>(R.id.mRvImg)
        // A fresh image adapter is made on every bind, so no image state carries over between
        // recycled rows.
        val faultImageAdapter = FaultImageAdapter()
        faultImageAdapter.setOnItemClickListener { _, _, _ ->
            itemClickListener?.invoke(item, holder.adapterPosition)
        }
        // When delete text is off, each of these fields loses its drawables and gets a white
        // background and zero padding, so the values appear as plain text.
        if (!item.isShowDeleteText) {
            val color = ContextCompat.getColor(context, R.color.white)
            holder.getView<TextView>(R.id.faultPrincipalCode).apply {
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                this.setBackgroundColor(color)
                this.setPadding(0, 0, 0, 0)
            }
            holder.getView<TextView>(R.id.faultPrincipalName).apply {
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                this.setBackgroundColor(color)
                this.setPadding(0, 0, 0, 0)
            }
            holder.getView<TextView>(R.id.faultModeCode).apply {
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                this.setBackgroundColor(color)
                this.setPadding(0, 0, 0, 0)
            }
            holder.getView<TextView>(R.id.faultModeDescription).apply {
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                this.setBackgroundColor(color)
                this.setPadding(0, 0, 0, 0)
            }
            holder.getView<TextView>(R.id.supplierName).apply {
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                this.setBackgroundColor(color)
                this.setPadding(0, 0, 0, 0)
            }
            holder.getView<TextView>(R.id.mTvRepairRemark).apply {
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                this.setBackgroundColor(color)
                this.setPadding(0, 0, 0, 0)
            }
        }
        mRvImg.adapter = faultImageAdapter
        val manager = GridLayoutManager(mRvImg.context, 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The slot one past the last attachment spans both columns. With 3 attachments,
                // positions 0 to 2 take one column each and position 3 takes the full row; a null
                // group never matches, so every cell takes one column.
                return if (position == item.maintainAttachmentGroup?.size) 2 else 1
            }
        }
        mRvImg.layoutManager = manager
        faultImageAdapter.setList(item.maintainAttachmentGroup)
        val radioGroup = holder.getView<RadioGroup>(R.id.mRgType)
        // This listener is set before check() below, so when check() changes the selection the
        // listener sets visibility and writes isCheckFaultData back.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.mRbOne -> {
                    holder.setGone(R.id.mLlFaultData, false).setGone(R.id.mRvImg, true)
                    item.isCheckFaultData = true
                }

                R.id.mRbTwo -> {
                    holder.setGone(R.id.mLlFaultData, true).setGone(R.id.mRvImg, false)
                    item.isCheckFaultData = false
                }
            }
        }
        if (item.isCheckFaultData) {
            radioGroup.check(R.id.mRbOne)
        } else {
            radioGroup.check(R.id.mRbTwo)
        }
        holder.setText(R.id.mTvRepairRemark, item.repairDescription)
        // The literal comes first so that a null maintainType falls to the else branch. General
        // repairs hide the delete control and two dividers and show the select-repair row, while
        // other types do the reverse.
        if ("GENERAL_REPAIR" == item.maintainType) {
            holder.setGone(R.id.mDeleteRepair, true)
                .setGone(R.id.view_0328, true)
                .setGone(R.id.view_0338, true)
                .setGone(R.id.mLlSelectRepair, false)
        } else {
            holder.setGone(R.id.mDeleteRepair, false)
                .setGone(R.id.view_0328, false)
                .setGone(R.id.view_0338, false)
                .setGone(R.id.mLlSelectRepair, true)
        }
    }

    private var itemClickListener: ((FaultInfoBean, Int) -> Unit)? = null

    fun setItemClickListener(click: ((FaultInfoBean, Int) -> Unit)?) {
        this.itemClickListener = click
    }
}
