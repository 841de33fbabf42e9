/*
 * Shows whether the app holds storage, camera, phone and location permissions, one row each, and
 * opens the system permission settings when a row is tapped. initViews finds the rows and status
 * labels, and initData attaches click listeners and fills in the labels. onResume fills them in
 * again so that changes made in settings show on return. refreshPermissions walks the permissions
 * the package requests and sends each one to markGranted or markDenied, which set the matching
 * label's text and colour. Toolbar views are looked up through a small id-to-view cache.
 */
package com.solmeza.serviceengineer.login.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DisplayUtils as ScreenUtils
import app.base.PermissionSettingsHelper
import app.base.StatusBarUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.login.presenter.ChangePwdPresenter
import app.util.Logger
import contract.ChangePwdView

class AuthorityManagementActivity : BaseMvpActivity<ChangePwdView, ChangePwdPresenter>(),
    View.OnClickListener {

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    private fun closeOnBack(activity: AuthorityManagementActivity, view: View) {
        activity.finish()
    }

    /**
     * These stay null until initViews assigns them, and every use goes through ?., so a missing
     * view is skipped without error.
     */
    private var storageRow: LinearLayout? = null
    private var storageStatus: TextView? = null
    private var cameraRow: LinearLayout? = null
    private var cameraStatus: TextView? = null
    private var phoneRow: LinearLayout? = null
    private var phoneStatus: TextView? = null
    private var locationRow: LinearLayout? = null
    private var locationStatus: TextView? = null

    /**
     * bindClickListeners needs the rows assigned in initViews; if they are still null here, no row
     * gets a listener.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        bindClickListeners()
        refreshPermissions(this@AuthorityManagementActivity)

    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        initToolBar()
        storageRow = findViewById(R.id.ll_storage)
        storageStatus = findViewById(R.id.tvStorageStatus)
        cameraRow = findViewById(R.id.ll_camera)
        cameraStatus = findViewById(R.id.tv_camera_status)
        phoneRow = findViewById(R.id.ll_phone)
        phoneStatus = findViewById(R.id.tv_phone_status)
        locationRow = findViewById(R.id.ll_location)
        locationStatus = findViewById(R.id.tv_location_status)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_authority_management
    }

    override fun createPresenter(): ChangePwdPresenter? {
        return ChangePwdPresenter()
    }

    private fun initToolBar() {
        //设置导航栏布局
        (getCachedView(R.id.rl_tool_bar) as RelativeLayout?)?.setBackgroundResource(R.mipmap.top_bg)
        (getCachedView(R.id.rl_tool_bar) as RelativeLayout?)?.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0)
        (getCachedView(R.id.iv_back) as ImageView?)?.setOnClickListener {
            closeOnBack(
                this@AuthorityManagementActivity,
                it
            )
        }
        (getCachedView(R.id.tv_title) as TextView?)?.setText(getString(R.string.permission_set))
    }

    /**
     * All four rows open the same settings screen, and a failure to open it is only logged. Clicks
     * from any other view do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_storage,
            R.id.ll_camera,
            R.id.ll_location,
            R.id.ll_phone ->
                try {
                    PermissionSettingsHelper.openPermissionSettings(this@AuthorityManagementActivity)
                } catch (e: Exception) {
                    Logger.log("cameraSetting:" + e.toString())

                }
        }
    }

    fun bindClickListeners() {
        storageRow?.setOnClickListener(this@AuthorityManagementActivity)
        cameraRow?.setOnClickListener(this@AuthorityManagementActivity)
        phoneRow?.setOnClickListener(this@AuthorityManagementActivity)
        locationRow?.setOnClickListener(this@AuthorityManagementActivity)
    }

    override fun onResume() {
        super.onResume()
        // Grants are read again each time the screen resumes, for example after the user returns
        // from the settings page opened by onClick.
        refreshPermissions(this@AuthorityManagementActivity)
    }

    /**
     * 检查权限状态并更新UI
     */
    fun refreshPermissions(context: Context) {
        try {
            val packManager = packageManager
            val pack =
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_PERMISSIONS
                )
            // requestedPermissions lists the permissions the package declares and is null when it
            // declares none. In that case forEach throws, the catch prints the trace, and no label
            // changes.
            val permission = pack.requestedPermissions
            // Coarse and fine location share one label, and so do read and write storage, so the
            // permission handled last decides that label. For example, a denied coarse followed by
            // a granted fine shows authorized.
            permission.forEach {
                if (packManager.checkPermission(
                        it,
                        context.packageName
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    markGranted(it)

                } else {
                    markDenied(it)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun markDenied(state: String) {
        Logger.log("setState:" + state)
        // A permission outside these four groups matches no branch, so only the log line is
        // written.
        when (state) {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION -> {
                locationStatus?.apply {
                    text = resources.getText(R.string.txt_not_authorize)
                    setTextColor(
                        resources.getColor(
                            R.color.red
                        )
                    )
                }
                Unit
            }

            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                storageStatus?.apply {
                    text = resources.getText(R.string.txt_not_authorize)
                    setTextColor(
                        resources.getColor(
                            R.color.red
                        )
                    )
                }
                Unit
            }

            Manifest.permission.CALL_PHONE -> {
                phoneStatus?.apply {
                    text = resources.getText(R.string.txt_not_authorize)
                    setTextColor(
                        resources.getColor(
                            R.color.red
                        )
                    )
                }
                Unit
            }

            Manifest.permission.CAMERA -> {
                cameraStatus?.apply {
                    text = resources.getText(R.string.txt_not_authorize)
                    setTextColor(
                        resources.getColor(
                            R.color.red
                        )
                    )
                }
                Unit
            }
        }
    }

    /**
     *已授权
     */
    fun markGranted(state: String) {
        Logger.log("setState:" + state)
        // Mirrors markDenied but uses the authorized text and blue colour, so a permission row
        // added to one method must be added to the other as well.
        when (state) {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION -> {
                locationStatus?.apply {
                    text = resources.getText(R.string.txt_authorized)
                    setTextColor(
                        resources.getColor(
                            R.color.btn_base_blue
                        )
                    )
                }
                Unit
            }

            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                storageStatus?.apply {
                    text = resources.getText(R.string.txt_authorized)
                    setTextColor(
                        resources.getColor(
                            R.color.btn_base_blue
                        )
                    )
                }
                Unit
            }

            Manifest.permission.CALL_PHONE -> {
                phoneStatus?.apply {
                    text = resources.getText(R.string.txt_authorized)
                    setTextColor(
                        resources.getColor(
                            R.color.btn_base_blue
                        )
                    )
                }
                Unit
            }

            Manifest.permission.CAMERA -> {
                cameraStatus?.apply {
                    text = resources.getText(R.string.txt_authorized)
                    setTextColor(
                        resources.getColor(
                            R.color.btn_base_blue
                        )
                    )
                }
                Unit
            }
        }
    }

    /**
     * Remembers views found by id, so repeated lookups such as the two rl_tool_bar calls in
     * initToolBar search the layout only once.
     */
    private val cachedViews: MutableMap<Int, View?> = mutableMapOf()

    fun getCachedView(idRes: Int): View? {
        // A null lookup is not stored, so an id that is not found is searched again on every call,
        // while a view that is found stays cached.
        return cachedViews[idRes] ?: findViewById<View>(idRes)?.also { v -> cachedViews[idRes] = v }
    }
}
