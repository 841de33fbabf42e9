/*
 * Remote-control screen callbacks: the current car state, the results of sending a command and of
 * its completion, a send-success flag, and control records flagged as refresh.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.finance.bean.CarState
import com.solmeza.serviceengineer.finance.bean.SendControlResult
import com.solmeza.serviceengineer.finance.bean.VehicleControlRecordDataBean

interface RemoteControlView : View2 {
    fun onCarStateLoaded(data: CarState)

    fun onSendControlResult(data: SendControlResult)

    fun onControlFinished(data: SendControlResult)

    fun onRecordsLoaded(data: List<VehicleControlRecordDataBean>, isRefresh: Boolean)

    fun onSendStatus(success: Boolean)
}
