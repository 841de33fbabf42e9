package app.util.functions

/**
 * Function with three arguments; the variance matches the lower arities.
 */
interface Function3<in P1, in P2, in P3, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    operator fun invoke(arg1: P1, arg2: P2, arg3: P3): R
}
