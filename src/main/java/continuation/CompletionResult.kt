package continuation

/** How a coroutine finished, as Continuations.forCallback hands it on: success, its value, its error. */
class CompletionResult(val isSuccess: Boolean, val value: Any?, val error: Throwable?)
