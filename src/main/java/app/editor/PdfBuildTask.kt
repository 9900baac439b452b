/*
 * Exports the current text as a PDF when invoked as a suspend function. It builds into a
 * millisecond-stamped file in the cache directory on the IO dispatcher, reports failure through
 * callbacks, and on success stores the file in resultFile before launching the picker with a
 * suggested name.
 */
package app.editor

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.data.RecentDoc
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Builds the document into a cached PDF, then asks where to save it under a dated file name. */
internal class PdfBuildTask(
    private val context: Context,
    private val callbacks: (String) -> Unit,
    private val navigator: ManagedActivityResultLauncher<String, Uri?>,
    private val document: RecentDoc,
    private val statusText: MutableState<String?>,
    private val isMarkdown: Boolean,
    private val textState: MutableState<TextFieldValue>,
    private val resultFile: MutableState<File?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        statusText.value = "Building PDF…"
        val tmp = File(context.cacheDir, "text_${System.currentTimeMillis()}.pdf")
        val ok = withContext(Dispatchers.IO, PdfBuilder(tmp, document, isMarkdown, textState))
        statusText.value = null
        // statusText is already cleared, so the progress label disappears on both paths, and a
        // failed or missing build deletes the temp file.
        if (!ok || !tmp.exists()) { callbacks("Could not build the PDF"); tmp.delete(); return }
        resultFile.value = tmp
        val base = document.name
        val stamp = SimpleDateFormat("yyyyMMdd-HHmm", Locale.US).format(Date())
        // Only the last extension is cut: "report.txt" gives "report-<stamp>.pdf", "notes" stays
        // "notes", and ".txt" leaves a blank base, so "document" is used.
        navigator.launch("${base.substringBeforeLast('.', base).ifBlank { "document" }}-$stamp.pdf")
    }
}
