package contract

import android.content.Context
import app.mvp.View2
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestDetailBean

/** The repair-suggestion detail screen, as RepairSuggestDetailPresenter drives it. */
interface RepairSuggestView2 : View2 {
    val context: Context?
    fun showDetail(rsult: RepairSuggestDetailBean)
}
