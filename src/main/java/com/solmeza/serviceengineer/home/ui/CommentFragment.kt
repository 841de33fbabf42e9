/*
 * Gives the base MVP fragment the fragment_comment layout and a new CommentFragPresenter. initData
 * and onDestroyView add no steps of their own beyond the base class.
 */
package com.solmeza.serviceengineer.home.ui

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.home.Presenter.CommentFragPresenter

class CommentFragment : BaseMvpFragment<Any, CommentFragPresenter>()  {

    override fun getLayoutId(): Int {
        return R.layout.fragment_comment
    }

    override fun initData() {

    }

    override fun createPresenter(): CommentFragPresenter {
        return CommentFragPresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
