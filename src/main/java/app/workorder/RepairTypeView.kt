/*
 * Declares callbacks that deliver repair type data and fault principal data to a screen, and the
 * latter also passes through a Boolean flag.
 */
package app.workorder

import app.mvp.View2
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalBean
import com.solmeza.serviceengineer.workorder.bean.RepaireType

interface RepairTypeView : View2 {
    fun showRepairType(bean: RepaireType)
    fun showFaultPrincipal(bean: FaultPrincipalBean, flag: Boolean)
}
