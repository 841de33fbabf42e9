/*
 * Declares one callback that gives a screen SupplierBean data along with a Boolean flag.
 */
package app.workorder

import app.mvp.View2
import com.solmeza.serviceengineer.workorder.bean.SupplierBean

interface SupplierView : View2 {
    fun showSupplier(bean: SupplierBean, flag: Boolean)
}
