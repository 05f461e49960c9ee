/*
 * A click passes the view, url and title to the callback; with a null callback, clicking does
 * nothing.
 */
package app.sku.template

import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(
    private val url: String,
    private val title: String,
    private val callback: ((View, String, String) -> Unit)?
) : ClickableSpan() {
    override fun onClick(widget: View) {
        callback?.invoke(widget, url, title)

    }
}
