/*
 * Installs a Markwon theme link colour when one is given, and routes every link tap to the
 * supplied callback.
 */
package app.markdown

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.core.MarkwonTheme

class LinkClickPlugin(
    @JvmField val onLinkClick: ((String) -> Unit)?,
    @JvmField val linkColor: Int?
) : AbstractMarkwonPlugin() {

    override fun configureTheme(builder: MarkwonTheme.Builder) {
        linkColor?.let { builder.linkColor(it) }
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        val onLinkClick = onLinkClick
        // This replaces Markwon's default link resolver, so a tap does nothing when onLinkClick is
        // null.
        builder.linkResolver { widget, link ->
            onLinkClick?.invoke(link)
        }
    }
}
