/*
 * Chains shimmerEffect onto the receiver modifier; the lambda runs only inside composition.
 */
package paywall2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import paywall.animations.shimmerEffect

private val ImageModifierLambda: @Composable Modifier.() -> Modifier = {
  shimmerEffect()
}
