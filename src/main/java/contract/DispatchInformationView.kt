/*
 * Clue-dispatch screen callbacks: the dealer list and the dispatch result as text.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.truckhome.bean.DealerBean

/** 线索分派 */
interface DispatchInformationView : View2 {
    fun onDispatchResult(data: String)
    fun onDealersLoaded(data: List<DealerBean>)
}
