/*
 * Supplies a fresh default CrmNoticeRequest each time it is invoked, for use as a lazy
 * initialiser.
 */
package com.solmeza.serviceengineer.announcement.ui

import com.solmeza.serviceengineer.announcement.bean.CrmNoticeRequest

internal object DefaultRequestFactory : Function0<CrmNoticeRequest> {
    override fun invoke() = CrmNoticeRequest()
}
