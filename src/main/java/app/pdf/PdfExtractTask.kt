/*
 * Writes a new PDF into the cache directory under a prefix plus the current milliseconds. It runs
 * PageOpTask on the IO dispatcher and returns the file once that task finishes.
 */
package app.pdf

import android.content.Context
import app.data.RecentDoc
import app.pdf3.PageOpTask
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 캐시 폴더에 PDF 사본을 만든다: mode 0=extract_ 사본, 그 외=annotated_ 사본.
 */
class PdfExtractTask(
    private val context: Context,
    private val doc: RecentDoc,
    private val keep: List<Any>,
    private val mode: Int,
) {
    suspend fun run(): File {
        val out = File(context.cacheDir, (if (mode == 0) "extract_" else "annotated_") + System.currentTimeMillis() + ".pdf")
        val src = File(doc.path)
        // Any nonzero mode maps to 1.
        withContext(Dispatchers.IO) { PageOpTask(keep, src, out, if (mode == 0) 0 else 1).invoke() }
        return out
    }
}
