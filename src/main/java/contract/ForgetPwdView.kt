/*
 * Password-reset callbacks: a countdown tick in seconds, the reset response, and a
 * GeneratorSuggestNum result.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum

interface ForgetPwdView : View2 {
    fun updateCountdown(seconds: Int)
    fun onResetSuccess(baseResponse: BaseResponse)
    fun showSuggestNum(suggestResult: GeneratorSuggestNum)
}
