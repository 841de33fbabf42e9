/*
 * Feeds hand-built response envelopes straight into three observer types and records what reaches
 * onSuccess and what reaches the view's showError. RecordingView keeps the error messages, and its
 * other callbacks do nothing. onNext is called directly, with no stream or threading, so results
 * can be checked immediately.
 */
package net.bravelin

import app.mvp.View2
import app.network.BaseObserver
import app.network.ResponseBean
import com.solmeza.serviceengineer.basepackage.bean.BaseConsoleResponse
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The envelope rules every screen's data goes through. */
@RunWith(RobolectricTestRunner::class)
class ResponseObserverTest {

    private class RecordingView : View2 {
        val errors = mutableListOf<String>()
        var refreshes = 0
        override fun showError(errorMsg: String) { errors.add(errorMsg) }
        override fun showMessage(msg: String) {}
        override fun showLoading() {}
        override fun setRefreshing2(b: Boolean) {}
        override fun onRefreshComplete() { refreshes++ }
    }

    /**
     * Builds a BaseResponse with only result, code and errorMessage set.
     */
    private fun response(result: String?, code: Int, errorMessage: String? = null) =
        BaseResponse().apply { this.result = result; this.code = code; this.errorMessage = errorMessage }

    /**
     * Each call uses a fresh anonymous observer whose onSuccess collects into the returned list,
     * so deliveries don't mix.
     */
    private fun deliver(item: Any, view: View2): List<Any> {
        val delivered = mutableListOf<Any>()
        object : ResponseObserver<Any>(view) {
            override fun onSuccess(data: Any) { delivered.add(data) }
        }.onNext(item)
        return delivered
    }

    @Test
    fun succeedOrCode200IsDeliveredAndAnythingElseIsAnError() {
        val view = RecordingView()
        // Either result SUCCEED with code 0, or code 200 with no result, counts as success.
        val succeed = response("SUCCEED", 0)
        val code200 = response(null, 200)
        assertEquals(listOf(succeed), deliver(succeed, view))
        assertEquals(listOf(code200), deliver(code200, view))
        assertEquals(emptyList<String>(), view.errors)

        // A FAILED result with code 500 delivers nothing and passes its errorMessage to showError.
        assertEquals(emptyList<Any>(), deliver(response("FAILED", 500, "库存不足"), view))
        assertEquals(listOf("库存不足"), view.errors)

        view.errors.clear()
        // A value that is not an envelope reports a fixed type-error message instead.
        assertEquals(emptyList<Any>(), deliver("not an envelope", view))
        assertEquals(listOf("类型不对"), view.errors)
    }

    @Test
    fun consoleEnvelopeCountsSuccessOrCode200() {
        val view = RecordingView()
        val delivered = mutableListOf<Any>()
        val observer = object : ConsoleObserver<BaseConsoleResponse>(view) {
            override fun onSuccess(data: BaseConsoleResponse) { delivered.add(data) }
        }
        // success alone is enough; the 403 below has no success flag, so its errorMessage goes to
        // showError.
        val ok = BaseConsoleResponse().apply { success = true }
        observer.onNext(ok)
        observer.onNext(BaseConsoleResponse().apply { code = 403; errorMessage = "无权限" })
        assertEquals(listOf<Any>(ok), delivered)
        assertEquals(listOf("无权限"), view.errors)
    }

    @Test
    fun crmEnvelopeReportsErrorDescription() {
        val view = RecordingView()
        val delivered = mutableListOf<ResponseBean>()
        val observer = object : BaseObserver<ResponseBean>(view) {
            override fun onSuccess(t: ResponseBean) { delivered.add(t) }
        }
        val ok = ResponseBean()
        observer.onNext(ok)
        // With error set, the view gets error_description rather than error; a bare ResponseBean
        // counts as success.
        observer.onNext(ResponseBean().apply { error = "invalid_grant"; ErrorCode = 1; error_description = "密码错误" })
        assertEquals(listOf(ok), delivered)
        assertEquals(listOf("密码错误"), view.errors)
    }
}
