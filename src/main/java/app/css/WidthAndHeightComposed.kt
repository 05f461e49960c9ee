/*
 * Turns a paywall component's size fields into one chained Compose modifier, using screen
 * dimensions from the current configuration. It is a hand-invoked composable function that
 * receives the composer and wraps its work in a single replaceable group. Bounds are applied
 * first, then explicit height and width, where strings act as percentage or fit-content keywords
 * and doubles become density-scaled dp, then fill steps for unset dimensions.
 */
package app.css

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.paywall.conditions.AlignmentPosition
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ImageComponent
import paywall.component.conditional

/**
 * Applies the component's size, min/max constraints and grow behaviour to a modifier.
 */
internal class WidthAndHeightComposed(
    val component: BasePaywallComponent,
    val allowGrow: Boolean,
    val preventHeightGrow: Boolean,
    val density: Float,
    val isRelative: Boolean,
    val fillWidth: Boolean,
    val fillHeight: Boolean,
) : Function3<Modifier, Composer, Int, Modifier> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ): Modifier {
        // Opens a replaceable group under a fixed key; the matching end call sits in the final
        // also block, so the group closes after the chain is built and before the modifier is
        // returned.
        composer.startReplaceableGroup(-1396409236)

        // The fields are copied into local vals so that the is String and is Double checks below
        // can smart-cast them.
        val height = component.height
        val width = component.width
        val minWidth = component.minWidth
        val maxWidth = component.maxWidth
        val minHeight = component.minHeight
        val maxHeight = component.maxHeight
        // Screen dimensions are read in dp from the ambient configuration; the width bound values
        // receive the screen width and the height bound values the screen height.
        val configuration = composer.consume(LocalConfiguration)
        val screenWidthDp = configuration.screenWidthDp.toFloat()
        val screenHeightDp = configuration.screenHeightDp.toFloat()
        // Each step runs only when its condition holds. Width grows to fill when it is unset and
        // either allowGrow or the component's grow flag is true, while height grows only on the
        // grow flag and only when preventHeightGrow is false.
        return modifier
            .conditional(
                enabled = minWidth != null,
                function = WidthModifier(minWidth, density, isRelative, screenWidthDp),
            ).conditional(
                enabled = maxWidth != null,
                function = HeightModifier(maxWidth, density, isRelative, screenWidthDp),
            ).conditional(
                enabled = minHeight != null,
                function = MinWidthModifier(minHeight, density, isRelative, screenHeightDp),
            ).conditional(
                enabled = maxHeight != null,
                function = MinHeightModifier(maxHeight, density, isRelative, screenHeightDp),
            ).conditional(
                enabled = height != null,
                function = {
                    if (height is String) {
                        // Percentage heights fill the available height, then fit-content is applied
                        conditional(
                            enabled = height.isPercentage,
                            function = { fillMaxHeight() },
                        )
                        .conditional(
                            enabled = height == "fitContent" && fillWidth && width is Double,
                            function = FitContentHeightModifier(fillHeight, isRelative, component),
                        )
                    } else {
                        // A numeric height is scaled by density before conversion: 100.0 at
                        // density 2.0 reaches toDp as 200.0, together with the isRelative flag.
                        if (height is Double) {
                            height(toDp(height * density, isRelative))
                        } else {
                            // Any other height type passes the modifier through unchanged.
                            this
                        }
                    }
                },
            ).conditional(
                enabled = width != null,
                function = {
                    if (width is String) {
                        // A percentage width fills the available width, except for an image whose
                        // alignment is anything but center, which wraps its content instead.
                        conditional(
                            enabled = width.isPercentage,
                            function = {
                                if (component is ImageComponent && component.alignment != AlignmentPosition.CENTER) {
                                    wrapContentSize()
                                } else {
                                    fillMaxWidth()
                                }
                            },
                        )
                    } else {
                        if (width is Double) {
                            // Scaled the same way as heights: width 50.0 at density 3.0 becomes
                            // toDp(150.0, isRelative).
                            width(toDp(width * density, isRelative))
                        } else {
                            this
                        }
                    }
                },
            ).conditional(
                width == null && (allowGrow || component.grow == true),
                GrowWidthModifier,
            ).conditional(
                height == null && component.grow == true && !preventHeightGrow,
                GrowHeightModifier,
            ).also {
                // This call must run exactly once per invocation to keep the composer's groups
                // balanced.
                composer.endReplaceableGroup()
            }
    }
}
