/*
 * Draws selected edges of a rounded-rectangle outline with a Brush, as a function value called
 * with a DrawScope. Each call reads the current size and derives a corner radius from the optional
 * dp. It then draws one straight stroke per listed edge, and a top or bottom edge also gets its
 * two quarter-circle corners. Side lines stop short by the radius only where the matching top or
 * bottom edge exists, so they meet the arcs.
 */
package paywall.ui

import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.nami.ui.Edge

/**
 * strokeWidth is used as raw pixels, and only dp goes through density. An empty edges list draws
 * nothing.
 */
class RoundedBorderBrushDrawer(
    private val dp: Dp?,
    private val density: Density,
    private val edges: List<Edge>,
    private val brush: Brush,
    private val strokeWidth: Float
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        val width = scope.size.width
        val height = scope.size.height

        var radius = 0f

        // Without dp the radius stays 0 and the arcs have zero size. Example: 10.dp at density 2
        // is 20 px, and at height 50 that gives 20 * 50 / 100 = 10 px.
        if (dp != null) {
            // The corner radius is taken as a percentage of the height
            radius = density.run { dp.toPx() } * height / 100
        }

        // The line starts below the top-left arc at radius when TOP is listed, otherwise at
        // strokeWidth / 2, and it ends above the bottom arc by the same rule.
        if (edges.contains(Edge.LEFT)) {
            scope.drawLine(
                brush = brush,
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

        if (edges.contains(Edge.RIGHT)) {
            scope.drawLine(
                brush = brush,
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

        // Lines are inset by strokeWidth / 2 to keep the stroke inside. With width 200, radius 10
        // and stroke 4 the line runs from (10, 2) to (190, 2).
        if (edges.contains(Edge.TOP)) {
            scope.drawLine(
                brush = brush,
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

            // Angles run clockwise from the positive x axis, so 180 to 270 traces the top-left
            // corner. The false argument keeps it an open arc, not a pie slice.
            scope.drawArc(
                brush = brush,
                startAngle = 180f,
                sweepAngle = 90f,
                false,
                topLeft = Offset.Zero,
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = strokeWidth)
            )
            scope.drawArc(
                brush = brush,
                startAngle = 270f,
                sweepAngle = 90f,
                false,
                topLeft = Offset(width - radius * 2, 0f),
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = strokeWidth)
            )
        }

        // Like the top, these corners are drawn whenever BOTTOM is listed, even without LEFT or
        // RIGHT.
        if (edges.contains(Edge.BOTTOM)) {
            scope.drawLine(
                brush = brush,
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

            scope.drawArc(
                brush = brush,
                startAngle = 90f,
                sweepAngle = 90f,
                false,
                topLeft = Offset(0f, height - radius * 2),
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = strokeWidth)
            )
            scope.drawArc(
                brush = brush,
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
