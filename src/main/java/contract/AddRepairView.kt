/*
 * Contract for the repair-suggestion editor. Besides the result callbacks, the view must supply
 * the suggestion id and its Activity, which the presenter reads from the screen.
 */
package contract

import android.app.Activity
import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum
import com.solmeza.serviceengineer.repairinstruction.bean.RepairSuggestDetailBean
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.VinBean

/** The add or edit repair-suggestion screen, as AddRepairInstrutionPresenter drives it. */
interface AddRepairView : View2 {
    fun getSuggestId(): String
    fun getActivity(): Activity
    fun showVinInfo(vin: VinBean)
    fun showUploadSuccess(update: UpTechImag)
    fun showAddSuccess(baseResponse: BaseResponse)
    fun showUploadError()
    fun showSuggestNum(generatorSuggestNum: GeneratorSuggestNum)
    fun showSuggestDetail(rsult: RepairSuggestDetailBean)
    /**
     * As in the parts-inquiry form, the id of the deleted attachment is handed back together with
     * the response.
     */
    fun showDeleteSuccess(result: BaseResponse, attachmentId: String)
}
