package app.paywall.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Content of the dialog's confirm button.
fun AlertButtonText(
    text: String
): @Composable RowScope.() -> Unit = {
    Text(
        text = text,
        color = MaterialTheme.colors.e(),
        style = MaterialTheme.typography.c()
    )
}
