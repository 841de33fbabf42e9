/*
 * Adds infix, inline, external and operator flags to a callable that is also a Kotlin Function.
 */
package app.reflect

interface SimpleFunction<out R : Any?> : Callable<R>, Function<R> {
    val isInfix: Boolean
    val isInline: Boolean
    val isExternal: Boolean
    val isOperator: Boolean
    override val isSuspend: Boolean
}
