package paywall.ui

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivan.api.model.component.TextComponent

class FixedWidthModifier(
    private val textComponent: TextComponent,
    private val useDp: Boolean,
) {

    @Composable
    fun applyModifier(modifier: Modifier): Modifier {

        // The width comes from the text component's fixedWidth and is converted by toFixedSizeDp,
        // which also receives useDp.
        val newModifier: Modifier = modifier.width(textComponent.fixedWidth.toFixedSizeDp(useDp))

        return newModifier
    }
}
