package app.util.functions

/**
 * Function with no arguments; R is covariant, so a subtype result fits.
 */
interface Function0<out R> : Function<R> {
    /** Invokes the function. */
    operator fun invoke(): R
}
