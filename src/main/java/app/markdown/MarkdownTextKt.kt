package app.markdown

import F1.i_2
import F1.j_2
import H1.v_2
import X0.i
import X0.t0_2
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.mirivan.util.markdown.c_2
import pf.e_2
import v1.H
import y0.n_2
import y0.o_2
import y0.r0_2

@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    color: t0_2 = t0_2.b.j(),
    fontSize: v_2 = v_2.b.a(),
    textAlign: i_2? = null,
    maxLines: Int = Int.MAX_VALUE,
    textStyle: H = r0_2.d().current,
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
    // remember has no keys, so the instance is built once; later onLinkClick or linkColor values
    // are ignored.
    val markwon = remember {
        e_2.a(context)
            .a(tf.a_2.l())
            .a(wf.a_2.n(1))
            .a(LinkClickPlugin(onLinkClick, linkColor))
            .build()
    }

    val materialColor = o_2.a().current
    val alpha = n_2.a().current
    val secondaryColor = materialColor.p(alpha.toFloat())

    AndroidView(
        factory = { ctx ->
            createTextView(ctx, color, secondaryColor, fontSize, textAlign, maxLines, textStyle, id, onClick, typeface)
        },
        modifier = modifier,
        update = { textView ->
            markwon.b(textView, markdown)
            textAlign?.let {
                // Applied after rendering, so gravity follows textAlign; unmatched values fall
                // back to START.
                textView.gravity = when (it) {
                    i_2.b.d(), i_2.b.f() -> Gravity.START
                    i_2.b.e(), i_2.b.b() -> Gravity.END
                    i_2.b.a() -> Gravity.CENTER
                    else -> Gravity.START
                }
            }

            if (disableLinks) {
                // Only cleared here; setting disableLinks back to false does not restore a
                // movement method.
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
                val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
                for (span in spans) {
                    val coloredSpan = c_2(linkColor, span.url)
                    // The original URLSpan stays in place; the colored span covers the same range.
                    spannable.setSpan(
                        coloredSpan,
                        spannable.getSpanStart(span),
                        spannable.getSpanEnd(span),
                        0
                    )
                }
                // Replaces the rendered text with the recolored copy, so this runs after markwon
                // sets it.
                textView.text = spannable
            }
        }
    )
}

fun createTextView(
    context: Context,
    color: t0_2,
    secondaryColor: t0_2,
    fontSize: v_2,
    textAlign: i_2?,
    maxLines: Int,
    textStyle: H,
    id: Int?,
    onClick: (() -> kotlin.Unit?)?,
    typeface: Typeface?
): TextView {
    // Unspecified color falls back to the style's color, then to the secondary color
    val color2 = if (color == t0_2.b.j())
        // Example: if both color and the style color are unspecified, secondaryColor is used.
        textStyle.h().takeIf { it != t0_2.b.j() }
            ?: secondaryColor
    else {
        color
    }

    // An explicit fontSize wins; the unspecified default keeps the style's own size.
    var mergedStyle = textStyle.J(
        H(
            color = color2,
            fontSize = if (fontSize != v_2.b.a()) fontSize else textStyle.l(),
            textAlign = textAlign ?: textStyle.z()
        )
    )
    return TextView(context).apply {
        onClick?.let {
            setOnClickListener {
                onClick()
            }
        }
        setTextColor(color2.i())
        this.maxLines = maxLines
        // DIP units are not scaled by the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, mergedStyle.l().h())
        if (id != null) {
            setId(id)
        }

        if (mergedStyle.B() == j_2.b.a()) {
            // Assignment replaces any other paint flags instead of adding to them.
            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }

       // A null typeface leaves the default one.
       setTypeface(typeface)
    }
}
