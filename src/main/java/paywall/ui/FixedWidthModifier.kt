package paywall.ui

import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivan.api.model.component.TextComponent

/**
 * Width modifier used for percentage width values.
 */
object FixedWidthModifier {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        // Takes no arguments, so every caller gets the same modifier.
        return modifier.fillMaxWidth()
    }

    @Composable
    fun applyModifier(textComponent: TextComponent, useDp: Boolean, modifier: Modifier): Modifier {

        // The width comes from the text component's fixedWidth and is converted by integerToDp,
        // which also receives useDp.
        val newModifier: Modifier = modifier.width(textComponent.fixedWidth.integerToDp(useDp))

        return newModifier
    }
}
