/*
 * Shows a paged history of watermarked photos and lets the user pick some to share or save to the
 * album. The presenter loads pages and reports back through showWaterItem, which passes them to
 * fillPagedList with this screen's adapter, list and refresh layout. Picking an item writes its
 * bitmap to a file and records the content Uri and file path under the item's id; unpicking
 * removes both. Whether photoUris holds anything decides the selected flag, which controls the
 * share and save buttons and their colours.
 */
package com.solmeza.serviceengineer.home.ui

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.WaterMarkHistoryPresenter
import com.solmeza.serviceengineer.home.adapter.WaterHistoryAdapter
import com.solmeza.serviceengineer.home.bean.WaterItemBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.nav.fillPagedList
import app.nav.getAppString
import app.nav.initToolBarWithColor
import app.nav.setupRecyclerView
import briderix.WaterItemView
import app.apply.LoadMoreFooterView
import app.util.Logger
import paging.PagedResult
import app.base.CustomToast
import app.util.BitmapFileUtil
import app.util.ShareUtils
import app.util.WaterMarkLauncher

/**
 *  带图水印页面
 */
class WaterMarkHistoryActivity :
    BaseMvpActivity<WaterItemView, WaterMarkHistoryPresenter>(),
    WaterItemView, SwipeRefreshLayout.OnRefreshListener, OnClickListener {
    /**
     * Created lazily with an empty list; initViews first touches it, and fillPagedList fills it
     * later.
     */
    val adapter: WaterHistoryAdapter by lazy { WaterHistoryAdapter(R.layout.item_water, arrayListOf()) }
    /**
     * Set only in the selection callback from photoUris being non-empty; while false, both action
     * buttons do nothing when tapped.
     */
    var selected: Boolean = false
    /**
     * Keyed by item id, so picking the same id again replaces its Uri; the share button reads its
     * values.
     */
    val photoUris: MutableMap<String, Uri> = mutableMapOf()

    /**
     * Uses the same keys as photoUris and is updated beside it; the save button reads its values
     * as file paths.
     */
    val photoPaths: MutableMap<String, String> = mutableMapOf()

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun showWaterItem(data: PagedResult<WaterItemBean>) {
        fillPagedList(
            data,
            baseQuickAdapter = adapter,
            recyclerView = findViewById<SwipeRecyclerView>(R.id.history_recyclerview),
            swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.waterRefreshLayout),
        )

    }


    override fun createPresenter(): WaterMarkHistoryPresenter {
        return WaterMarkHistoryPresenter()
    }

    /**
     * Wires the toolbar, pull-to-refresh, list, adapter callbacks and buttons, then asks the
     * presenter for the first page.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.initToolBarWithColor(
            getAppString(R.string.title_cyclist_list),
            rightOnClickListener = {},
            onBack = { finish() })

        //监听下拉刷新完毕
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.waterRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(this)

        val recyclerView = findViewById<SwipeRecyclerView>(R.id.history_recyclerview)
        recyclerView.setupRecyclerView(layoutManger = LinearLayoutManager(this), bindAdapter = adapter)
        adapter.loadMoreModule.loadMoreView = LoadMoreFooterView()
        // With auto load off, the next page is requested only when the footer's listener fires,
        // which calls loadMoreData.
        adapter.loadMoreModule.isAutoLoadMore = false
        adapter.loadMoreModule.setOnLoadMoreListener { loadMoreData() }
        adapter.setEmptyView(R.layout.empty_view)
        // Stores the tapped position in bigImageId and opens the viewer over every item loaded so
        // far, taken from getWaterItems.
        adapter.setBigImageListener { position, waterItemBean ->
            waterItemBean.bigImageId = position.toLong()
            //跳转大图页面
            WaterMarkLauncher.createImageViewer(
                this@WaterMarkHistoryActivity,
                clickedData = waterItemBean,
                allData = getWaterItems()
            ).show()
        }

        // An isSelect of 1 saves the bitmap and stores its Uri and path, and 2 removes them. Any
        // other value leaves both maps as they are, but the button state is still recalculated.
        adapter.setClickItemListener { isSelect, bitmap, id, _ ->
            when (isSelect) {
                1 -> {
                    val bitmapFile = BitmapFileUtil.saveBitmap(this@WaterMarkHistoryActivity, bitmap)
                    val imageContentUri =
                        BitmapFileUtil.getImageContentUri(this@WaterMarkHistoryActivity, bitmapFile)
                    photoUris[id] = imageContentUri
                    photoPaths[id] = bitmapFile.absolutePath
                }

                2 -> {
                    photoUris.remove(id)
                    photoPaths.remove(id)
                }
            }
            // Posted to the UI thread because the buttons' colours and backgrounds change here,
            // and this callback may run on another thread.
            runOnUiThread {
                //判断分享保存按钮状态
                selected = photoUris.isNotEmpty()
                if (selected) {
                    updateActionButtons(true)
                } else {
                    updateActionButtons(false)
                }
            }
        }

        val shareText = findViewById<TextView>(R.id.share_text)
        val savetext = findViewById<TextView>(R.id.save_ablum_text)
        shareText.setOnClickListener(this)
        savetext.setOnClickListener(this)

        // Passing true asks for the first page, and onRefresh does the same; loadMoreData passes
        // false for the next page.
        presenter?.waterHistoryList(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_water_history
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.share_text -> {
                if (selected) {
                    // Collects every stored Uri in the map's iteration order and shares them
                    // together.
                    val filenames = ArrayList<Uri>()
                    for (entry in photoUris) {
                        filenames.add(entry.value)
                    }
                    ShareUtils.shareImages(this, imageUris = filenames)
                }
            }

            R.id.save_ablum_text -> {
                if (selected) {
                    // Hands each stored file path to saveToAlbum, then shows one toast once the
                    // loop has finished.
                    val iterator = photoPaths.iterator()
                    while (iterator.hasNext()) {
                        val bitmap = iterator.next().value
                        Logger.log("iterator.next().value:${bitmap}")
                        BitmapFileUtil.saveToAlbum(applicationContext, bitmap)
                    }
                    CustomToast(application, "已保存至相册").show()
                }
            }
        }
    }


    /**
     * Returns an empty list when there is no presenter or the live data has no value yet.
     */
    fun getWaterItems(): List<WaterItemBean> = presenter?.historyLiveData?.value?.dataList() ?: ArrayList()

    override fun onRefresh() {
        presenter?.waterHistoryList(true)
        // Stops the refresh spinner 5000 ms later whether or not the reload has answered by then.
        Handler().postDelayed({
            findViewById<SwipeRefreshLayout>(R.id.waterRefreshLayout).setRefreshing(false)
        }, 5000)
    }

    /**
     * True shows the green style meaning the buttons can be used, and false shows the grey style.
     */
    fun updateActionButtons(flag: Boolean) {
        //可以点击分享时（图片已转成BitMap）
        if (flag) {
            findViewById<TextView>(R.id.save_ablum_text).setTextColor(resources.getColor(R.color.r_007A37))
            findViewById<TextView>(R.id.share_text).setBackground(resources.getDrawable(R.drawable.rect_gradet_green));
        } else {
            findViewById<TextView>(R.id.save_ablum_text).setTextColor(resources.getColor(R.color.bg_text_gray))
            findViewById<TextView>(R.id.share_text).setBackground(resources.getDrawable(R.drawable.shape_rectangle_gray))
        }
    }

    private fun loadMoreData() {
        presenter?.waterHistoryList(false)
    }
}
