package paywall.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivan.api.model.component.TextComponent

class FixedHeightModifier(
    private val textComponent: TextComponent,
    private val useDp: Boolean,
) {

    @Composable
    fun applyModifier(modifier: Modifier): Modifier {

        // The height comes from the text component's fixedHeight and is converted by
        // toFixedSizeDp, which also receives useDp.
        val newModifier: Modifier = modifier.height(textComponent.fixedHeight.toFixedSizeDp(useDp))

        return newModifier
    }
}
