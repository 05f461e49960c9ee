package paywall.ui

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivan.api.model.component.TextComponent

/**
 * Height modifier applied through [g] with its default argument.
 */
object FixedHeightModifier {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        // Called with no arguments, so the result never varies by caller.
        return modifier.fillMaxHeight()
    }

    @Composable
    fun applyModifier(textComponent: TextComponent, useDp: Boolean, modifier: Modifier): Modifier {

        // The height comes from the text component's fixedHeight and is converted by
        // integerToDp, which also receives useDp.
        val newModifier: Modifier = modifier.height(textComponent.fixedHeight.integerToDp(useDp))

        return newModifier
    }
}
