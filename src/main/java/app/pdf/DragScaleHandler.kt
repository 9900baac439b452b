/*
 * Turns a drag offset from screen pixels into content units by dividing each axis by its scale,
 * after consuming the change; a zero or negative scale drops the event.
 */
package app.pdf

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

private class DragScaleHandler(
    private val scaleX: Float,
    private val scaleY: Float,
    private val onScale: (Float, Float) -> Unit,
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(change: PointerInputChange, offset: Offset) {
        change.consume()
        if (scaleX > 0f && scaleY > 0f) {
            onScale(offset.x / scaleX, offset.y / scaleY)
        }
    }
}
