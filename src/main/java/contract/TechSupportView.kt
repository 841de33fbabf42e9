/*
 * Contract for the support-request form. The view supplies its Activity and the current general
 * code to the presenter. It receives support types, VIN data, a loaded general code, image upload
 * outcomes, deletions with their attachment ids, and the commit result.
 */
package contract

import android.app.Activity
import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.techsupport.bean.CommitTechSupp
import com.solmeza.serviceengineer.techsupport.bean.TechSuppTypeBean.Data.SupportTypeList
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.VinBean

/**
 * The raise-a-support-request screen as its presenter sees it.
 */
interface TechSupportView : View2 {
    fun getActivity(): Activity
    fun getGeneralCode(): String
    fun onCommitSuccess(bean: CommitTechSupp)
    fun onDeleteSuccess(msg: BaseResponse, attachmentId: String)
    fun onGeneralCodeLoaded(generalCode: String)
    fun onSupportTypesLoaded(supportTypes: List<SupportTypeList>)
    fun onUploadFailed()
    fun onUploadImageSuccess(currentImage: UpTechImag)
    fun onVinLoaded(vin: VinBean)
}
