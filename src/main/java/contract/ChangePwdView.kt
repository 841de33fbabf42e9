/*
 * Passes the server response of a successful password change to the screen.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

interface ChangePwdView : View2 {
    fun onSuccess(result: BaseResponse)
}
