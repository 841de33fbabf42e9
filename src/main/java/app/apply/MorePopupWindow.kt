/*
 * Shows a full-screen popup of labels built from a list of records; picking a label reports its
 * position through the callback and closes the popup. The init block sets the content view, fills
 * the labels view with each record's name, and makes both a label selection and a tap on the
 * shadow view dismiss the popup. selectRepairPosition lets a caller mark a label as selected after
 * construction, using the same labels view.
 */
package app.apply

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.apply.BasePopup as BasePopupWindow
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInsTopListBean
import com.solmeza.serviceengineer.widget.LabelsView

/**
 * 更多
 *
 */
class MorePopupWindow(context: Context, data: MutableList<RepairInsTopListBean.Data.Records>, selecPostion: (Int) -> Unit) : BasePopupWindow(createView(context)) {
    private lateinit var context: Context
    private lateinit var data: MutableList<RepairInsTopListBean.Data.Records>


    init {
        this.context = context
        contentView = createView(context)
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        contentView?.let {
            this.data = data
            val labels = it.findViewById(R.id.labels) as LabelsView
            labels.setSelectType(LabelsView.SelectType.SINGLE)

            // The label text becomes an empty string when either the record or its name is null,
            // so null entries still get a label.
            labels.setLabels(data) { label, position, data2 ->
                if (data2 != null) {
                    if (null != data2.name) {
                        data2.name
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
            it.findViewById<LabelsView>(R.id.labels).setOnLabelSelectChangeListener { label, data, isSelect, position ->
                selecPostion(position)
                dismiss()
            }

            it.findViewById<View>(R.id.view_shadow).setOnClickListener {
                dismiss()
            }
        }
    }

    fun selectRepairPosition(selecPostion: Int) {
        contentView?.let {
            it.findViewById<LabelsView>(R.id.labels).setSelectsRepair(selecPostion)
        }
    }

    override fun dismiss() {

        super.dismiss()

    }
    companion object Factory {
        /**
         * This lives in the companion so it can be called in the superclass constructor argument,
         * before any instance member is usable.
         */
        fun createView(context: Context): View {
            return LayoutInflater.from(context).inflate(R.layout.popupwindow_instruction_more, null, false)
        }
    }


}
