/*
 * Maps each bridge action name to the AbsBaseExector subclass that handles it, and exposes that
 * table read-only.
 */
package registry

import com.solmeza.serviceengineer.webview.exector.AbsBaseExector
import com.solmeza.serviceengineer.webview.exector.ClueDetailExector
import com.solmeza.serviceengineer.webview.exector.GetLoginExector
import com.solmeza.serviceengineer.webview.exector.GetTokenExector
import com.solmeza.serviceengineer.webview.exector.NavigateBackExector
import com.solmeza.serviceengineer.webview.exector.NewClueExector
import com.solmeza.serviceengineer.webview.exector.OpenWebPageExector
import com.solmeza.serviceengineer.webview.exector.RefreshTokenExector
import com.solmeza.serviceengineer.webview.exector.SelectClueExector

/**
 * The actions a page may send through the bridge ({action, callback, data}), each with the
 * exector class its data is read into and run by.
 */
object ActionRegistry {

    /**
     * Keys must match the action text a page sends exactly. A lookup of any other name, including
     * one that differs only in case, finds no class.
     */
    private val actionClasses: Map<String, Class<out AbsBaseExector>> = mapOf(
        "getUserToken" to GetTokenExector::class.java,
        "refreshToken" to RefreshTokenExector::class.java,
        "getLogin" to GetLoginExector::class.java,
        "navigateBack" to NavigateBackExector::class.java,
        "openWebPage" to OpenWebPageExector::class.java,
        "clueDetail" to ClueDetailExector::class.java,
        "newClue" to NewClueExector::class.java,
        "selectClue" to SelectClueExector::class.java
    )

    /**
     * Hands out the same map on every call, and its type gives callers no way to change it.
     */
    fun getActionClasses(): Map<String, Class<out AbsBaseExector>> = actionClasses
}
