package app.coroutines

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object TaskAwait {

    /**
     * Awaits the given [Task] in a suspend coroutine.
     */
    suspend fun <T> awaitTask(task: Task<T>): T {
        // Passing null means cancelling the coroutine leaves the task running.
        return awaitTask(task, null)
    }

    /**
     * Awaits the given [Task] in a suspend coroutine, cancelling the token source
     * when the coroutine is cancelled.
     */
    private suspend fun <T> awaitTask(task: Task<T>, cancellationTokenSource: CancellationTokenSource?): T {
        // fast path
        if (task.isComplete) {
            val e = task.exception
            return if (e == null) {
                // A cancelled task carries no exception, so it is checked only after the exception
                // test.
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                } else {
                    task.result
                }
            } else {
                throw e
            }
        }
        return suspendCancellableCoroutine { cont ->
            task.addOnCompleteListener(DirectExecutor) { task ->
                val e = task.exception
                if (e == null) {
                    // Task cancellation cancels the coroutine rather than resuming it with a
                    // value.
                    if (task.isCanceled) cont.cancel() else cont.resume(task.result)
                } else {
                    cont.resumeWithException(e)
                }
            }
            // The token source is cancelled only if one was given and the coroutine is cancelled
            // before completion.
            if (cancellationTokenSource != null) cont.invokeOnCancellation { cancellationTokenSource.cancel() }
        }
    }

    /** Runs the task's completion listener on the thread that completes the task. */
    private object DirectExecutor : Executor {
        override fun execute(command: Runnable) = command.run()
    }
}
