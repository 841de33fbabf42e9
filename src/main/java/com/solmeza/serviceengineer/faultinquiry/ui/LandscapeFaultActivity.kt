/*
 * Shows one list of fault codes from a FaultCodeDetailBean passed in the launching Intent, with
 * the "type" extra choosing between the current and history lists. initData reads both extras and
 * attaches the adapter to the RecyclerView. It then wires the close button and sets the title and
 * list for the chosen type. All views are fetched through getViewById, which caches lookups in
 * viewCache. A type other than "1" or "2" leaves the title and the list as the layout defines
 * them.
 */
package com.solmeza.serviceengineer.faultinquiry.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.StatusBarUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.faultinquiry.adapter.FaultCodeListAdapter
import com.solmeza.serviceengineer.faultinquiry.bean.FaultCodeDetailBean
import com.solmeza.serviceengineer.home.Presenter.CommentPresenter

class LandscapeFaultActivity : BaseMvpActivity<Any, CommentPresenter>() {

    /** 故障码详情 **/
    private var faultCodeDetail : FaultCodeDetailBean ?= null
    /** 1、当前故障码 2、历史故障码  **/
    private var type = ""

    //故障码列表
    private val adapter by lazy { FaultCodeListAdapter() }


    override fun getLayoutId(): Int {
        return R.layout.activity_landscape_list
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // The non-null cast means a missing or differently typed "faultCodeDetailBean" extra
        // throws here instead of yielding null.
        faultCodeDetail = intent.getSerializableExtra("faultCodeDetailBean") as FaultCodeDetailBean
        type = intent.getStringExtra("type") ?: ""
        //故障码列表
        (getViewById(R.id.fault_code_list) as RecyclerView?)?.apply {
            layoutManager = LinearLayoutManager(this@LandscapeFaultActivity)
            adapter = this@LandscapeFaultActivity.adapter
        }

        //收起弹窗
        (getViewById(R.id.change_screen) as ImageView).setOnClickListener {
            // Closing the screen only finishes the activity and passes no result back.
            this@LandscapeFaultActivity.finish()
        }

        //设置为故障码列表
        when(type){
            "1" -> {
                (getViewById(R.id.tv_name) as TextView).apply {
                    text = "当前故障码"
                    textSize = 16f
                }
                // Type "1" fills the list from faultList, while type "2" below uses
                // faultLatestList; a null bean passes null to setList.
                adapter.setList(faultCodeDetail?.faultList)
            }
            "2" -> {
                (getViewById(R.id.tv_name) as TextView).apply {
                    text = "历史故障码"
                    textSize = 16f
                }
                adapter.setList(faultCodeDetail?.faultLatestList)
            }
        }


    }


    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): CommentPresenter {
        return CommentPresenter()
    }

    val viewCache = mutableMapOf<Int, View>() // 用于缓存已找到的视图
    /**
     * Returns the cached view for the id, or looks it up with findViewById and caches it only when
     * found, so an id missing from the layout is searched again on each call and yields null.
     */
    fun getViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
