/*
 * Callbacks the parts-inquiry presenter makes into the form. All eight are abstract, so a screen
 * must implement each one, even those its flow never triggers.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.partsearch.bean.PartSearchDetailBean
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.VinBean

/** The new or draft parts-inquiry form, as AddPartSearchPresenter drives it. */
interface AddPartSearchView : View2 {
    fun onSuggestNumLoaded(suggestNum: GeneratorSuggestNum)
    fun onDetailLoaded(detailBean: PartSearchDetailBean)
    fun onBranchCompanyLoaded(branchCompany: BranchCompany)
    fun onSubmitSuccess(result: BaseResponse)
    /**
     * The attachmentId comes back alongside the response, which tells the view which attachment
     * this delete answer belongs to.
     */
    fun onDeleteSuccess(result: BaseResponse, attachmentId: String)
    fun onImageUploaded(result: UpTechImag)
    fun addEmptyAttachment()
    fun onVinLoaded(vin: VinBean)
}
