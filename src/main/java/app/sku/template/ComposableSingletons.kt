/*
 * Builds one composable lambda when the object is first used and keeps it in a mutable property,
 * so every caller shares that instance unless it is reassigned. When run, the lambda either skips
 * its group or wraps a single drawing call in an optional trace section.
 */
package app.sku.template

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color

// Holds the shared composable lambda that draws the player's icon.
object ComposableSingletons {
    var iconLambda: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -1098785226,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1098785226, changed, -1,
                    "com.mirivan.paywall.ComposableSingletons\$NamiVideoPlayerActivityKt.lambda-1.<anonymous> (NamiVideoPlayerActivity.kt:133)"
                )
            }
            C0.U_2.b(

                E0.f_2.a(D0.a_2.a.a()),

                "",

                null,

                Color.Companion.i(),

                composer,

                3120,

                4
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
