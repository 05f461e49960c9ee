/*
 * Turns each emitted page index into a selected slide, writes it to the shared Ref and the initial
 * state, then dispatches the component's onChange action.
 */
package paywall.component

import Bg.ValueCollector
import app.css.UIUtilsKt
import com.mirivan.api.model.component.CarouselContainerComponent
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.paywall.NamiSKU
import handlers.ActionTapHandler
import kotlin.jvm.internal.Ref

// Picks the slide matching the emitted index, stores it as the active slide and reports the change.
class CarouselSlideSelectionCollector(
    val slideId: String?,
    val selectedSlide: Ref.ObjectRef<Map<String, Any>?>,
    val slides: List<Map<String, Any>>,
    val actionHandler: ActionTapHandler<UserAction, NamiSKU?, String?, String?, String?, Unit>,
    val component: CarouselContainerComponent,
    val slideMaps: List<Any?>,
    val initialState: InitialState?,
) : ValueCollector<Int> {
    override suspend fun emit(value: Int) {
        // With a null slideId every emission is ignored.
        if (slideId != null) {
            // value must be a valid index into slideMaps or the get throws. Matching uses map
            // equality, so no match leaves the Ref null and setActiveSlide is skipped.
            selectedSlide.element = slides.firstOrNull { it == slideMaps[value] }
            selectedSlide.element?.let { initialState?.setActiveSlide(it) }

            // Dispatched even when no slide matched.
            UIUtilsKt.dispatchUserAction(actionHandler, component.onChange, null, null, null, 62)
        }
    }
}
