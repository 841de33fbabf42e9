/*
 * Parts-inquiry list callbacks: per-status counts, pages of entries flagged as load-more, branch
 * choices for a dialog, and a switch for the retry action of the empty view.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.partsearch.bean.PartDrawBean
import com.solmeza.serviceengineer.partsearch.bean.PartDrawNum

/** The parts-inquiry list, as PartDrawNumPresenter drives it. */
interface PartDrawNumView : View2 {
    fun updateStatusCounts(result: PartDrawNum)
    fun showPartDraws(isLoadMore: Boolean, result: PartDrawBean)
    fun showBranchDialog(barnch: BranchCompany)
    fun setEmptyRetryEnabled(enable: Boolean)
    fun hideLoading()
}
