package app.paywall.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
fun CustomAlertDialog(title: String?, message: String?, confirmText: String?,onClick: (() -> Unit)? = null) {

    // Back presses and outside taps are ignored; the caller closes the dialog by leaving it out of
    // composition.
    AlertDialog(
        onDismissRequest = EmptyAction,
        confirmButton = {
            confirmText?.let {
                // The confirm button appears only when both confirmText and onClick are non-null.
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
                .d()) }
        },
        text = {
            message?.let { Text(text = it, style = MaterialTheme.typography
                .f()) }
        }
    )
}
