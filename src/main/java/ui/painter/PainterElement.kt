/*
 * Creates and updates a PainterModifierNode whose sizeToIntrinsics is always true. update copies
 * every setting onto the existing node. It re-measures only when the intrinsic size may have
 * changed, but always redraws. equals and hashCode cover the same settings, so Compose can tell
 * when an update is needed.
 */
package ui.painter

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ModifierNodeElement

/**
 * Element that draws a [Painter] inside the space defined by any modifiers attached to this element
 */
internal class PainterElement(
    private val painter: Painter,
    private val alignment: Alignment,
    private val contentScale: ContentScale,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
) : ModifierNodeElement<PainterModifierNode>() {
    override fun create(): PainterModifierNode = PainterModifierNode(
        painter, /*sizeToIntrinsics*/true, alignment, contentScale, alpha, colorFilter
    )

    override fun update(node: PainterModifierNode): Unit = node.let { node_ ->
        val invalidateCache = !(node_.sizeToIntrinsics && node_.painter.intrinsicSize == painter.intrinsicSize)
        node_.painter = painter
        node_.sizeToIntrinsics = true
        node_.alignment = alignment
        node_.contentScale = contentScale
        node_.alpha = alpha
        node_.colorFilter = colorFilter

        // Invalidate layout/draw if needed
        if (invalidateCache) {
            node_.invalidateMeasurement()
        }
        // Drawing is invalidated on every update, since the painter, alpha or filter may differ.
        node_.invalidateDraw()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PainterElement) return false

        return painter == other.painter &&
                alignment == other.alignment &&
                contentScale == other.contentScale &&
                alpha.compareTo(other.alpha) == 0 &&
                colorFilter == other.colorFilter
    }

    override fun hashCode(): Int {
        var result = painter.hashCode()
        // The fixed sizeToIntrinsics value adds a constant term to the hash.
        result = 31 * result + true.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + contentScale.hashCode()
        // Float hashCode is derived from its bits, which agrees with the compareTo check in
        // equals.
        result = 31 * result + alpha.hashCode()
        result = 31 * result + (colorFilter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PainterElement(" +
                "painter=$painter, sizeToIntrinsics=true, alignment=$alignment, " +
                "contentScale=$contentScale, " +
                "alpha=$alpha, " +
                "colorFilter=$colorFilter" +
                ")"
    }
}
