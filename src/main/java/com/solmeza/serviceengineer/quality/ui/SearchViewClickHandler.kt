/*
 * Routes a search-view click carrying VIN and engine code to the presenter's fuzzy device lookup.
 */
package com.solmeza.serviceengineer.quality.ui

import android.view.View
import com.solmeza.serviceengineer.R

internal class SearchViewClickHandler(private val activity: QualityAddActivity) : (View, String, String) -> Unit {

    fun onSearchViewClick(view: View, vin: String, code: String) {
        // Only the btn_search id triggers loadVinOrEngineCode; other view ids, or a missing
        // presenter, leave the call out.
        when (view.id) {
            R.id.btn_search -> QualityAddActivity.getPresenter(activity)?.loadVinOrEngineCode(vin, code)
        }
    }

    override operator fun invoke(p1: View, p2: String, p3: String) {
        onSearchViewClick(p1, p2, p3)
    }
}
