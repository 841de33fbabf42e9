/*
 * Presenter contract, contravariant in V, so a Presenter<View2> serves wherever a presenter of any
 * View2 subtype is expected.
 */
package app.mvp

interface Presenter<in V : View2> {

    fun attachView(view: V)

    fun detachView()
}
