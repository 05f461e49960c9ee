/*
 * Creates Continuation objects for code that cannot suspend, such as Java callers. One variant
 * discards its result; the other reports success, value and exception to a Consumer on a chosen
 * coroutine context.
 */
package continuation

import dispatchers.CoroutineDispatchers
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

object Continuations {

  @JvmStatic
  fun noOpContinuation(): Continuation<Any?> {
    return object : Continuation<Any?> {
      override val context: CoroutineContext
        get() = CoroutineDispatchers.defaultContext();

      override fun resumeWith(result: Result<Any?>) {
        // no-op.
      }

    }
  }

  @JvmStatic
  fun forCallback(onFinished: Consumer<CompletionResult>): Continuation<Any?> {
    // Gives Java a one-argument form, since the default parameter below yields no extra overload
    // without @JvmOverloads.
    return forCallback(onFinished, CoroutineDispatchers.defaultContext())
  }

  @JvmStatic
  fun forCallback(
    onFinished: Consumer<CompletionResult>,
    context: CoroutineContext =
      CoroutineDispatchers.defaultContext()
  ): Continuation<Any?> {
    return object : Continuation<Any?> {
      override val context: CoroutineContext
        get() = context

      override fun resumeWith(result: Result<Any?>) {
        // On success the value is set and the exception is null; on failure the value is null and
        // the exception is set.
        onFinished.accept(CompletionResult(result.isSuccess, result.getOrNull(), result.exceptionOrNull()))
      }

    }
  }

}
