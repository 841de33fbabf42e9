/*
 * Describes an invocable declaration's signature and modifiers; call takes positional arguments,
 * callBy takes arguments keyed by Parameter.
 */
package app.reflect

interface Callable<out R> : Annotated {
    val name: String
    val parameters: List<Parameter>
    val returnType: Type
    val typeParameters: List<TypeParameter>
    val visibility: Visibility?
    fun call(vararg args: Any?): R
    fun callBy(args: Map<Parameter, Any?>): R
    val isOpen: Boolean
    val isFinal: Boolean
    val isAbstract: Boolean
    val isSuspend: Boolean
}
