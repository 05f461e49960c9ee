/*
 * Stamps an inheritance value onto the style values of an SVG tree. applyToDocument sets it on the
 * shared definition styles and on the root, then walks the children with applyFlagsRecursive,
 * which skips defs subtrees and carries down whether the element or any ancestor sets its own
 * paint, clip, marker, mask or filter. In every style set, the level of each non-shared
 * IntStyleValue is replaced. Elements under no such override also get a new IntStyleValue in
 * stroke, or in fill for text, along with a fixed flags value.
 */
package svg.util

import svg.Svg.IntStyleValue
import svg.Svg.StyleSet
import svg.Svg.StyleValue
import svg.Svg.SvgCircle
import svg.Svg.SvgDefs
import svg.Svg.SvgElement
import svg.Svg.SvgEllipse
import svg.Svg.SvgGroup
import svg.Svg.SvgImage
import svg.Svg.SvgLine
import svg.Svg.SvgNode
import svg.Svg.SvgPath
import svg.Svg.SvgPolygon
import svg.Svg.SvgPolyline
import svg.Svg.SvgRect
import svg.Svg.SvgText

/**
 * Applies [inheritanceFlags] to the styles of [element] and, for groups, to those of all its descendants.
 */
internal fun applyFlagsRecursive(element: SvgNode, inheritanceFlags: Int, hasParentInheritedStyleOverride: Boolean) {
    // Defs subtrees are left untouched, children included.
    if (element is SvgDefs) return
    var hasStyleOverride = hasParentInheritedStyleOverride

    if (element is SvgElement) {
        // Once true, the override flag stays true for all descendants, so none of them gets a new
        // value from applyStyleValue.
        hasStyleOverride = hasParentInheritedStyleOverride || hasStyleOverrides(element)

        element.baseStyle.applyToStyleSet(inheritanceFlags)
        element.style.applyToStyleSet(inheritanceFlags)
        applyStyleValue(element, inheritanceFlags, hasStyleOverride)
    }

    if (element is SvgGroup) {
        element.children.forEach {
            applyFlagsRecursive(it, inheritanceFlags, hasStyleOverride)
        }
    }
}

internal fun applyToDocument(svg: Svg, inheritanceFlags: Int) {
    val root = svg.root
    // Styles shared through the document's rules get the flags too
    svg.definitions?.forEach {
        it.style.applyToStyleSet(inheritanceFlags)
    }
    root.baseStyle.applyToStyleSet(inheritanceFlags)
    root.style.applyToStyleSet(inheritanceFlags)
    val hasParentInheritedStyleOverride = hasStyleOverrides(root)
    root.children.forEach { applyFlagsRecursive(it, inheritanceFlags, hasParentInheritedStyleOverride) }
}


/**
 * Creates a style set if needed, then overwrites flags with 1 for shapes and images or with 4096
 * for text; other element kinds get only the empty style set.
 */
internal fun applyStyleValue(element: SvgElement, bits: Int, hasParentInheritedStyleOverride: Boolean) {
    if (hasParentInheritedStyleOverride) return

    var style = element.style
    if (style == null) {
        style = StyleSet()
        element.style = style
    }
    // A new instance on each call, so no two elements share it, and setValueIfNotShared on one
    // never changes another.
    val value = IntStyleValue(bits)

    when(element) {
        is SvgRect, is SvgCircle, is SvgEllipse, is SvgLine, is SvgPolyline, is SvgPolygon,
        is SvgPath, is SvgImage -> {
            style.stroke = value
            style.flags = 1L
        }
        is SvgText -> {
            style.fill = value
            style.flags = 4096L
        }
    }
}

/**
 * True when either the style or the base style sets fill, stroke, clip path, marker, mask or
 * filter; a null set counts as no override.
 */
internal fun hasStyleOverrides(element: SvgElement): Boolean {
    val style = element.style
    if (style == null && element.baseStyle == null) return false
    if (style != null) {
        if (style.fill != null || style.stroke != null) {
            return true
        }
        val clipPath = style.clipPath
        if (clipPath != null || style.marker != null || style.mask != null || style.filter != null) {
            return true
        }
    }
    val baseStyle = element.baseStyle ?: return false
    if (!(baseStyle.fill != null || baseStyle.stroke != null || baseStyle.clipPath != null
                || baseStyle.marker != null || baseStyle.mask != null || baseStyle.filter != null)) {
        return false
    }
    return true
}

internal fun StyleValue?.setValueIfNotShared(encodedInheritance: Int)  {
    // The shared unset instance must not be modified
    if (this is IntStyleValue && this !== IntStyleValue.UNSET) {
        level = encodedInheritance
    }
}

internal fun StyleSet?.applyToStyleSet(inheritanceFlags: Int) {
    // A null set is ignored; each of the six properties goes through the shared-instance check.
    if (this == null) return
    fill.setValueIfNotShared(inheritanceFlags)
    stroke.setValueIfNotShared(inheritanceFlags)
    clipPath.setValueIfNotShared(inheritanceFlags)
    mask.setValueIfNotShared(inheritanceFlags)
    filter.setValueIfNotShared(inheritanceFlags)
    marker.setValueIfNotShared(inheritanceFlags)
}
