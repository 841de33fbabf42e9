/*
 * Shows one feedback record read-only. initData takes feedbackId from the intent extras and asks
 * the presenter to load it. showFeedBackDetail, the view callback, then fills in phone, content,
 * photos and status. Photos go into a four-column grid, and clicking one opens a viewer over a
 * copy of the photo list from the last bound result.
 */
package com.solmeza.serviceengineer.home.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base.AttachmentOpener
import app.base.CacheManager
import app.base.StatusBarUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.FeedBackDetailPresenter
import com.solmeza.serviceengineer.home.adapter.PhotoGridAdapter
import com.solmeza.serviceengineer.home.bean.FeedBackDetaileBean
import com.solmeza.serviceengineer.home.bean.FeedBackPhoneBean
import kotlinx.android.synthetic.main.activity_feed_back_detaile.*
import kotlinx.android.synthetic.main.layout_common_toolbar.*
import briderix.FeedBackDetailView

class FeedBackDetaileActivity : BaseMvpActivity<FeedBackDetailView, FeedBackDetailPresenter>(),
    FeedBackDetailView {
    override fun getLayoutId(): Int = R.layout.activity_feed_back_detaile

    override fun setupStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    private var feedbackId = ""
    val photoAdapter by lazy {
        PhotoGridAdapter(
            R.layout.item_note_photo,
            ArrayList(),
            1
        )
    }


    /**
     * Kept alongside the adapter so copyPhotos can give the viewer the photos from the last bound
     * result. It is nullable because it takes data.photos directly.
     */
    private var feedbackPhones: List<FeedBackPhoneBean>? = ArrayList()
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A missing extra becomes an empty id, which is still sent to the presenter.
        feedbackId = intent.extras?.getString("feedbackId","") ?: ""
        mPresenter?.loadFeedbackDetail(feedbackId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        tv_title.text = resources.getString(R.string.feed_back_detaile)
        iv_back.setOnClickListener {
            finish()
        }
        initRecyclerView()

    }

    override fun createPresenter(): FeedBackDetailPresenter {
        return FeedBackDetailPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The "page_main" view array in CacheManager is cleared after the base teardown.
        CacheManager.clearViewArray("page_main")
    }

    private fun initRecyclerView() {
        feedback_recyclerView?.layoutManager = GridLayoutManager(this, 4)
        feedback_recyclerView?.adapter = photoAdapter
        with(photoAdapter) {
            setOnAddPhotoListener { }
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                // The tapped position is stored on the item as bigImageId before the viewer is
                // built, so the viewer receives that index along with the full list.
                item.bigImageId = position.toLong()
                AttachmentOpener.createFeedBackViewer(
                    this@FeedBackDetaileActivity,
                    item,
                    copyPhotos()
                ).show()
            }
            setEmptyView(R.layout.layout_empty)
        }
    }

    /**
     * Returns a new list holding every photo, or an empty list when feedbackPhones is null or
     * empty. The viewer therefore never gets null and never shares the field's list.
     */
    fun copyPhotos(): List<FeedBackPhoneBean> {
        val list = ArrayList<FeedBackPhoneBean>()
        if (feedbackPhones != null && feedbackPhones!!.size > 0) {
            list.addAll(feedbackPhones!!)
        }
        return list
    }


    override fun showFeedBackDetail(data: FeedBackDetaileBean) {
        bindFeedbackDetail(data)
    }

    fun bindFeedbackDetail(data: FeedBackDetaileBean) {
        phone_tv.text = data.phone
        dec_et.text = data.content
        feedbackPhones = data.photos
        photoAdapter.setList(data.photos)
        // Status 0, 1 and 2 map to pending, in progress and completed. Any other value leaves the
        // label as it was.
        when (data.dealStatus) {
            0 ->  feedback_state.text = "待处理"
            1 ->  feedback_state.text = "处理中"
            2 ->  feedback_state.text = "已完成"
        }

        // Only completed feedback shows the handling-result rows, and every other status hides
        // them.
        if (2 == data.dealStatus){
            deal_status_title.visibility = View.VISIBLE
            deal_status_context.visibility = View.VISIBLE
            deal_status_context_tv.text=data.dealContent
        }else{
            deal_status_title.visibility = View.GONE
            deal_status_context.visibility = View.GONE
        }
    }

}
