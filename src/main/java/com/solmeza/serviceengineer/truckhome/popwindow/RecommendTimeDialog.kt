/*
 * Shows a read-only list of recommended times that the user can close only with its close icon.
 * The caller passes the items to setRecommendList, which creates the dialog before handing the
 * list to the adapter. No selection or callback is involved.
 */
package com.solmeza.serviceengineer.truckhome.popwindow

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.truckhome.adapter.RecommendTimeAdapter
import com.solmeza.serviceengineer.truckhome.bean.RecommendModel

class RecommendTimeDialog(context: Activity) : BaseDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.recommend_time_layout
    }

    /**
     * Returns false, unlike the two selection dialogs that return true.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    lateinit var recommendTimeAdapter: RecommendTimeAdapter
    lateinit var rv_recommend_time: RecyclerView
    lateinit var iv_close: ImageView

    override fun initView() {
        recommendTimeAdapter = RecommendTimeAdapter()

        rv_recommend_time = findViewById(R.id.rv_recommend_time)
        iv_close = findViewById(R.id.dialog_close)


        rv_recommend_time.layoutManager = LinearLayoutManager(context)
        rv_recommend_time.adapter = recommendTimeAdapter

        // The close icon is the one exit this dialog wires up itself.
        iv_close.setOnClickListener {
            dismiss()
        }

    }


    /**
     * Creates the dialog first, so the adapter made in initView exists.
     */
    fun setRecommendList(data: MutableList<RecommendModel>) {
        create()
        // Replaces whatever list the adapter held. No empty view is set here, so an empty list
        // just shows no rows.
        recommendTimeAdapter.setNewInstance(data)
    }


}
