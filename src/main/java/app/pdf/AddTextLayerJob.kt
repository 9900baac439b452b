package app.pdf

import app.pdf3.OcrLine
import app.pdf3.PdfTextOverlay
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Writes the recognised lines of each page ([pages]`[i]` for page i) into [pdf] as its invisible,
 * searchable text layer, in place. [kind] 7 is its only use; `completion` is the decompiled call's
 * unused slot.
 */
class AddTextLayerJob(
    private val pdf: File,
    private val pages: List<List<*>>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        @Suppress("UNCHECKED_CAST")
        PdfTextOverlay.writeTextOverlay(pdf, pages as List<List<OcrLine>>, pdf)
        return Unit
    }
}
