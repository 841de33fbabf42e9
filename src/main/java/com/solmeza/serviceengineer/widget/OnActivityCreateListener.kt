package com.solmeza.serviceengineer.widget

import com.solmeza.serviceengineer.workorder.bean.Campaigns

/** The service campaign picked in SelectActivityDialog, to raise a campaign fault for. */
interface OnActivityCreateListener {
    fun onActivitySelected(campaingnBean: Campaigns?)
}
