/*
 * Repair-guidance list callbacks: pinned top records, list pages split between refresh and
 * load-more callbacks, hooks for a failed load and for stopping the refresh, and repair-company
 * data.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.repairinstruction.bean.RepairCompanyBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInsTopListBean
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucListBean

/** The repair-guidance list screen, as RepairInstrutionPresenter drives it. */
interface RepairInstructionView : View2 {
    fun showTopList(repairCompanyBean: MutableList<RepairInsTopListBean.Data.Records>)
    fun showMoreList(repairCompanyBean: MutableList<RepairInstrucListBean.Data>)
    fun showRefreshList(repairCompanyBean: MutableList<RepairInstrucListBean.Data>)
    fun loadMoreFail(firstLoadData: Boolean)
    fun stopRefresh()
    fun showRepairCompany(repairCompanyBean: RepairCompanyBean)
}
