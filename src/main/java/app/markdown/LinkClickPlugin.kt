package app.markdown

import pf.a_2
import pf.g_2
import qf.c_2

class LinkClickPlugin(
    @JvmField val onLinkClick: ((String) -> Unit)?,
    @JvmField val linkColor: Int?
) : a_2() {

    override fun d(builder: c_2.a_2) {
        // When linkColor is null, the builder's own link color is kept.
        linkColor?.let { builder.D(it) }
    }

    override fun i(builder: g_2.b_2) {
        val onLinkClick = onLinkClick
        builder.i { widget, link ->
            onLinkClick?.invoke(link)
        }
    }
}
