/*
 * Declares a single-file fault image upload keyed by id and vehicle that returns an Observable;
 * the interface also extends LifecycleListener.
 */
package app.workorder

import app.mvp.LifecycleListener
import com.solmeza.serviceengineer.workorder.bean.UploadFaultImg
import io.reactivex.Observable
import java.io.File

interface FaultImageApi : LifecycleListener {
    fun uploadFaultImage(
        id: String, vehicle_id: String,
        iscarfault: Boolean,
        part: File
    ): Observable<UploadFaultImg>

}
