/*
 * Declares callbacks that deliver the unassigned list, the assigned-car list or an error message.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.AssignedCarBean
import com.solmeza.serviceengineer.mainwz.bean.NoAssignBean

interface NoAssignView: View2{
    fun showNoAssignError(message: String)

    fun showNoAssign(noAssignList: List<NoAssignBean>)

    fun showAssignedCars(assignedCarList: List<AssignedCarBean>)
}
