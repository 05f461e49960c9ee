/*
 * Shows a Material 3 alert dialog in which the title, the message and the confirm button each
 * appear only when their values are given.
 */
package app.paywall.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun CustomAlertDialog(title: String?, message: String?, confirmText: String?,onClick: (() -> Unit)? = null) {

    // Dismiss requests do nothing, so the dialog stays up while it is composed.
    AlertDialog(
        onDismissRequest = EmptyAction,
        confirmButton = {
            confirmText?.let {
                // The button needs both confirmText and onClick; if either is null, the confirm
                // slot stays empty.
                onClick?.let { it1 ->
                    TextButton(
                        onClick = it1,
                        content = AlertButtonText(it)
                    )
                }
            }
        },
        title = {
            title?.let { Text(text = it, style = MaterialTheme.typography
                .headlineSmall) }
        },
        text = {
            message?.let { Text(text = it, style = MaterialTheme.typography
                .bodyMedium) }
        }
    )
}
