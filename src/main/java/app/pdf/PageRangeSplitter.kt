/*
 * Parses a page-range text against the open document's page count and, when any pages result,
 * hands a PagesTask to runFileSave under a suggested file name; otherwise it reports through
 * showInfo that nothing matched.
 */
package app.pdf

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.data.RecentDoc
import app.pdf3.PdfAnnotator
import kotlinx.coroutines.CoroutineScope

internal class PageRangeSplitter(
    private val vm: DocViewModel,
    private val d: RecentDoc,
    private val ctx: Context,
    private val scope: CoroutineScope,
    private val saveLauncher: ActivityResultLauncher<String>,
    private val loading: MutableState<Boolean?>,
    private val opNotice: MutableState<FileActions.PendingSave?>,
    private val opProgress: MutableState<Pair<Int, Int>?>,
    private val showInfo: (String) -> Unit,
) {

    fun split(spec: String) {
        val indices = PdfAnnotator.parsePageRange(vm.document.pageCount(), spec)
        // The loading state is cleared before either branch runs.
        loading.value = null
        if (indices.isEmpty()) {
            showInfo("No valid pages in that range")
        } else {
            // The suggested name drops the last extension, so "report.pdf" becomes "report
            // (pages).pdf".
            runFileSave(
                scope, showInfo, saveLauncher, opProgress, opNotice,
                "${d.name.substringBeforeLast('.')} (pages).pdf",
                PagesTask(ctx, d, indices))
        }
    }
}
