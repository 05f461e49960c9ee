package expo.modules.measuretext

import options.ExperimentalMarker
import options.Options

/**
 * Every option defaults to null, meaning it was not supplied.
 */
class StyleOptions : Options {
    @ExperimentalMarker
    val fontFamily: String? = null

    @ExperimentalMarker
    val fontSize: Int? = null

    @ExperimentalMarker
    val fontWeight: String? = null

    @ExperimentalMarker
    val allowFontScaling: Boolean? = null

    @ExperimentalMarker
    val letterSpacing: Float? = null
}
