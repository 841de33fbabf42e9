/*
 * Routes a search click from the VIN and engine code view to the presenter's fuzzy device lookup.
 */
package com.solmeza.serviceengineer.quality.ui

import android.view.View
import com.solmeza.serviceengineer.R

internal class SearchClickHandler(private val activity: QualityAddActivity) : (View, String, String) -> Unit {

    fun onSearchClick(view: View, vin: String, code: String) {
        // Only the btn_search id triggers loadVinOrEngineCode; clicks from other views, or a
        // missing presenter, do nothing.
        when (view.id) {
            R.id.btn_search -> QualityAddActivity.getPresenter(activity)?.loadVinOrEngineCode(vin, code)
        }
    }

    override operator fun invoke(p1: View, p2: String, p3: String) {
        onSearchClick(p1, p2, p3)
    }
}
