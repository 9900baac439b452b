package app.pdf

import app.pdf3.PageMover
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfSplitTask(
    private val fromPage: Int,
    private val toPage: Int,
) {
    suspend fun run(src: File) {
        // 1부터 세는 값을 0부터 세는 값으로 바꿔 넘긴다
        withContext(Dispatchers.IO) {
            // src is passed as both input and output, so the file is rewritten in place. For
            // example, pages 3–5 become 2–4.
            PageMover(src, fromPage - 1, toPage - 1, src).invoke()
        }
    }
}
