/*
 * Hosts one of five screens, chosen by the "cotroller_type" intent extra, in the fl_fragment
 * container under a shared toolbar. initView pads the toolbar for the status bar, wires the back
 * button and asks for location permissions, telling the user only when they are denied. initData
 * then adds the chosen fragment unless the container already holds one.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import app.base.PermissionSettingsHelper
import app.base.StatusBarUtils as StatusBarHelper
import app.base.StatusBarUtils

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.HomeFragment
import com.solmeza.serviceengineer.home.Presenter.PeraonalPresenter
import com.solmeza.serviceengineer.partsearch.ui.PartSearchFragment
import com.solmeza.serviceengineer.repairinstruction.ui.RepairInstructionFragment
import com.solmeza.serviceengineer.techsupport.ui.TechnicalSupportFragment
import com.solmeza.serviceengineer.workorder.WorkOrderFragment

import permission.PermissionCallback

import briderix.FacilitatorView
import briderix.VoiceView

import java.util.LinkedHashMap

class ControllerActivity : BaseMvpActivity<FacilitatorView, VoiceView>() {

    // Views already looked up, keyed by id
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Found views are kept by id, while missing ones are looked up again on each call. The
     * unchecked cast relies on the caller naming the right view type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initViews()
        // Granted permissions need no action; a denial only shows a short toast.
        PermissionSettingsHelper.requestLocationPermissions(this)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, areAllRequestPermissionGranted: Boolean) {
                    Toast.makeText(
                        this@ControllerActivity,
                        "已拒绝用户定位权限",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                override fun onGranted(permissions: MutableList<String>, areAllRequestPermissionGranted: Boolean) {}
            })

    }

    private fun initViews() {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        findViewCached<RelativeLayout>(R.id.rl_tool_bar)!!.setPadding(0, statusBarHeight, 0, 0)
        findViewCached<ImageView>(R.id.iv_back)!!.setOnClickListener { v -> closeOnClick(v) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val extras = intent.extras
        // A missing extra or key gives an empty string, which matches no case, so no fragment is
        // shown.
        val type = extras?.getString("cotroller_type", "") ?: ""
        // When the container already holds a fragment, as after the activity is recreated with its
        // fragments restored, adding another would stack a second screen on it, so nothing is
        // added.
        if (supportFragmentManager.findFragmentById(R.id.fl_fragment) != null) return
        when (type) {
            "crm_homefragment" -> showFragment(HomeFragment.create())

            "crm_repairinstructionfragment" -> showFragment(RepairInstructionFragment.create())

            "crm_technicalsupportfragment" -> showFragment(TechnicalSupportFragment.newInstance())

            "crm_workorderfragment" -> showFragment(WorkOrderFragment.newInstance())

            "crm_partsearchfragment" -> showFragment(PartSearchFragment.newInstance())
        }
    }

    /**
     * The clicked view is not used; the click simply closes the screen.
     */
    private fun closeOnClick(v: View) {
        finish()
    }

    /**
     * Uses add rather than replace, so each call puts one more fragment in the container; the
     * check in initData keeps this to one.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_fragment, fragment)
            .commit()
    }

    override fun getLayoutId(): Int = R.layout.activity_controller

    override fun initStatusBar() {
        StatusBarHelper.applyStyle(this, null)
    }

    override fun createPresenter(): PeraonalPresenter = PeraonalPresenter()
}
