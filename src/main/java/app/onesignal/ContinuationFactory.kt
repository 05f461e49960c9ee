/*
 * Adapts coroutine continuations for callers outside coroutines, such as Java code. One
 * continuation ignores its result; the others pack the outcome into a ContinuationResult and pass
 * it to a Consumer, using the W_2.c() context unless a context is given.
 */
package app.onesignal

import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import yg.W_2

object ContinuationFactory {
    @JvmStatic
    fun emptyContinuation(): Continuation<Any?> {
        return object : Continuation<Any?> {
            override val context: CoroutineContext
                get() = W_2.c()

            /**
             * Both a value and an exception are dropped without notice.
             */
            override fun resumeWith(result: Result<Any?>) {}
        }
    }

    @JvmStatic
    fun createContinuation(onFinished: Consumer<ContinuationResult?>): Continuation<Any?> {
        return createContinuationWithContext(onFinished)
    }

    @JvmStatic
    fun createContinuationWithContext(onFinished: Consumer<ContinuationResult?>, context: CoroutineContext = W_2.c()): Continuation<Any?> {
        return object : Continuation<Any?> {
            override fun resumeWith(result: Result<Any?>) {
                val success = result.isSuccess
                // A successful call with a null value leaves both data and failure null.
                val data = if (result.isFailure) null else result.getOrNull()
                val failure = result.exceptionOrNull()
                val continuationResult = ContinuationResult(success, data, failure)

                onFinished.accept(continuationResult)
            }

            override val context: CoroutineContext
                get() = context
        }
    }
}
