/*
 * View contract for errors, messages, loading and refresh state.
 */
package app.mvp

interface View2 {

    fun showError(errorMsg: String)

    fun showMessage(msg: String)

    fun showLoading()
    fun setRefreshing2(b: Boolean)

    fun onRefreshComplete()

    object ViewDefaults {
        // Returns false for every argument, null included.
        @JvmStatic
        fun isAttached(view: View2?): Boolean = false
    }
}
