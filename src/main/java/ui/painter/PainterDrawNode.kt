/*
 * Caches the result of a caller's draw block and replays it on each draw until something
 * invalidates it. The node supplies density, layout direction and size from its owner and layout
 * coordinator. After resetDrawCache clears the flag and result, the next draw runs the block again
 * under state observation. A later change to any state read there triggers another reset.
 */
package ui.painter

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.requireCoordinator
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toSize

internal class PainterDrawNode(
    val drawCache: DrawResultCache,
    var drawBlock: DrawResultCache.() -> Unit,
) : Modifier.Node(), ObserverModifierNode, PainterDrawCacheOwner, DrawModifierNode {
    /**
     * True while drawCache.result holds a result built for the current state; resetDrawCache sets
     * it back to false.
     */
    var drawn = false

    init {
        drawCache.owner = this
    }

    override val density: Density
        get() = requireOwner().density

    override val layoutDirection: LayoutDirection
        get() = requireOwner().layoutDirection

    /**
     * The nearest layout coordinator's integer size, converted to a float Size.
     */
    override val size: Size
        get() = requireCoordinator(Nodes.Layout).size.toSize()

    override fun onAttach() {
    }

    override fun onDetach() {
        resetDrawCache()
    }

    override fun onObservedReadsChanged() {
        resetDrawCache()
    }

    override fun ContentDrawScope.draw() {
        if (!drawn) {
            // Cleared first so that the check below catches a draw block that never sets a result.
            drawCache.result = null

            // Build the draw result while observing state reads so later changes invalidate it
            observeReads { drawBlock(drawCache) }

            if (drawCache.result == null) {
                error("DrawResult not defined, did you forget to call onDraw?")
            }
            drawn = true
        }
        // Replays the cached result on every draw, including draws that did not rebuild it.
        drawCache.result!!.block(this)
    }

    override fun onReset() {
        resetDrawCache()
    }

    override fun onMeasureResultChanged() {
        resetDrawCache()
    }

    override fun onDensityChange() {
        resetDrawCache()
    }

    override fun onLayoutDirectionChange() {
        resetDrawCache()
    }

    /**
     * Runs on detach, reset, measure, density or layout direction change and observed state changes; the next draw
     * rebuilds.
     */
    fun resetDrawCache() {
        drawn = false
        drawCache.result = null
        // Requests a redraw so the rebuild happens even when nothing else would cause one.
        invalidateDraw()
    }
}
