/*
 * Dialog that lists banner items, lets the user pick one and toggle a "default" checkbox, then
 * reports the choice through entureButton. The adapter's select listener keeps the latest picked
 * banner in selectedBanner. The confirm button passes that banner, and a mode code 1 if the
 * checkbox is checked or 2 if not, then dismisses. Every dismiss path resets the checkbox, its
 * icon and the selection, so each showing starts unchecked with no banner.
 */
package com.solmeza.serviceengineer.home.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog as BaseNewDialog
import com.solmeza.serviceengineer.home.adapter.AdItemAdapter
import com.solmeza.serviceengineer.home.bean.HomeBannerDataBean

class WaterAdDialog(activity: Activity) : BaseNewDialog(activity) {
    val adapter by lazy { AdItemAdapter() }

    /**
     * Stays null until the user picks an item, so confirming without a pick reports null.
     */
    var selectedBanner:HomeBannerDataBean ?= null

    /**
     * remembered and chooseDefault change together in onRememberClick and are both cleared in
     * dismiss, so they always hold the same value.
     */
    private var remembered = false
    private var chooseDefault = false
    override fun getLayoutId(): Int {
        return R.layout.dialog_water_ad
    }

    override fun initView() {
        setupRecyclerView()
        findViewById<TextView>(R.id.carowner_finish_tv).setOnClickListener(::onEntureClick)
        findViewById<ImageView>(R.id.close_bind).setOnClickListener(::onCloseClick)
        findViewById<LinearLayout>(R.id.rember_ll)?.setOnClickListener(::onRememberClick)
    }

    /**
     * Because of this reset, a reopened dialog never carries over the previous checkbox state or
     * selected banner.
     */
    override fun dismiss() {
        super.dismiss()
        remembered = false
        chooseDefault = false
        findViewById<ImageView?>(R.id.select_default_img)?.setBackgroundResource(R.mipmap.ic_unchecked)
        selectedBanner = null
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.ad_recycler_view).also {
            it.layoutManager = LinearLayoutManager(getDialogContext())
            it.adapter = adapter
        }
        adapter.setOnSelectListener {
            selectedBanner = it
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onEntureClick(view: View) {
        // Both branches dismiss after the callback; only the code differs, for example 1 when the
        // checkbox was ticked.
        if (chooseDefault) {
            entureButton.invoke(view,1,selectedBanner)
            this.dismiss()
        } else {
            entureButton.invoke(view,2,selectedBanner)
            this.dismiss()
        }
    }

    private fun onRememberClick(view: View) {
        if (remembered) {
            chooseDefault = false
            // unchecked icon
            findViewById<ImageView?>(R.id.select_default_img)?.setBackgroundResource(R.mipmap.ic_unchecked)
        } else {
            chooseDefault = true
            // checked icon
            findViewById<ImageView?>(R.id.select_default_img)?.setBackgroundResource(R.mipmap.ic_checked)
        }
        // The flag flips after the icon update, so successive taps alternate checked and
        // unchecked.
        remembered = !remembered
    }


    /**
     * Must be assigned before the confirm button is tapped, otherwise accessing the unset lateinit
     * property throws.
     */
    lateinit var entureButton:(View,Int,HomeBannerDataBean?) -> Unit


}
