/*
 * A Presenter over WaterItemView that loads the water history list.
 */
package briderix

import app.mvp.Presenter

interface WaterHistoryView : Presenter<WaterItemView> {

    /**
     * A call that omits currentIndex passes 10; implementations inherit that default and cannot
     * redeclare it.
     */
    fun waterHistoryList(isCloseLoading: Boolean, currentIndex : Int = 10)

}
