@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ThreadContextKt
import kotlinx.coroutines.internal.u_2
import kotlinx.coroutines.t1_2
import kotlinx.coroutines.x_2

/**
 * Starts the block in the current thread with the completion's thread context applied.
 */
public fun <T> (suspend () -> T).startCoroutine(
    completion: Continuation<T>
) {
    // Every outcome below goes to the probed wrapper, never to completion directly.
    val wrapperCompletion = probeCoroutineCreated(completion)

    val result = try {
        val context = completion.context
        val oldState = ThreadContextKt.c(context, null)
        try {
            startCoroutineUninterceptedOrReturn(wrapperCompletion)
        } finally {
            // oldState is handed back in finally, whether the block returns, suspends or throws.
            ThreadContextKt.a(context, oldState)
        }
    } catch (e: Throwable) {
        // A synchronous throw reaches the completion as a failure instead of propagating to the
        // caller.
        wrapperCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the wrapper itself later; resuming here as well would complete it
    // twice.
    if (result === COROUTINE_SUSPENDED) return
    wrapperCompletion.resumeWith(Result.success(result as T))
}

/**
 * Starts the block with a receiver in the current thread with the completion's thread context applied.
 */
public fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R, completion: Continuation<T>
) {
    // Same steps as the receiverless overload above.
    val wrapperCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        val oldState = ThreadContextKt.c(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, wrapperCompletion)
        } finally {
            ThreadContextKt.a(context, oldState)
        }
    } catch (e: Throwable) {
        wrapperCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result === COROUTINE_SUSPENDED) return
    wrapperCompletion.resumeWith(Result.success(result as T))
}

/**
 * Starts the block in the current thread without touching the thread context.
 */
public fun <T> (suspend () -> T).startCoroutineUndispatched(
    completion: Continuation<T>
) {
    val wrapperCompletion = probeCoroutineCreated(completion)
    val result = try {
        // Unlike startCoroutine, no thread context call wraps this first run.
        startCoroutineUninterceptedOrReturn(wrapperCompletion)
    } catch (e: Throwable) {
        wrapperCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result === COROUTINE_SUSPENDED) return
    wrapperCompletion.resumeWith(Result.success(result as T))
}

/**
 * Starts the block with a receiver in the current thread without touching the thread context.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R, completion: Continuation<T>
) {
    val wrapperCompletion = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(receiver, wrapperCompletion)
    } catch (e: Throwable) {
        wrapperCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result === COROUTINE_SUSPENDED) return
    wrapperCompletion.resumeWith(Result.success(result as T))
}

/**
 * Runs [block] undispatched in this coroutine and returns its final state,
 * or [COROUTINE_SUSPENDED] when it has not completed yet.
 */
public fun <T, R> u_2<in T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    S0()
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A synchronous throw is not rethrown here; it is wrapped and passed to s0 like a returned
        // value.
        x_2(e, false)
    }
    // Both COROUTINE_SUSPENDED from the block and t1_2.b from s0 reach the caller as
    // COROUTINE_SUSPENDED.
    if (result !== COROUTINE_SUSPENDED) {
        val state = this.s0(result)
        if (state !== t1_2.b) {
            if (state is x_2) throw state.a
            return t1_2.h(state)
        }
    }
    return COROUTINE_SUSPENDED
}

/**
 * Like [startUndispatchedOrReturn], but when this coroutine was cancelled by its own timeout
 * the block's own result is returned instead of the timeout exception.
 */
public fun <T, R> u_2<in T>.startUndispatchedOrReturnIgnoreTimeout(receiver: R, block: suspend R.() -> T): Any? {
    S0()
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        x_2(e, false)
    }
    if (result !== COROUTINE_SUSPENDED) {
        val state = this.s0(result)
        if (state !== t1_2.b) {
            if (state is x_2) {
                val exception = state.a
                // Only a TimeoutCancellationException whose coroutine is this very one is
                // swallowed; any other exception, or another coroutine's timeout, is rethrown.
                if (exception !is TimeoutCancellationException || exception.coroutine !== this) throw exception
                // On its own timeout the block's outcome wins: its exception is rethrown,
                // otherwise its raw value is returned without passing through t1_2.h.
                if (result is x_2) throw result.a
                return result
            }
            return t1_2.h(state)
        }
    }
    return COROUTINE_SUSPENDED
}
