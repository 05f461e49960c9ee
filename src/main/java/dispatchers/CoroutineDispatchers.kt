package dispatchers

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The context continuation.Continuations runs in when it is given none. */
object CoroutineDispatchers {
  @JvmStatic
  fun defaultContext(): CoroutineContext = Dispatchers.Default
}
