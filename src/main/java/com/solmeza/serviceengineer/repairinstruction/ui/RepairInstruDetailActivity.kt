/*
 * Shows one repair instruction in detail. initViews reads the "id" extra and asks the presenter to
 * load it, and the presenter passes the result back through showDetail, which fills the text
 * views, label views and both lists. The attachment and video adapters are created lazily and
 * share their data with showDetail through setList. Tapping a video opens its URL in a web page,
 * and tapping a child view of an attachment asks the presenter to download that file.
 */
package com.solmeza.serviceengineer.repairinstruction.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.CacheManager
import app.base.StatusBarUtils
import contract.RepairInstrucDetailView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.repairinstruction.adapter.AnnexAdapter
import com.solmeza.serviceengineer.repairinstruction.adapter.OnlineVideoAdapter
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucDetailBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucListBean
import com.solmeza.serviceengineer.repairinstruction.presenter.RepairInstrutionDetailPresenter
import com.solmeza.serviceengineer.widget.LabelsView

/**
 * 维修指南详情
 */
class RepairInstruDetailActivity : BaseMvpActivity<RepairInstrucDetailView, RepairInstrutionDetailPresenter>(), RepairInstrucDetailView {
    /**
     * Each product label shows the product's remark, and a null product or a null remark gives an
     * empty label.
     */
    class ProductLabelProvider : LabelsView.LabelItemProvider<RepairInstrucListBean.KnowledgeProduct> {
        override fun getLabel(
            label: TextView?,
            index: Int,
            data: RepairInstrucListBean.KnowledgeProduct?
        ): CharSequence {
            return data?.remark?:""
        }
    }

    /**
     * Each car type string is shown as it is, and null becomes an empty label.
     */
    class CarTypeLabelProvider : LabelsView.LabelItemProvider<String> {
        override fun getLabel(
            label: TextView?,
            index: Int,
            data: String?
        ): CharSequence {
            return data?:""
        }

    }

    override fun getLayoutId() = R.layout.activity_repair_instru_detail
    override fun getContext() = this

    override fun showDetail(detailBean: RepairInstrucDetailBean) {
        // If the bean's data is null, nothing on screen changes.
        detailBean.data?.run {
            findViewById<TextView>(R.id.tv_announce_title).text = title
            findViewById<QMUIRoundButton>(R.id.btn_main_label).text = guideItemName
            findViewById<TextView>(R.id.tv_time).text = publishTime
            findViewById<TextView>(R.id.tv_content).text = content
            // With viewNum 12 this reads as the page_views string, then "12", then the times
            // string.
            findViewById<TextView>(R.id.tv_page_views).text = getString(R.string.page_views) + viewNum + getString(R.string.times)
            knowledgeSuggests?.let {
                // Provider names are appended with no separator, so "A" and "B" show as "AB".
                var spName = StringBuilder()
                it.forEach {
                    spName.append(it.serviceProviderName)
                }
                findViewById<TextView>(R.id.tv_contribution).text = getString(R.string.contribution) + spName
            }
            labelName?.apply {
                // An empty label name leaves lb_malfunction untouched, and a non-empty one becomes
                // a single label.
                if(length != 0){
                    listOf(labelName).apply {
                        findViewById<LabelsView>(R.id.lb_malfunction).setLabels(this)
                    }
                }
            }
            knowledgeProducts?.apply {
                findViewById<LabelsView>(R.id.lb_range).setLabelsWithProvider(this,
                    ProductLabelProvider()
                )
            }
            knowledgeAttachmentList?.apply {
                // Ids are reassigned as 0, 1, 2 and so on in list order, which overwrites any ids
                // the items already carry.
                var id = 0L
                forEach {
                    it.id = id
                    id ++
                }
                annexAdapter.setList(this)
            }
            // INVISIBLE hides the heading but keeps its space, and this happens for a null list as
            // well as an empty one.
            if(knowledgeVideos.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_online_class).visibility = View.INVISIBLE
            }
            knowledgeVideos?.let {
                onlineVideoAdapter.setList(it)
            }
            // Splitting "A,B" gives two labels, while "A," gives "A" and an empty label.
            if(carType != null && carType.isNotEmpty()) {
                carType.split(",").apply {
                    findViewById<LabelsView>(R.id.lb_car_type).setLabelsWithProvider(
                        this,
                        CarTypeLabelProvider()
                    )
                }
            }
        }
    }
    override fun initInject() {
        //沉浸透明状态栏
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.detail_of_repair_plan)

        // Without an "id" extra no load is requested, so showDetail is never called from here.
        intent.getStringExtra("id")?.apply {
            getPresenter()?.loadDetail(this)
        }

        // Despite its id, this vertical list holds the attachments, not the videos.
        findViewById<RecyclerView>(R.id.rv_video).apply {
            layoutManager = LinearLayoutManager(this@RepairInstruDetailActivity)
            adapter = annexAdapter
            setHasFixedSize(true)
        }

        // The online videos scroll horizontally.
        findViewById<RecyclerView>(R.id.rv_online_video).apply {
            layoutManager = LinearLayoutManager(this@RepairInstruDetailActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = onlineVideoAdapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the cached view array stored under "page_main" once the screen is destroyed.
        CacheManager.clearViewArray("page_main")
    }

    override fun createPresenter() = RepairInstrutionDetailPresenter()

    /**
     * The adapter is built on first use, so initViews creates it and later setList calls in
     * showDetail reuse the same instance.
     */
    val onlineVideoAdapter by lazy {
        OnlineVideoAdapter().apply {
            // 设置点击事件
            setOnItemClickListener { adapter, view, position ->
                getItem(position).attachmentUrl?.apply {
                    MainWebViewActivity.start(this@RepairInstruDetailActivity, this)
                }

            }
        }
    }
    val annexAdapter by lazy {
        AnnexAdapter().apply {
            // This listens for child views inside an item, not the whole row, so a download starts
            // only from those children. An attachment named "manual" with suffix "pdf" is saved as
            // "manual.pdf".
            setOnItemChildClickListener { adapter, view, position ->
                getItem(position)?.apply {
                     getPresenter()?.downloadFile(attachmentUrl,"${name}.${attachmentSuffix}")
                }
            }
        }
    }




    companion object
}
