/*
 * Multiplies a point's coordinates by separate X and Y scales and rounds them into an integer
 * offset, ignoring the density argument.
 */
package app.pdf

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.data.Point
import kotlin.math.roundToInt

/** Scales a relative position into a pixel offset. */
class OffsetCalculator(
    val position: Point,
    val scaleX: Float,
    val scaleY: Float
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // For example, x 10.4 at scale 2 gives 20.8, which rounds to 21.
        return IntOffset((position.x * scaleX).roundToInt(), (position.y * scaleY).roundToInt())
    }
}
