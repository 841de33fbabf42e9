/*
 * Reports a phone upload to the view as either an error string or the returned bean.
 */
package briderix

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean

interface PhoneUploadView : View2 {
    fun showUploadError(result: String)
    fun showUploadPhone(uploadPhoneBean: UploadPhoneBean)
}
