// Stand-in for androidx.compose.ui:ui-tooling-preview (not served here): the @Preview annotation and
// the Devices names the widgets' previews use. Previews only mark composables for an IDE; nothing runs them.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class Preview(
    val showBackground: Boolean = false,
    val showSystemUi: Boolean = false,
    val widthDp: Int = -1,
    val heightDp: Int = -1,
    val device: String = ""
)

object Devices {
    const val PIXEL_4_XL = "id:pixel_4_xl"
}
