package contract

import app.mvp.View2
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestList

/** The repair-suggestion list screen, as RepairSuggestPresenter and its observers drive it. */
interface RepairSuggestView : View2 {
    fun showData(list: List<RepairSuggestList.Data.List>)
    fun stopRefresh()
    fun appendList(list: List<RepairSuggestList.Data.List>)
    fun showLoadMoreError()
    fun setRetryListener()
}
