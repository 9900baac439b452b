// Stand-in for the pdfium wrapper io.garrania.pdfiumandroid (no registry serves it): only the
// members that app/pdf3/PdfReader.kt and PageTextLoader.kt use; the work is done by pdfbox-android.
package io.garrania.pdfiumandroid.suspend

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import io.garrania.pdfiumandroid.api.Size
import java.io.Closeable
import kotlinx.coroutines.withContext

/** One page of [document]. Sizes are those of the crop box as shown, so /Rotate 90 swaps them. */
class PdfPageKt internal constructor(private val document: PdfDocumentKt, val pageIndex: Int) : Closeable {
    private val doc = document.doc

    /** Width and height in points. */
    private fun points(): Pair<Float, Float> = synchronized(doc) {
        val page = doc.getPage(pageIndex)
        val box = page.cropBox
        if (page.rotation % 180 == 0) box.width to box.height else box.height to box.width
    }

    suspend fun getPageWidthPoint(): Int = withContext(document.dispatcher) { points().first.toInt() }

    suspend fun getPageHeightPoint(): Int = withContext(document.dispatcher) { points().second.toInt() }

    /** The page size in pixels at [screenDpi] (72 gives points). */
    suspend fun getPageSize(screenDpi: Int): Size = withContext(document.dispatcher) {
        val (w, h) = points()
        Size((w * screenDpi / 72).toInt(), (h * screenDpi / 72).toInt())
    }

    /**
     * Draws the page scaled into the drawSizeX x drawSizeY box at (startX, startY) of [bitmap],
     * on a white ground; annotations only when [renderAnnot]. [textMask] is not supported.
     */
    suspend fun renderPageBitmap(
        bitmap: Bitmap?,
        startX: Int,
        startY: Int,
        drawSizeX: Int,
        drawSizeY: Int,
        renderAnnot: Boolean = false,
        @Suppress("UNUSED_PARAMETER") textMask: Boolean = false,
    ) {
        val target = bitmap ?: return
        withContext(document.dispatcher) {
            val (w, h) = points()
            val canvas = Canvas(target)
            canvas.translate(startX.toFloat(), startY.toFloat())
            val ground = Paint().apply { color = Color.WHITE }
            synchronized(doc) {
                document.renderer.setAnnotationsFilter { renderAnnot }
                document.renderer.renderPageToGraphics(pageIndex, ground, canvas, drawSizeX / w, drawSizeY / h)
            }
        }
    }

    suspend fun openTextPage(): PdfTextPageKt = withContext(document.dispatcher) {
        synchronized(doc) { PdfTextPageKt.read(doc, pageIndex) }
    }

    override fun close() = Unit
}
