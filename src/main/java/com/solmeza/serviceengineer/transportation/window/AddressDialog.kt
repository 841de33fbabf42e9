/*
 * A cancelable dialog that shows a vertical list of locations from a LocationListAdapter and
 * closes when the close icon is tapped. BaseDialog takes the layout from getLayoutId and then
 * calls initViews, which binds the list to the adapter. The adapter is public and starts with an
 * empty list, so its data can be filled from outside the dialog.
 */
package com.solmeza.serviceengineer.transportation.window

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.transportation.adapter.LocationListAdapter

/**
 * @name AddressDialog
 * @descName 地址弹框
 */
class AddressDialog (activity: Activity) : BaseDialog(activity) {

    private var recyclerView: RecyclerView? = null

    /**
     * Lazy creation builds one adapter on first access. That access can happen before or after
     * initViews, and the RecyclerView and any outside caller share the same instance.
     */
    val adapter by lazy {
        LocationListAdapter(mutableListOf())
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_address
    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun initViews() {
        recyclerView = findViewById(R.id.recycler_view)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this::onCloseClicked)

        // LinearLayoutManager lays items out vertically by default.
        recyclerView?.layoutManager = LinearLayoutManager(getActivity())
        recyclerView?.adapter = adapter
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
