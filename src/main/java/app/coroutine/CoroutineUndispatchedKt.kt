/*
 * Runs a suspending block directly on the calling thread, without any dispatch, and then routes
 * its outcome. startCoroutineUndispatched hands a returned value or a thrown exception to the
 * completion itself. runSuspendBlock instead returns to its own caller: COROUTINE_SUSPENDED as is,
 * otherwise the result after it has passed through completion.P.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.s_2
import kotlinx.coroutines.internal.x_2
import tb.s1_2
import tb.y_2

public fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // the block starts inside the thread context of the completion
        val oldValue = x_2.c(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            // Inside finally, so x_2.a gets back the saved value even when the block throws.
            x_2.a(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes actualCompletion later by itself; resuming it here as well would
    // complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

public fun <T, R> runSuspendBlock(completion: s_2<in T>, receiver: R, block: suspend R.() -> T): Any? {

    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
    } catch (e: Throwable) {
        y_2(e)
    }


    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = completion.P(result)
        when {
            state === s1_2.b -> COROUTINE_SUSPENDED
            state is y_2 -> throw state.a
            else -> s1_2.h(state)
        }
    }

}
