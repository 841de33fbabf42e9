/*
 * Announcement screen with two tabs, all and unread, whose titles and query keys are kept in
 * parallel lists by index. initView finds the DslTabLayout and installs a tab-selection callback.
 * The screen also holds the fragment list and a state adapter built from it and the titles; the
 * adapter is created lazily on first access.
 */
package com.solmeza.serviceengineer.home.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.angcyo.tablayout.DslTabLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.CommentPresenter
import com.solmeza.serviceengineer.workorder.adapter.WorkOrderFragmentStateAdapter
import app.base.StatusBarUtils

class CommentActivity : BaseMvpActivity<Any, CommentPresenter>() {
    val tabTitles: Array<String> = arrayOf("全部公告", "未读公告")
    /**
     * Index i holds the key for tabTitles[i], so both lists must keep the same order and length.
     */
    private val tabKeys: ArrayList<String> = arrayListOf("all", "unread")
    val fragments = arrayListOf<Fragment>()
    private val stateAdapter: WorkOrderFragmentStateAdapter by lazy {
        WorkOrderFragmentStateAdapter(this, fragments, tabTitles)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val dslTabLayout = findViewById<DslTabLayout>(R.id.tab_layout)
        dslTabLayout.apply {
            configTabLayoutConfig {
                onSelectIndexChange = { fromIndex, selectIndexList, reselect, fromUser ->
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_comment
    }

    override fun setStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null);
    }

    override fun createPresenter(): CommentPresenter {
        return CommentPresenter()
    }


}
