package typeface

import android.graphics.Typeface

/** The key a loaded typeface is filed under beside its font id: its weight and style. */
object TypefaceKeys {
    fun keyOf(typeface: Typeface): String = "${typeface.weight}-${if (typeface.isItalic) "italic" else "normal"}"
}
