/*
 * Delivers one page of carrier tasks, wrapped in PagedResult, to the list screen.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskList
import paging.PagedResult

interface CarrierListView : View2 {
    fun showTaskList(data: PagedResult<CarrierTaskList>)
}
