/*
 * Shows one repair suggestion, picked by the "id" intent extra. initData asks the presenter to
 * load it, and the presenter calls back showDetail with a RepairSuggestDetailBean that fills the
 * text views and two attachment lists. Each list has its own lazily built AnnexAdapter. Tapping a
 * row opens a video player or image viewer in onItemClick, and tapping a child view asks the
 * presenter to download the file. The reply block is filled only when the status is "REPLY".
 */
package com.solmeza.serviceengineer.repairinstruction.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.repairinstruction.adapter.AnnexAdapter
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestDetailBean
import com.solmeza.serviceengineer.repairinstruction.presenter.RepairSuggestDetailPresenter
import app.nav.AppUtils
import contract.RepairSuggestView2
import app.util.Logger
import app.base.AttachmentOpener
import app.base.CacheManager
import app.base.FileUtils
import app.base.StatusBarUtils

class RepairSuggestDetailActivity :
    BaseMvpActivity<RepairSuggestView2, RepairSuggestDetailPresenter>(), RepairSuggestView2,OnItemClickListener  {
    override fun getLayoutId(): Int {
        return R.layout.activity_repair_suggest_detail
    }
    override val context: Context?
        get() = this

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // If the extra is missing, no load is requested and the screen keeps its layout defaults.
        val id = intent.getStringExtra("id")
        id?.let {

            presenter?.loadDetail(it)
        }
        // Reading annexAdapter here is its first access, so the lazy block runs now and registers
        // this activity as its item-click listener.
        findViewById<RecyclerView>(R.id.rv_photo).apply {
            layoutManager = LinearLayoutManager(this@RepairSuggestDetailActivity)
            adapter = annexAdapter
        }
        findViewById<RecyclerView>(R.id.rv_reply).apply {
            layoutManager = LinearLayoutManager(this@RepairSuggestDetailActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            // Nested scrolling is turned off, so this horizontal list does not join in the
            // vertical scrolling of its parent.
            isNestedScrollingEnabled = false
            adapter = replyAdapter
        }
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.repair_Suggest)
    }

    override fun createPresenter(): RepairSuggestDetailPresenter {
        return RepairSuggestDetailPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun showDetail(rsult: RepairSuggestDetailBean) {
        val data = rsult.data

        if (data != null) {
            findViewById<TextView>(R.id.tv_create_time).text = data.createTime
            findViewById<TextView>(R.id.tv_enginer_name).text = data.createBy
            findViewById<TextView>(R.id.vin_num).text =  "VIN:"+data.vin
            findViewById<TextView>(R.id.tv_fali_name).text = data.phone
            findViewById<TextView>(R.id.tv_suggest_content).text = data.suggestContent
            annexAdapter.setList(data.suggestAttachments)
            findViewById<TextView>(R.id.tv_branch_name).text = getString(R.string.branchCompanyName)+data.branchCompanyName
            findViewById<TextView>(R.id.tv_car_type).text = getString(R.string.carType)+data.carType
            // A null status skips this branch, so neither reply view nor visibility is changed.
            data.status?.let {
                when (it) {
                    "REPLY" -> {
                        findViewById<TextView>(R.id.tv_fault_num).text = data.faultCode
                        findViewById<TextView>(R.id.tv_fault_model).text = data.faultType
                        findViewById<TextView>(R.id.tv_reply_content).text = data.replyContent
                        // INVISIBLE keeps the space of the attachment row, unlike the GONE used
                        // below for the whole reply block.
                        if (data.replayAttachments.isNullOrEmpty()) {
                            findViewById<LinearLayout>(R.id.ll_reply_annex).visibility =
                                View.INVISIBLE
                        } else {
                            replyAdapter.setList(data.replayAttachments)
                        }
                    }
                    else -> {
                        // Any status other than "REPLY" removes the reply block, and GONE means it
                        // takes no layout space.
                        findViewById<LinearLayout>(R.id.ll_reply).visibility = View.GONE
                    }
                }
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Each time this screen is destroyed, CacheManager drops the view array kept under the
        // "page_main" key.
        CacheManager.clearViewArray("page_main")
    }

    override fun setStatusBar() {
        StatusBarUtils.applyStyle(this, null)
    }

   /**
    * Row taps go to onItemClick. Child taps download the attachment under the name + "." + suffix,
    * so name "brake" and suffix "jpg" give "brake.jpg".
    */
   private  val annexAdapter: AnnexAdapter by lazy {
       AnnexAdapter().apply {
           setOnItemClickListener(this@RepairSuggestDetailActivity)
           setOnItemChildClickListener { adapter, view, position ->
               Logger.log("${annexAdapter.getItem(position)}")
               annexAdapter.getItem(position)?.let {
                   presenter?.downloadFile(it.attachmentUrl, it.name + "." + it.attachmentSuffix)
               }
           }
       }
    }
    /**
     * This is wired the same way as annexAdapter but backs the horizontal reply list, filled only
     * for "REPLY".
     */
    private  val replyAdapter: AnnexAdapter  by lazy {
        AnnexAdapter().apply {
            setOnItemClickListener(this@RepairSuggestDetailActivity)
            setOnItemChildClickListener { adapter, view, position ->
                Logger.log("${replyAdapter.getItem(position)}")

                replyAdapter.getItem(position)?.let {
                    presenter?.downloadFile(it.attachmentUrl, it.name + "." + it.attachmentSuffix)
                }
            }
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is read from whichever adapter was tapped, so one handler serves both lists,
        // and adapter.data hands that list to the image viewer.
        val replayAttachments = (adapter as AnnexAdapter).getItem(position)
        // The video check runs first, so a URL that passes both checks opens the player. A URL
        // that passes neither only shows the not-supported toast.
        if (FileUtils.isVideoFile(replayAttachments.attachmentUrl)) {
            PlayVideoActivity.start(this, replayAttachments.attachmentUrl)
        }else if(FileUtils.isImageFile(replayAttachments.attachmentUrl)){
            AttachmentOpener.createReplayViewer(this, replayAttachments, adapter.data).show()
        } else {
            AppUtils.showToast(this, getString(R.string.not_support_fiel))
        }
    }
}
