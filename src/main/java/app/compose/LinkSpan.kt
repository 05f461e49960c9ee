/*
 * A clickable text span that passes each click, along with its stored url and title, to an
 * optional callback.
 */
package app.compose

import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(
    private val url: String,
    private val title: String,
    private val clickCallback: ((view: View, url: String, title: String) -> Unit)?,
) : ClickableSpan() {
    override fun onClick(view: View) {
        clickCallback?.invoke(view, url, title)
    }
}
