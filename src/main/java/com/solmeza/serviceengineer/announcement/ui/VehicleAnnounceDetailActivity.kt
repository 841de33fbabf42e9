/*
 * Shows a vehicle announcement's detail for the signed-in user. initData fills one
 * ReadDetailRequest with the session username and the announcement id. It then asks the presenter
 * for the read status and for the detail, passing that same object to both calls. The record comes
 * back in showRecord, which fills the header views and the attachment list. An attachment click
 * goes through a storage permission request and then asks the presenter to download the file by
 * attachment id and name.
 */
package com.solmeza.serviceengineer.announcement.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.StatusBarUtils
import app.base.UserSession
import app.util.StorageRationaleDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.announcement.adapter.CrmNoticeDetailAdapter
import com.solmeza.serviceengineer.announcement.bean.ReadDetailRequest
import com.solmeza.serviceengineer.announcement.bean.Record
import com.solmeza.serviceengineer.announcement.presenter.VehicleAnnounceDetailPresenter
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import permission.PermissionCallback
import permission.PermissionRequester
import contract.VehicleAnnounceDetailView

/**
 * 车辆公告详情页面
 */
class VehicleAnnounceDetailActivity : BaseMvpActivity<VehicleAnnounceDetailView, VehicleAnnounceDetailPresenter>(),
    VehicleAnnounceDetailView {

    /**
     * Filled once in initData and shared by queryStatus and loadDetail. Changing its fields
     * affects every call that holds it.
     */
    val readRequest by lazy { ReadDetailRequest() }


    // 附件适配器，懒加载初始化并设置点击监听
    val attachmentAdapter by lazy {
        CrmNoticeDetailAdapter().apply {
            // An item click goes through a storage permission request. The file goes to the app's
            // own folder, so it is downloaded whether the permission is granted or denied.
            setOnItemChildClickListener { adapter, view, position ->
                getItem(position)?.let {
                    // 请求下载权限
                    PermissionRequester.from(this@VehicleAnnounceDetailActivity)
                        .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        .rationale(StorageRationaleDialog())
                        .request(object : PermissionCallback {

                            override fun onGranted(
                                permissions: MutableList<String>,
                                isAll: Boolean
                            ) {
                                // A missing attachmentId is sent as an empty string rather than
                                // skipping the download.
                                presenter?.downloadFile(it.attachmentId ?: "", "${it.name}")
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                isAll: Boolean
                            ) {
                                // 未授权下载
                                presenter?.downloadFile(
                                    it.attachmentId ?: "",
                                    "${it.name}"
                                )
                            }
                        })


                }
            }
        }
    }

    companion object {
        /**
         * 启动公告详情页面
         * @param context 上下文
         * @param id 公告ID
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, VehicleAnnounceDetailActivity::class.java)
            // The extra key "id" must match the key that initData reads.
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_vehicle_announce_detail

    override fun getContext(): Context = this

    override fun createPresenter(): VehicleAnnounceDetailPresenter = VehicleAnnounceDetailPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // 从Intent中获取公告ID并加载详情数据
        val bulletinId = intent.getStringExtra("id")
        // Without an id neither query runs, and the views keep their layout defaults.
        bulletinId?.let {
            readRequest.apply {
                // The request identifies the reader by the current session's username.
                facilitatorId = UserSession.getInstanceHolder().username

                noticeId = it
            }
            // The status query is issued before the detail load. Both calls receive the same
            // request object.
            presenter?.queryStatus(readRequest)
            presenter?.loadDetail(readRequest)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setupToolbar()
        // 初始化附件RecyclerView并设置Adapter
        val rvAnnex = findViewById<RecyclerView>(R.id.rv_annex)
        rvAnnex.adapter = attachmentAdapter
        rvAnnex.layoutManager = LinearLayoutManager(this)
        // With nested scrolling off, the attachment list doesn't scroll by itself and leaves
        // scrolling to its parent.
        rvAnnex.isNestedScrollingEnabled = false
    }

    private fun setupToolbar() {
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.str_tv_title_announcement_detail)
    }

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun showRecord(data: Record) {
        data?.let {
            findViewById<TextView>(R.id.tv_announce_title).text = it.title
            findViewById<TextView>(R.id.tv_department_name).text = it.createOrganization
            // The push-time label text and the time value are joined directly, with no separator
            // added.
            findViewById<TextView>(R.id.tv_push_time).text = getString(R.string.str_tv_push_time) + it.publishedTime
            findViewById<QMUIRoundButton>(R.id.btn_label).text = it.noticeType
            findViewById<TextView>(R.id.tv_content).text = it.description
            // 设置附件数据
            it.docAttachments?.let { attachments ->
                attachmentAdapter.setList(attachments.filterNotNull())
            }
        }

    }

    /**
     * Left empty, so loading requests show no indicator on this screen.
     */
    override fun showLoading(isLoading: Boolean) {
    }

}
