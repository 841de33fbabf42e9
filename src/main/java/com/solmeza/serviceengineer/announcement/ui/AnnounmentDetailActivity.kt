/*
 * Shows one announcement's detail and its attachment list, for the id passed through start.
 * initData asks the presenter to load the detail for that id, and the result comes back in
 * showDetail, which fills the header views and the attachment adapter. A child click on an
 * attachment row asks the presenter to download that attachment. The file name is built from the
 * attachment's name and suffix.
 */
package com.solmeza.serviceengineer.announcement.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.StatusBarUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.announcement.bean.AnnounceDetailBean
import com.solmeza.serviceengineer.announcement.presenter.AnnouncementDetailPresenter
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.repairinstruction.adapter.AnnexAdapter
import contract.AnnounmentDetailView

/**
 * 公告详情页面
 */
class AnnounmentDetailActivity : BaseMvpActivity<AnnounmentDetailView, AnnouncementDetailPresenter>(),
    AnnounmentDetailView {

    // 附件适配器，懒加载初始化并设置点击监听
    val annexAdapter by lazy {
        AnnexAdapter().apply {
            // The file name joins name and suffix with a dot, so name "manual" with suffix "pdf"
            // gives "manual.pdf".
            setOnItemChildClickListener { adapter, view, position ->
                getItem(position)?.let {item ->
                    presenter?.downloadFile(item.attachmentUrl, item.name + "." + item.attachmentSuffix)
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
            val intent = Intent(context, AnnounmentDetailActivity::class.java)
            // The extra key "id" must match the key that initData reads.
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_announment_detail

    override fun getContext(): Context = this

    override fun createPresenter(): AnnouncementDetailPresenter = AnnouncementDetailPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // 从Intent中获取公告ID并加载详情数据
        intent.getStringExtra("id")?.let { presenter?.loadDetail(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setupToolbar()
        // 初始化附件RecyclerView并设置Adapter
        val rvAnnex = findViewById<RecyclerView>(R.id.rv_annex)
        rvAnnex.adapter = annexAdapter
        rvAnnex.layoutManager = LinearLayoutManager(this)
        // With nested scrolling off, this list doesn't scroll by itself and leaves scrolling to
        // its parent.
        rvAnnex.isNestedScrollingEnabled = false
    }

    private fun setupToolbar() {
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.str_tv_title_announcement_detail)
    }

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun showDetail(bean: AnnounceDetailBean) {
        // If data is null, none of the views are changed.
        bean.data?.let {
            findViewById<TextView>(R.id.tv_announce_title).text = it.title
            findViewById<TextView>(R.id.tv_department_name).text = it.createOrganizationName
            // The push-time label text and the time value are joined directly, with no separator
            // added.
            findViewById<TextView>(R.id.tv_push_time).text = getString(R.string.str_tv_push_time) + it.publishedTime
            findViewById<QMUIRoundButton>(R.id.btn_label).text = it.noticeTypeName
            findViewById<TextView>(R.id.tv_content).text = it.description
            // 设置附件数据
            it.docAttachments?.let { attachments ->
                annexAdapter.setList(attachments)
            }
        }
    }


}
