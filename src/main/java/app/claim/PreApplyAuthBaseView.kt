/*
 * Declares what a pre-apply auth screen implements beyond View2: loading and refresh state, a
 * total count, list and detail display for PreApplyAuthBean and ReplaySearchBean, apply entry
 * data, submit success, and an error callback that still receives a PreApplyAuthBean.
 */
package app.claim

import app.mvp.View2
import com.solmeza.serviceengineer.claim.bean.ApplyExtryBean
import com.solmeza.serviceengineer.claim.bean.PreApplyAuthBean
import com.solmeza.serviceengineer.claim.bean.ReplaySearchBean

interface PreApplyAuthBaseView : View2 {
    fun showLoading2()

    fun showPreApplyAuth(bean: PreApplyAuthBean)

    fun setRefreshing3(refreshing: Boolean)

    fun showTotalCount(count: Int)

    fun showReplaySearch(sparesParamBean: ReplaySearchBean)

    fun onSubmitSuccess()

    fun showPreApplyAuthDetail(bean: PreApplyAuthBean)

    fun showReplaySearchDetail(spareParamBean: ReplaySearchBean)

    fun showApplyEntry(bean: ApplyExtryBean)

    fun showPreApplyAuthError(bean: PreApplyAuthBean)

}
