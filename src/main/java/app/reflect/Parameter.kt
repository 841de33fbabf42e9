/*
 * Describes one parameter: nullable name, type, kind and an optional flag.
 */
package app.reflect

interface Parameter : Annotated {
    val name: String?
    val type: Type
    val kind: ParameterKind
    val isOptional: Boolean

    enum class ParameterKind { INSTANCE, EXTENSION_RECEIVER, VALUE }
}
