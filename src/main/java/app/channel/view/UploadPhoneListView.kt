/*
 * Declares callbacks for a phone-upload list screen: unassigned and assigned car lists, plus
 * upload outcomes. showUploadSuccess, showUploadFailure, showUploadSubmitError and
 * showPhoneUploaded each receive the full UploadPhoneBean. List errors and phone errors receive
 * only a message.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import com.solmeza.serviceengineer.mainwz.bean.AssignedCarBean
import com.solmeza.serviceengineer.mainwz.bean.NoAssignBean

interface UploadPhoneListView: View2{
    fun showListError(message: String)

    fun showUploadSuccess(uploadResult: UploadPhoneBean)

    fun showUploadFailure(uploadResult: UploadPhoneBean)

    fun showPhoneUploaded(uploadResult: UploadPhoneBean)

    fun showPhoneError(message: String)

    fun showNoAssignedList(noAssignList: List<NoAssignBean>)

    fun showUploadSubmitError(uploadResult: UploadPhoneBean)

    fun showAssignedCarList(assignedCarList: List<AssignedCarBean>)
}
