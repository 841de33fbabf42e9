package app.util.functions

/**
 * Function with four arguments; parameters are in-projected and R is out-projected.
 */
interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    operator fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4): R
}
