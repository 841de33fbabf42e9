package contract

import android.content.Context
import app.mvp.View2
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucDetailBean

/** The native knowledge detail screen, as RepairInstrutionDetailPresenter drives it. */
interface RepairInstrucDetailView : View2 {
    fun getContext(): Context
    fun showDetail(detailBean: RepairInstrucDetailBean)
    fun initInject()
}
