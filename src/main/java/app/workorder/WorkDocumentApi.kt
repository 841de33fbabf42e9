/*
 * Declares a paged work document request, by page, size and type, that returns an Observable.
 */
package app.workorder

import app.mvp.LifecycleListener
import com.solmeza.serviceengineer.workorder.bean.WorkDocmentBean
import io.reactivex.Observable

interface WorkDocumentApi : LifecycleListener {
    fun requestWorkDocuments(page: Int, size: Int, type: String): Observable<WorkDocmentBean>
}
