/*
 * Builds a fixed-size signature box in normalized page coordinates and appends it as an
 * annotation. The height comes from the page aspect ratio, and the box is centered on position and
 * clamped to stay on the page. UI state changes happen only after saveAnnotations returns, so an
 * exception there leaves the mode and the pending signature unchanged.
 */
package app.pdf

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.data.Annot
import app.data.AnnotationType
import app.data.Rect2

/** Adds a signature annotation around [position] on page [index] and switches back to read mode. */
class SignaturePlacer(
    val editor: PageEditViewModel,
    val index: Int,
    val position: Offset,
    val signerName: String,
    val onPlaced: (String) -> Unit,
    val pendingSignatureState: MutableState<String?>,
) {
    suspend fun place() {
        val normalizedWidth = 0.34f
        val pageAspectRatio = editor.getPageAspectRatio(index)
        // The height follows the page shape; for width 0.34 and aspect ratio 0.75, 0.34 / 0.75 *
        // 0.375 gives 0.17.
        val normalizedHeight = (normalizedWidth / pageAspectRatio) * 0.375f
        val centerNx = position.x
        val centerNy = position.y
        // Clamping keeps the whole box on the page; a center at x = 0.95 gives left 0.78, which
        // clamps to 0.66.
        val left = (centerNx - normalizedWidth / 2).coerceIn(0f, 1f - normalizedWidth)
        val top = (centerNy - normalizedHeight / 2).coerceIn(0f, 1f - normalizedHeight)

        val normalizedRect =
            Rect2(
                left = left,
                top = top,
                right = left + normalizedWidth,
                bottom = top + normalizedHeight,
            )

        val annotation =
            Annot(
                pageIndex = index,
                type = AnnotationType.SIGNATURE,
                color = 0xFF1B3A6B.toInt(),
                strokeWidth = 0f,
                rect = normalizedRect,
                signatureName = signerName,
            )
        editor.annotations.add(annotation)
        // Saves right after the add, so the stored annotations include the new signature before
        // the mode changes.
        editor.saveAnnotations()

        editor.mode.value = SignMode.READ
        // Clearing the pending signature means a later tap does not place it a second time.
        pendingSignatureState.value = null
        onPlaced("Signature placed")
    }
}
