/*
 * Parts-inquiry detail callbacks. The view lends its Context and receives the detail and the
 * branch-company labels, plus two separate responses: one for a commit and one general success.
 */
package contract

import android.content.Context
import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.partsearch.bean.PartSearchDetailBean

/** The parts-inquiry detail, as PartSearchDetailPresenter drives it. */
interface PartSearchDetailView : View2 {
    fun getContext(): Context
    fun showPartSearchDetail(detailBean: PartSearchDetailBean)
    fun showLabels(sysDictCode: BranchCompany)
    fun onCommitSuccess(result: BaseResponse)
    fun onSuccess(response: BaseResponse)
}
