/*
 * Sets the accessibility content description on a semantics node. A null description becomes an
 * empty string, so the property is set on every call.
 */
package paywall.component

import androidx.compose.ui.semantics.contentDescription

import androidx.compose.ui.semantics.SemanticsPropertyReceiver


internal class ContentDescriptionSemanticsLambda(
    private val contentDescription: String?
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = contentDescription ?: ""
    }
}
