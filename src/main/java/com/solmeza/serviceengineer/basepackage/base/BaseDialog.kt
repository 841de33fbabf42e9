/*
 * Runs dialog set-up in a fixed order: onCreate drops the title unless showTitle, sets the layout,
 * applies the cancel and full-screen options, then calls the view and listener hooks top to
 * bottom. Subclasses override only what they need.
 */
package com.solmeza.serviceengineer.basepackage.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog laid out from getLayoutId(); the set-up hooks run once its view exists.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract fun getLayoutId(): Int

    open fun isCancelable(): Boolean = true
    open fun isCancelOnTouchOutside(): Boolean = isCancelable()
    /**
     * onCreate reads only this one; by default it follows isCancelOnTouchOutside, which in turn
     * follows isCancelable.
     */
    open fun isCancelableOnTouchOutside(): Boolean = isCancelOnTouchOutside()
    open fun isFullScreen(): Boolean = false
    open fun showTitle(): Boolean = false
    open fun initView() {}
    open fun initViews() {}
    open fun bindViews() {}
    open fun initListeners() {}
    open fun bindListeners() {}

    fun getDialogContext(): Context = context

    /** The activity the dialog was made with. */
    fun getActivity(): Activity {
        var base = context
        // Unwraps wrapper contexts until an Activity appears; a context with no Activity under it
        // makes the cast below throw.
        while (base !is Activity && base is ContextWrapper) base = base.baseContext
        return base as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, or the window rejects the feature request.
        if (!showTitle()) requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        setCancelable(isCancelable())
        setCanceledOnTouchOutside(isCancelableOnTouchOutside())
        if (isFullScreen()) window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initView()
        initViews()
        bindViews()
        initListeners()
        bindListeners()
    }
}
