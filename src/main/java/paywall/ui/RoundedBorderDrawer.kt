/*
 * Draws selected edges of a rounded-rectangle outline in a solid Color, as a function value called
 * with a DrawScope. The geometry matches RoundedBorderBrushDrawer; only the paint differs. On each
 * call the current size gives the width, height and corner radius. Each edge in edges adds one
 * straight stroke, and top and bottom edges also add their two quarter-circle corners.
 */
package paywall.ui

import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.nami.ui.Edge

/**
 * All fields are read-only, so one instance redraws identically for a given size. strokeWidth is
 * in pixels, not dp.
 */
class RoundedBorderDrawer(
    private val dp: Dp?,
    private val density: Density,
    private val edges: List<Edge>,
    private val color: Color,
    private val strokeWidth: Float
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        val width = scope.size.width
        val height = scope.size.height

        var radius = 0f

        // A null dp leaves radius at 0, so lines run full length. Example: 8.dp at density 3 is 24
        // px, and at height 200 that gives 24 * 200 / 100 = 48 px.
        if (dp != null) {
            // The corner radius is taken as a percentage of the height
            radius = density.run { dp.toPx() } * height / 100
        }

        // The vertical line's top end is radius when TOP is listed, else strokeWidth / 2. Its
        // bottom end is height - radius with BOTTOM, else height.
        if (edges.contains(Edge.LEFT)) {
            scope.drawLine(
                color = color,
                start = Offset(
                    x = 0f,
                    y = if (edges.contains(Edge.TOP)) {
                        radius
                    } else {
                        strokeWidth / 2
                    }
                ),
                end = Offset(
                    x = 0f,
                    y = if (edges.contains(Edge.BOTTOM)) {
                        height - radius
                    } else {
                        height
                    }
                ),
                strokeWidth = strokeWidth
            )
        }

        // Same rules as the left line, drawn at x = width.
        if (edges.contains(Edge.RIGHT)) {
            scope.drawLine(
                color = color,
                start = Offset(
                    x = width,
                    y = if (edges.contains(Edge.TOP)) {
                        radius
                    } else {
                        strokeWidth / 2
                    }
                ),
                end = Offset(
                    x = width,
                    y = if (edges.contains(Edge.BOTTOM)) {
                        height - radius
                    } else {
                        height
                    }
                ),
                strokeWidth = strokeWidth
            )
        }

        // Horizontal strokes sit half a stroke in from the edge. For example, stroke 6 puts the
        // top line at y = 3, running from x = radius to width - radius.
        if (edges.contains(Edge.TOP)) {
            scope.drawLine(
                color = color,
                start = Offset(
                    x = radius,
                    y = strokeWidth / 2
                ),
                end = Offset(
                    x = width - radius,
                    y = strokeWidth / 2
                ),
                strokeWidth = strokeWidth
            )

            // Arc angles grow clockwise from the positive x axis: 180 to 270 is the top-left
            // corner, and 270 to 360 in the next call is the top-right.
            scope.drawArc(
                color = color,
                startAngle = 180f,
                sweepAngle = 90f,
                false,
                topLeft = Offset.Zero,
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = strokeWidth)
            )
            scope.drawArc(
                color = color,
                startAngle = 270f,
                sweepAngle = 90f,
                false,
                topLeft = Offset(width - radius * 2, 0f),
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = strokeWidth)
            )
        }

        if (edges.contains(Edge.BOTTOM)) {
            scope.drawLine(
                color = color,
                start = Offset(
                    x = 0f + radius,
                    y = height - strokeWidth / 2
                ),
                end = Offset(
                    x = width - radius,
                    y = height - strokeWidth / 2
                ),
                strokeWidth = strokeWidth
            )

            // Bottom corners run 90 to 180 on the left and 0 to 90 on the right, in 2 * radius
            // squares set against the bottom. They are drawn whenever BOTTOM is listed, even
            // without sides.
            scope.drawArc(
                color = color,
                startAngle = 90f,
                sweepAngle = 90f,
                false,
                topLeft = Offset(0f, height - radius * 2),
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = strokeWidth)
            )
            scope.drawArc(
                color = color,
                startAngle = 0f,
                sweepAngle = 90f,
                false,
                topLeft = Offset(width - radius * 2, height - radius * 2),
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = strokeWidth)
            )
        }
    }
}
