package paywall.form

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick

// The form components' screen-reader step (written from its calls): the children's semantics give way to the
// component's text, and its hint is announced as the tap action's label.
fun Modifier.clearAndSetDescription(text: String?, hint: String?): Modifier = clearAndSetSemantics {
    if (text != null) contentDescription = text
    if (hint != null) onClick(label = hint, action = null)
}
