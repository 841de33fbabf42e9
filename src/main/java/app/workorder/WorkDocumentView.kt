/*
 * Declares two callbacks, showWorkDocuments and showWorkDocument, and each hands a screen a
 * WorkDocmentBean.
 */
package app.workorder

import app.mvp.View2
import com.solmeza.serviceengineer.workorder.bean.WorkDocmentBean

interface WorkDocumentView : View2 {
    fun showWorkDocuments(body: WorkDocmentBean)
    fun showWorkDocument(body: WorkDocmentBean)
}
