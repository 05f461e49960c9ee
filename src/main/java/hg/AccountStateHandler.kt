package hg

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** One modifier step that a component applies while it composes (the paywall renderer's conditional steps). */
interface AccountStateHandler {
    @Composable
    fun invoke(modifier: Modifier): Modifier
}
