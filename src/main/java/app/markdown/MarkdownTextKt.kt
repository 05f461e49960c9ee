/*
 * Renders a markdown string inside a Compose layout by hosting an Android TextView. MarkdownText
 * builds one Markwon instance with strikethrough, web-URL linkify and LinkClickPlugin. It uses
 * createTextView as the AndroidView factory to set the view's fixed styling. The update block then
 * re-applies the markdown, gravity, line limit and link handling on each recomposition.
 */
package app.markdown

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import android.text.util.Linkify
import com.mirivan.util.markdown.ColoredUrlSpan
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.linkify.LinkifyPlugin

@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    textStyle: TextStyle = LocalTextStyle.current,
    id: Int? = null,
    onClick: (() -> kotlin.Unit?)? = null,
    disableLinks: kotlin.Boolean = false,
    onLinkClick: ((String) -> Unit)? = null,
    onTextLayout: ((Int) -> kotlin.Unit?)? = null,
    linkColor: Int? = null,
    keepLinkColors: kotlin.Boolean = true,
    typeface: Typeface? = null
) {
    val context = LocalContext.current
    // remember has no keys, so the Markwon built on first composition keeps the first onLinkClick
    // and linkColor for the life of this call site.
    val markwon = remember {
        Markwon.builder(context)
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(LinkifyPlugin.create(Linkify.WEB_URLS))
            .usePlugin(LinkClickPlugin(onLinkClick, linkColor))
            .build()
    }

    // material3's content colour carries its own alpha (material 2's separate content alpha is refused)
    val secondaryColor = LocalContentColor.current

    // factory runs once per view, so colour, size, id, click listener and typeface are set only at
    // creation. update runs after creation and on each recomposition. onTextLayout receives
    // lineCount through post, after the view has laid out the new text.
    AndroidView(
        factory = { ctx ->
            createTextView(ctx, color, secondaryColor, fontSize, textAlign, maxLines, textStyle, id, onClick, typeface)
        },
        modifier = modifier,
        update = { textView ->
            markwon.setMarkdown(textView, markdown)
            textAlign?.let {
                // Justify and any other value fall back to START; with textAlign null, the gravity
                // is left unchanged.
                textView.gravity = when (it) {
                    TextAlign.Left, TextAlign.Start -> Gravity.START
                    TextAlign.Right, TextAlign.End -> Gravity.END
                    TextAlign.Center -> Gravity.CENTER
                    else -> Gravity.START
                }
            }

            if (disableLinks) {
                // This runs after setMarkdown on each update, so whatever movement method that
                // call leaves in place is dropped and links stop reacting to taps.
                textView.movementMethod = null
            }

            onTextLayout?.let { callback ->
                textView.post { callback(textView.lineCount) }
            }
            textView.maxLines = maxLines
            textView.isFocusable = false
            if(keepLinkColors == false) {
                // Swap plain URL spans for spans that apply the link color
                val spannable = SpannableString(textView.text)
                // This collects URLSpans across the whole text, both from markdown links and from
                // linkify.
                val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
                for (span in spans) {
                    // Each ColoredUrlSpan receives the url of the span it covers.
                    val coloredSpan = ColoredUrlSpan(linkColor, span.url)
                    // The original URLSpan stays attached over the same range, with no span flags.
                    spannable.setSpan(
                        coloredSpan,
                        spannable.getSpanStart(span),
                        spannable.getSpanEnd(span),
                        0
                    )
                }
                // The text is written back because SpannableString made a separate copy.
                textView.text = spannable
            }
        }
    )
}

fun createTextView(
    context: Context,
    color: Color,
    secondaryColor: Color,
    fontSize: TextUnit,
    textAlign: TextAlign?,
    maxLines: Int,
    textStyle: TextStyle,
    id: Int?,
    onClick: (() -> kotlin.Unit?)?,
    typeface: Typeface?
): TextView {
    // Unspecified color falls back to the style's color, then to the secondary color
    val color2 = if (color == Color.Unspecified)
        // For example, color Unspecified with a red style colour gives red; if both are
        // Unspecified, the LocalContentColor value is used.
        textStyle.color.takeIf { it != Color.Unspecified }
            ?: secondaryColor
    else {
        color
    }

    // An explicit fontSize or textAlign overrides the style's value, and otherwise the style's own
    // value is kept.
    var mergedStyle = textStyle.merge(
        TextStyle(
            color = color2,
            fontSize = if (fontSize != TextUnit.Unspecified) fontSize else textStyle.fontSize,
            textAlign = textAlign ?: textStyle.textAlign
        )
    )
    return TextView(context).apply {
        // The listener is set only when onClick is given, which leaves other views non-clickable.
        onClick?.let {
            setOnClickListener {
                onClick()
            }
        }
        setTextColor(color2.toArgb())
        this.maxLines = maxLines
        // SP units follow the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mergedStyle.fontSize.value)
        if (id != null) {
            setId(id)
        }

        if (mergedStyle.textDecoration == TextDecoration.LineThrough) {
            // Adds the flag to the existing paint flags.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

       setTypeface(typeface)
    }
}
