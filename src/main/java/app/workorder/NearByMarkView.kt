/*
 * Declares one callback that hands nearby mark data to a screen.
 */
package app.workorder

import app.mvp.View2
import com.solmeza.serviceengineer.workorder.bean.NearByMark

interface NearByMarkView : View2 {
    fun showNearByMark(bean: NearByMark)
}
