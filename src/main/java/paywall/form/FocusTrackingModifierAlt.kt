package paywall.form

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.b_2
import b1.n_2

/**
 * Pass the same state instance each time. A different instance replaces the cached listener.
 */
class FocusTrackingModifierAlt(private val state: MutableState<Boolean>) :
    Function3<Modifier, Composer, Int, Modifier> {

    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        return applyFocusTracking(modifier, composer, changed)
    }

    fun applyFocusTracking(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        composer.startReplaceableGroup(1753148867)
        // The listener is fetched inside this group so its cache slot keeps a fixed position.
        val resultModifier = b_2.a(modifier, focusStateHandlerTwo(state, composer))
        composer.endReplaceableGroup()

        return resultModifier
    }

    // Keeps one listener per state instance across recompositions
    private fun focusStateHandlerTwo(flagState: MutableState<Boolean>, composer: Composer): (n_2) -> Unit {
        // This nested group must close before the outer group in applyFocusTracking ends.
        composer.startReplaceableGroup(-1292580308)
        val listener: (n_2) -> Unit = composer.cache(composer.changed(flagState)) {
            FocusStateCallback(flagState)
        }
        composer.endReplaceableGroup()
        return listener
    }
}
