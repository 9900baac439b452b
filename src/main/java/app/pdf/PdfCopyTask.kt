package app.pdf

import android.content.Context
import app.data.RecentDoc
import app.document.protectPdf
import app.pdf3.PageNumberStampTask
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 캐시 폴더에 PDF 사본을 만든다.
 * kind: 0=wm_ 사본, 1=prot_ 사본, 그 외=num_ 사본.
 */
class PdfCopyTask(
    private val context: Context,
    private val doc: RecentDoc,
    private val text: String,
    private val kind: Int,
) {
    suspend fun run(): File {
        val out = File(
            context.cacheDir,
            when (kind) { 0 -> "wm_"; 1 -> "prot_"; else -> "num_" } + System.currentTimeMillis() + ".pdf",
        )
        val src = File(doc.path)
        withContext(Dispatchers.IO) {
            when (kind) {
                // Branches 0 and the default use the same class. Swapping text and src selects a
                // different constructor.
                0 -> PageNumberStampTask(text, src, out).invoke()
                // text is passed in both string slots.
                1 -> protectPdf(src, text, text, out)
                else -> PageNumberStampTask(src, text, out).invoke()
            }
        }
        return out
    }
}
