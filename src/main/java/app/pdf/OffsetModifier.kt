/*
 * Scales and translates a graphics layer when variant is 0, and otherwise draws a horizontal line
 * across the full width. The other two fields change meaning with the branch: scaleOrThickness is
 * a uniform scale or a line thickness in dp, and offsetOrColor is a packed translation or a color
 * value.
 */
package app.pdf

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

/**
 * [variant] 0 applies a scale and translation to a graphics layer; any other
 * [variant] draws a horizontal line of the given thickness and color.
 */
class OffsetModifier(
    val scaleOrThickness: Float,
    val variant: Int,
    val offsetOrColor: Long,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (variant) {
            0 -> {
                val scope = p1 as GraphicsLayerScope
                scope.scaleX = scaleOrThickness
                scope.scaleY = scaleOrThickness
                // The high 32 bits hold the raw float bits of translation X and the low 32 bits
                // hold Y, so packing 10f and 20f this way gives a translation of (10, 20).
                scope.translationX = Float.fromBits((offsetOrColor shr 32).toInt())
                scope.translationY = Float.fromBits((offsetOrColor and 0xffffffffL).toInt())
                // Scaling happens about the layer's center, so the content grows or shrinks in
                // place instead of from its top-left corner.
                scope.transformOrigin = TransformOrigin(0.5f, 0.5f)
            }
            else -> {
                val scope = p1 as DrawScope
                with(scope) {
                    val strokeWidth = Dp(scaleOrThickness).toPx()
                    // The line's center sits at half the thickness, so the stroke runs from y = 0
                    // down to the full thickness; a 2 dp line is centered at 1 dp.
                    val start = Offset(0f, Dp(scaleOrThickness).toPx() / 2)
                    val end = Offset(size.width, Dp(scaleOrThickness).toPx() / 2)
                    // The Long's bits pass unchanged into Color's packed ULong value.
                    drawLine(
                        color = Color(offsetOrColor.toULong()),
                        start = start,
                        end = end,
                        strokeWidth = strokeWidth,
                    )
                }
            }
        }
    }
}
