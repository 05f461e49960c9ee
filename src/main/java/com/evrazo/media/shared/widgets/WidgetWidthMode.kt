/*
 * Names the two width settings, full or partial, that a widget can use.
 */
package com.evrazo.media.shared.widgets

enum class WidgetWidthMode {
    FULL,
    PARTIAL,
}
