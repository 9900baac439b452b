/*
 * Reorders a three-column grid of item keys while one item is being dragged. Each pointer delta
 * adds to a shared drag offset. That offset is turned into whole cell steps using the measured
 * item size plus the gaps. When the rounded target slot differs from the item's current slot, the
 * key moves in the list, the offset resets and the new index is published.
 */
package app.pdf

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.math.roundToInt

class SignatureDragHandler(
    val items: SnapshotStateList<Int>,
    val itemKey: Int,
    val sizeProvider: y3.x_2,
    val horizontalGapPx: Float,
    val verticalGapPx: Float,
    val dragOffset: MutableState<Offset>,
    val dragOrder: MutableState<Int>,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, drag: Offset) {
        // Consuming the change stops other pointer handlers from also acting on this drag event.
        change.consume()
        val originIdx = items.indexOf(itemKey)
        // Ends quietly when the dragged key is no longer in the list.
        if (originIdx < 0) return
        dragOffset.value += drag
        // Packed integer size: width in the high 32 bits, height in the low 32 bits.
        val packedSize = (sizeProvider as y3.j0_2).X
        val cellW = (packedSize shr 32).toInt() + horizontalGapPx
        val cellH = (packedSize and 0xffffffffL).toInt() + verticalGapPx
        // Items are arranged in a grid three columns wide.
        val origRow = originIdx / 3
        val origCol = originIdx % 3
        // Rounding means a move counts once the drag passes half a cell; with cellW = 108 and x =
        // 60, 0.56 rounds to one column.
        val colDelta = (dragOffset.value.x / cellW).roundToInt()
        val rowDelta = (dragOffset.value.y / cellH).roundToInt()
        // The last row is (size - 1) / 3, so 7 items give rows 0 to 2.
        val targetRow = (origRow + rowDelta).coerceIn(0, (items.size - 1) / 3)
        val targetCol = (origCol + colDelta).coerceIn(0, 2)
        // A partial last row can still produce an index past the end; with 7 items, row 2 and
        // column 2 give 8, which clamps to 6.
        val targetIndex = (targetRow * 3 + targetCol).coerceIn(0, items.lastIndex)
        if (targetIndex != originIdx) {
            items.add(targetIndex, items.removeAt(originIdx))
            // Resetting makes the next events measure the drag from the new slot, so the item does
            // not jump again on leftover offset.
            dragOffset.value = Offset.Zero
            dragOrder.value = targetIndex
        }
    }
}
