/*
 * Lists three capture reasons: subtyping, incorporation, or an expression.
 */
package app.types.capture

enum class CaptureReason {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION,
}
