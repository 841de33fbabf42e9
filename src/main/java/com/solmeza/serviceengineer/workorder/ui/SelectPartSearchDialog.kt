/*
 * A cancelable dialog that offers four vehicle or equipment categories. A tap reports the category
 * as 1 to 4 through the registered callback and then dismisses the dialog. The cancel button
 * dismisses it without a callback.
 */
package com.solmeza.serviceengineer.workorder.ui

import android.content.Context
import android.view.View

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

import kotlinx.android.synthetic.main.workorder_dialog_part_search.*

class SelectPartSearchDialog(context: Context) :BaseDialog(context) {

    // Optional; if setCallback was never called, a category tap only closes the dialog.
    private var callback: ((Int) -> Unit)? = null

    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    override fun getLayoutId(): Int  = R.layout.workorder_dialog_part_search

    override fun initViews() {
        //汽车车型
        tv_car.setOnClickListener { v ->
            onCarClick(v)
        }
          //农机车型
        tv_farm_car.setOnClickListener { v ->
           onFarmCarClick(v)
        }
          //农机
        tv_farm_equip.setOnClickListener { v ->
            onFarmEquipClick(v)
        }
        //环境技术
        tv_environment_tec.setOnClickListener { v ->
            onEnvironmentTecClick(v)
        }
        // Cancel closes the dialog without invoking the callback.
        ib_cancle.setOnClickListener { v ->
            onCancelClick(v)
        }
    }

    override fun isCancelable(): Boolean  = true


    // Each category handler invokes the callback before dismiss, so the caller gets the number
    // while the dialog is still open.
    private fun onCarClick(view: View){
        callback?.invoke(1)
        dismiss()
    }

    private fun onFarmCarClick(view: View) {
        callback?.invoke(2)
        dismiss()
    }

    private fun onFarmEquipClick(view: View){
        callback?.invoke(3)
        dismiss()
    }

    private fun onEnvironmentTecClick(view: View){
        callback?.invoke(4)
        dismiss()
    }

    private fun onCancelClick(view: View){
        dismiss()
    }
}
