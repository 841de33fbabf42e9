package app.util.functions

/**
 * Function with one argument; P1 is contravariant, so a supertype handler fits.
 */
interface OneArgFunction<in P1, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    operator fun invoke(arg1: P1): R
}
