/*
 * Turns each emitted carousel index into the matching slide, stores it in the shared reference and
 * the initial state, then hands the component's onChange to the handler; a null gate makes every
 * emit do nothing.
 */
package paywall2

import com.mirivan.api.model.component.CarouselContainerComponent
import com.mirivan.api.model.paywall.InitialState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import paywall.ui.notifyChange

internal class ActiveSlideCollector(
    private val gate: Any?,
    private val refHolder: Ref.ObjectRef<Map<Any, Any>?>,
    private val slides: MutableList<Map<Any, Any>>,
    private val handler: (Any) -> Unit,
    private val component: CarouselContainerComponent,
    private val selections: MutableList<Map<Any, Any>>,
    private val initialState: InitialState?
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        if (gate != null) {
            // Throws if value is outside selections; when no slide is equal to the selection, the
            // reference becomes null.
            refHolder.element = slides.find { it == selections[value] }
            initialState?.let { state ->
                refHolder.element?.let { state.setActiveSlide(it) }
            }
            handler.notifyChange(component.onChange, component = component)
        }
    }
}
