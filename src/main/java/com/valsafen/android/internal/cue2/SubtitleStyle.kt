/*
 * Adapts the player's text track style interface to a SubtitleView. Colors, edge type and typeface
 * live in the view's CaptionStyle, while font family, font file, size and margins are kept in
 * fields here and read back from them. Each style setter reads the view's style, changes one value
 * and assigns the style back to the view. Font size and margins go to the view through their own
 * calls instead of the style object.
 */
package com.valsafen.android.internal.cue2

import android.graphics.Typeface
import com.valsafen.android.api.player.track.texttrack.TextTrackStyle
import com.valsafen.android.internal.ui.CaptionStyle
import com.valsafen.android.internal.ui.SubtitleView

internal class SubtitleStyle(
    private val subtitleView: SubtitleView
) : TextTrackStyle {

    /**
     * Only one of fontFamily and fontFile is set at a time, because each setFont overload clears
     * the other.
     */
    private var fontFamily: FontFamily? = null
    private var fontFile: String? = null
    /**
     * Percentage of the base text size 0.0533, kept between 50 and 300 by setFontSize.
     */
    private var fontSizeFraction: Int = 100

    /**
     * Margins are -1 when none is set; the setters cap them at 100 but set no lower limit.
     */
    private var marginLeftCustom: Int = -1
    private var marginTopCustom: Int = -1

    override fun getBackgroundColor(): Int {
        return subtitleView.style.backgroundColor
    }

    override fun getEdgeColor(): Int {
        return subtitleView.style.edgeColor
    }

    override fun getEdgeType(): EdgeType {
        return indexToEdgeType(subtitleView.style.edgeType)
    }

    override fun getFontColor(): Int {
        return subtitleView.style.foregroundColor
    }

    override fun getFontFamily(): FontFamily? {
        return fontFamily
    }

    override fun getFontFile(): String? {
        return fontFile
    }

    override fun getFontSize(): Int {
        return fontSizeFraction
    }

    override fun getFontStyle(): FontStyle {
        return typefaceToFontStyle(subtitleView.style.typeface)
    }

    override fun getMarginLeft(): Int {
        return marginLeftCustom
    }

    override fun getMarginTop(): Int {
        return marginTopCustom
    }

    override fun getWindowColor(): Int {
        return subtitleView.style.windowColor
    }

    /**
     * The defaults go through the setters so the view also gets the default text size, while the
     * margin setters return early when a margin is already -1.
     */
    override fun reset() {
        fontFamily = null
        fontFile = null

        subtitleView.style = CaptionStyle.defaults()

        setFontSize(100) // Default fraction is 1.0
        setMarginLeft(-1)
        setMarginTop(-1)
    }

    override fun setBackgroundColor(backgroundColor: Int) {
        // Assigning the style back is what hands the change to the view, and the early return
        // avoids that assignment when the color is unchanged.
        val style = subtitleView.style

        if (style.backgroundColor == backgroundColor) {
            return
        }

        // Set new values
        style.backgroundColor = backgroundColor

        // Assign styling to view
        subtitleView.style = style
    }

    override fun setEdgeColor(edgeColor: Int) {
        val style = subtitleView.style

        if (style.edgeColor == edgeColor) {
            return
        }

        // Set new values
        style.edgeColor = edgeColor

        // Assign styling to view
        subtitleView.style = style
    }

    override fun setEdgeType(type: EdgeType) {
        val style = subtitleView.style
        val edgeTypeIndex = edgeTypeToIndex(type)

        if (style.edgeType == edgeTypeIndex) {
            return
        }

        // Set new values
        style.edgeType = edgeTypeIndex

        // Assign styling to view
        subtitleView.style = style
    }

    override fun setFont(fontFamily: FontFamily?, fontStyle: FontStyle) {
        val style = subtitleView.style

        // A null family with NORMAL style maps to a null typeface, and any other pair builds a
        // typeface from the family's base with the requested style index.
        val targetTypeface = if (
            fontFamily == null &&
            fontStyle == FontStyle.NORMAL
        ) {
            null
        } else {
            Typeface.create(
                fontFamilyToTypeface(fontFamily),
                fontStyleToIndex(fontStyle)
            )
        }

        // Set new values
        this.fontFamily = fontFamily
        this.fontFile = null

        if (style.typeface != targetTypeface) {
            style.typeface = targetTypeface

            // Assign styling to view
            subtitleView.style = style
        }
    }

    override fun setFont(fontFile: String, fontStyle: FontStyle) {
        val style = subtitleView.style

        this.fontFile = fontFile
        this.fontFamily = null

        // The file is read by Typeface.createFromFile on every call, and the style is reassigned
        // even when the same file is set again.
        val targetTypeface = Typeface.create(
            Typeface.createFromFile(fontFile),
            fontStyleToIndex(fontStyle)
        )

        style.typeface = targetTypeface

        // Assign styling to view
        subtitleView.style = style
    }

    override fun setFontColor(fontColor: Int) {
        val style = subtitleView.style

        if (style.foregroundColor == fontColor) {
            return
        }

        // Set new values
        style.foregroundColor = fontColor

        // Assign styling to view
        subtitleView.style = style
    }

    override fun setFontSize(fontSize: Int) {
        // Worked example: 100 gives 100 * 0.0533 / 100 = 0.0533 for the view, 400 is clamped to
        // 300 giving 0.1599, and 20 is clamped to 50 giving 0.02665.
        val clampedFontSize = fontSize.coerceIn(50, 300)

        fontSizeFraction = clampedFontSize

        val fontSize = fontSizeFraction * 0.0533f / 100f
        subtitleView.setTextSize(
            0,
            fontSize
        )
    }

    override fun setMarginLeft(marginLeft: Int) {
        if (marginLeftCustom == marginLeft) {
            return
        }

        marginLeftCustom = marginLeft.coerceAtMost(100)

        subtitleView.setMargins(
            marginAnchorX = marginLeftCustom.toFloat(),
            marginAnchorY = marginTopCustom.toFloat()
        )
    }

    override fun setMarginTop(marginTop: Int) {
        if (marginTopCustom == marginTop) {
            return
        }

        marginTopCustom = marginTop.coerceAtMost(100)

        subtitleView.setMargins(
            marginAnchorX = marginLeftCustom.toFloat(),
            marginAnchorY = marginTopCustom.toFloat()
        )
    }

    override fun setWindowColor(windowColor: Int) {
        val style = subtitleView.style

        if (style.windowColor == windowColor) {
            return
        }

        // Set new values
        style.windowColor = windowColor

        // Assign styling to view
        subtitleView.style = style
    }
}
