/*
 * Runs as a coroutine body that moves the paywall to a pending route. When it navigates, it
 * records the page being left on the activity, clears the view model's navigation target and sets
 * the shared state to true.
 */
package paywall2

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.mirivan.api.model.PaywallPage
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class PageNavigationEffect(
    private val label: String,
    private val page: PaywallPage?,
    private val activity: ComponentPaywallBaseActivity,
    private val controller: NavHostController?,
    private val state: MutableState<Boolean>,
) : Function2<CoroutineScope, Continuation<Unit>, Any> {
    /**
     * For example, label "b" with page "a" navigates, while label "a" or an empty label leaves
     * everything untouched.
     */
    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<Unit>,
    ): Any {
        // Navigate only when a non-empty route differs from the current page
        if (label != page?.name && label.length > 0) {
            // A null page is recorded as an empty id.
            activity.setCurrentPageId(page?.name ?: "")
            controller?.navigate(label)
            activity.getViewModelOf().setNavigationTarget("")
            state.value = true
        }
        // Returns Unit as the result whether or not navigation happened.
        return Unit
    }
}
