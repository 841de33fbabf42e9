/*
 * Sends each changed keyword to the presenter as a VIN lookup; if there is no presenter, nothing
 * happens.
 */
package com.solmeza.serviceengineer.quality.ui

internal class KeywordChangeHandler(private val activity: QualityAddActivity) : (String) -> Unit {

    fun onKeywordChanged(it: String) {
        QualityAddActivity.getPresenter(activity)?.loadVinInfo(it)
    }

    override operator fun invoke(p1: String) {
        onKeywordChanged(p1)
    }
}
