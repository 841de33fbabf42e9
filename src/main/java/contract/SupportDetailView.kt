package contract

import android.content.Context
import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import com.solmeza.serviceengineer.techsupport.bean.TechSupportBean

/**
 * A support request's detail screen as its presenter sees it: the thread, uploaded reply images
 * and the result of a reply or evaluation.
 */
interface SupportDetailView : View2 {
    fun getContext(): Context
    fun showSupportDetail(bean: TechSupportBean.Data)
    fun onUploadSuccess(data: UploadPhoneBean)
    fun onSubmitSuccess()
}
