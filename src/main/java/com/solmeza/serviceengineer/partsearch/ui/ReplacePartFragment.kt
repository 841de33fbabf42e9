/*
 * Searches replacement parts by the text in et_input: the search button passes that text to
 * presenter.loadReplacePart, and the presenter's answer arrives in showReplaceParts. Nothing loads
 * on open, so the list stays empty until the first search.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.partsearch.presenter.ReplacePartPresenter
import com.solmeza.serviceengineer.repairinstruction.adapter.ReplacePartAdapter
import com.solmeza.serviceengineer.repairinstruction.bean.ReplacePartBean
import contract.ApiHolder
import kotlinx.android.synthetic.main.fragment_replace_part.*

class ReplacePartFragment: BaseMvpFragment<ApiHolder, ReplacePartPresenter>(),ApiHolder {
    val adapter by lazy {
        ReplacePartAdapter()
    }

    override fun onPageEmpty() {

    }

    override fun createPresenter(): ReplacePartPresenter {
        return ReplacePartPresenter()
    }

    override fun showReplaceParts(partsCode: ReplacePartBean) {
        // Each result replaces the whole list; there is no paging or appending here.
        adapter.setNewList(partsCode.data)
    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_replace_part
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        iv_search.setOnClickListener {
            // The text is sent as typed, including an empty string, with no trimming.
            val s = et_input.text.toString()
            presenter?.loadReplacePart(s)
        }
        rv_replace.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@ReplacePartFragment.adapter
        }
    }




    companion object {
        fun createFragment(): ReplacePartFragment {
            return ReplacePartFragment()
        }
    }
}
