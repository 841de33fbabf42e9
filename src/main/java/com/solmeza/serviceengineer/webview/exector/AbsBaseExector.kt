/*
 * Base state for every native action executor, all set by WzWebView just before execute: action
 * name, bridge callback, activity class, raw JSON, tag and callback flag. Subclasses add their own
 * fields, which the JSON parse fills.
 */
package com.solmeza.serviceengineer.webview.exector

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solmeza.serviceengineer.webview.bean.CommonJsBean

/**
 * 执行h5任务的抽象类
 */
abstract class AbsBaseExector : CommonJsBean.IWebActionExector {

    var action: String = ""
    var function: CallBackFunction? = null //H5传值过来的回调
    var isCallback: Int = 0 //是否需要回调给H5
    var mExectorClazz: Class<*>? = null // 用于处理获取token所需
    var sourceData: String = ""
    var uniqueClickTag: String = ""
    var isCancel: Boolean = false
    /**
     * Once function is null, a later reply from this executor cannot reach the page.
     */
    override fun onDestry() {
        if (function != null) {
            function = null
        }
    }

    open fun getExectorClazz(): Class<*>? {
        return mExectorClazz
    }

    open fun setExectorClazz(mExectorClazz: Class<*>?) {
        this.mExectorClazz = mExectorClazz
    }

    open fun getIsCallback(): Int {
        return isCallback
    }

    open fun setIsCallback(callback: Int) {
        isCallback = callback
    }

    open fun setSoureData(data: String) {
        sourceData = data
    }
}
