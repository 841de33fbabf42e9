package contract

import app.mvp.View2
import com.solmeza.serviceengineer.repairinstruction.bean.ReplacePartBean

/** The replacement-part lookup, as ReplacePartPresenter drives it. */
interface ApiHolder : View2 {
    fun showReplaceParts(partsCode: ReplacePartBean)
}
