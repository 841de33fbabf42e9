/*
 * Applies a claim the user picked: it stores the claim on the activity, asks the presenter to load
 * its detail by id, and locks the claim search input.
 */
package com.solmeza.serviceengineer.quality.ui

import com.solmeza.serviceengineer.quality.bean.QualityData

internal class ClaimDataLoadedHandler(private val activity: QualityAddActivity) : (QualityData?) -> Unit {

    fun onDataLoaded(data: QualityData?) {

        // A null result changes nothing, so the search input stays editable.
        if (data != null) {
            activity.qualityData = data
            QualityAddActivity.getPresenter(activity)?.loadQualityDetail(data.id)

            //数据填充之后，索赔单输入变为不可用
            activity.searchEditable = false
        }
    }

    override operator fun invoke(p1: QualityData?) {
        onDataLoaded(p1)
    }
}
