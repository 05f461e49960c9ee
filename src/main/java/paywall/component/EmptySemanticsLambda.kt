/*
 * A semantics block that assigns nothing, so applying it leaves a node's accessibility properties
 * as they were.
 */
package paywall.component

import androidx.compose.ui.semantics.SemanticsPropertyReceiver


internal object EmptySemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Sets no semantics properties.
    }
}
