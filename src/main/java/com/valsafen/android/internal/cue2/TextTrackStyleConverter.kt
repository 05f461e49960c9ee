/*
 * Converts between text track style values and the platform and index forms used elsewhere. Edge
 * types map to and from the indices 0 to 4 through a pair of matching tables, font styles map to
 * the indices 0 to 3, font families map to platform typefaces, and typefaces map back to font
 * styles by reading their bold and italic flags. Any value a table does not list falls back to its
 * plain default.
 */
package com.valsafen.android.internal.cue2

import android.graphics.Typeface

import com.valsafen.android.api.player.track.texttrack.TextTrackStyle

private const val MAXIMAL_SIZE_FRACTION_OF_HEIGHT = 300
private const val MINIMAL_SIZE_FRACTION_OF_HEIGHT = 50

/**
 * Inverse of edgeTypeToIndex for 0 to 4, so a round trip keeps the edge type; a negative or too
 * large index such as 7 gives EDGE_TYPE_NONE.
 */
internal fun indexToEdgeType(index: Int): TextTrackStyle.EdgeType {
    return when (index) {
        0 -> TextTrackStyle.EdgeType.EDGE_TYPE_NONE
        1 -> TextTrackStyle.EdgeType.EDGE_TYPE_OUTLINE
        2 -> TextTrackStyle.EdgeType.EDGE_TYPE_DROP_SHADOW
        3 -> TextTrackStyle.EdgeType.EDGE_TYPE_RAISED
        4 -> TextTrackStyle.EdgeType.EDGE_TYPE_DEPRESSED
        else -> TextTrackStyle.EdgeType.EDGE_TYPE_NONE
    }
}

/**
 * Null or any unlisted family, including a plain default, gives Typeface.DEFAULT.
 */
internal fun fontFamilyToTypeface(fontFamily: TextTrackStyle.FontFamily?): Typeface {
    return when (fontFamily) {
        TextTrackStyle.FontFamily.DEFAULT_BOLD -> Typeface.DEFAULT_BOLD
        TextTrackStyle.FontFamily.SERIF -> Typeface.SERIF
        TextTrackStyle.FontFamily.MONOSPACE -> Typeface.MONOSPACE
        TextTrackStyle.FontFamily.SANS_SERIF -> Typeface.SANS_SERIF
        else -> Typeface.DEFAULT
    }
}

internal fun typefaceToFontStyle(typeface: Typeface?): TextTrackStyle.FontStyle {
    if (typeface == null) {
        return TextTrackStyle.FontStyle.NORMAL
    }
    // The combined case must be tested first, because a bold italic typeface would otherwise stop
    // at the bold-only branch.
    return if (typeface.isBold && typeface.isItalic) {
        TextTrackStyle.FontStyle.BOLD_ITALIC
    } else if (typeface.isBold) {
        TextTrackStyle.FontStyle.BOLD
    } else if (typeface.isItalic) {
        TextTrackStyle.FontStyle.ITALIC
    } else {
        TextTrackStyle.FontStyle.NORMAL
    }
}

/**
 * Anything not listed, such as EDGE_TYPE_NONE, maps to 0, which indexToEdgeType maps back to
 * EDGE_TYPE_NONE.
 */
internal fun edgeTypeToIndex(edgeType: TextTrackStyle.EdgeType): Int {
    return when (edgeType) {
        TextTrackStyle.EdgeType.EDGE_TYPE_DEPRESSED -> 4
        TextTrackStyle.EdgeType.EDGE_TYPE_OUTLINE -> 1
        TextTrackStyle.EdgeType.EDGE_TYPE_RAISED -> 3
        TextTrackStyle.EdgeType.EDGE_TYPE_DROP_SHADOW -> 2
        else -> 0
    }
}

/**
 * NORMAL and any other unlisted style give 0.
 */
internal fun fontStyleToIndex(fontStyle: TextTrackStyle.FontStyle): Int {
    return when (fontStyle) {
        TextTrackStyle.FontStyle.BOLD_ITALIC -> 3
        TextTrackStyle.FontStyle.ITALIC -> 2
        TextTrackStyle.FontStyle.BOLD -> 1
        else -> 0
    }
}
