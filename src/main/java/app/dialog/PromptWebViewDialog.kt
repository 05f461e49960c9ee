package app.dialog

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The paywall button's terms dialog (written from its caller): [title], the page at [url] in a WebView (none when the
 * url is null), and one button labelled [buttonLabel]; the button and a dismiss request both call [onDismiss].
 */
@Composable
fun PromptWebViewDialog(title: String?, url: String?, buttonLabel: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(buttonLabel) } },
        title = title?.let { { Text(it) } },
        text = {
            AndroidView(
                factory = { context -> WebView(context).apply { url?.let { loadUrl(it) } } },
                modifier = Modifier.fillMaxWidth().height(400.dp),
            )
        },
    )
}
