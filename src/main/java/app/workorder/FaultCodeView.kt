/*
 * Declares the single callback through which a screen receives a FaultCodeBean.
 */
package app.workorder

import app.mvp.View2
import com.solmeza.serviceengineer.workorder.bean.FaultCodeBean

interface FaultCodeView : View2 {
    fun showFaultCode(bean: FaultCodeBean)
}
