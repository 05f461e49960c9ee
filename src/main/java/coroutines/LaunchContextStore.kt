package coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine contexts work is launched in: workContext for work off the main thread.
 */
open class LaunchContextStore {
    open fun workContext(): CoroutineContext = Dispatchers.IO
}
