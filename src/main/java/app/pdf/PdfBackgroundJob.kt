/*
 * Runs one of several suspendable background tasks picked by an integer code, with untyped owner,
 * first and second slots cast to whatever types that code expects. The secondary constructors only
 * reorder arguments into that slot layout, and the Context-and-RecentDoc form fixes code 5. Each
 * branch returns its own kind of value, so a caller must know which code it built to read the Any?
 * result. A slot holding the wrong type fails with ClassCastException when the job is invoked, not
 * when it is constructed.
 */
package app.pdf

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.data.RecentDoc
import app.documents.DocumentOpener
import app.export.SaveTarget
import app.jobs.JobState
import app.jobs.PairedJob
import app.pdftools.PageEditRequest
import app.pdftools.applyPageEdit
import app.pdftools.rewritePages
import app.pdftools.saveDocument
import app.source.JobSource
import billing.DocketLicenseClient
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant

/**
 * Background work run in a coroutine scope; [kind] selects the job:
 * 0 saves a bitmap as PNG, 1 copies a file to a recent document, 2 checks the licence in,
 * 3 edits one page, 4 splits a document into single pages, 5 opens a recent document,
 * 6 writes edited text to a file, 7 rewrites the pages of a file, anything else starts two paired jobs.
 */
class PdfBackgroundJob private constructor(
    val kind: Int,
    val owner: Any?,
    val first: Any?,
    val second: Any?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Puts the context in owner and the document in second, leaving first null, which is the
     * layout branch 5 reads.
     */
    constructor(context: Context, doc: RecentDoc) : this(5, context, null, doc)

    /**
     * Unlike the primary constructor, this one takes kind as its last argument.
     */
    constructor(owner: Any?, first: Any?, second: Any?, kind: Int) : this(kind, owner, first, second)

    constructor(first: Any?, second: Any?, kind: Int) : this(kind, null, first, second)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val stream = (owner as Context).contentResolver.openOutputStream((first as SaveTarget).uri)
                val bitmap = second as Bitmap
                // The result is null when the resolver gives no stream, otherwise the compress
                // result; the quality of 100 has no effect on lossless PNG.
                return stream?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            1 -> {
                val file = second as File
                val doc = first as RecentDoc?
                var copied = false
                if (doc != null && file.exists()) {
                    // copyTo without overwrite throws if the destination already exists;
                    // runCatching turns that, and any IO failure, into false.
                    copied = runCatching {
                        file.copyTo(File(doc.path))
                        true
                    }.getOrDefault(false)
                }
                return copied
            }
            2 -> return DocketLicenseClient.checkIn(first as String, second as String)
            3 -> {
                val source = owner as File
                return PDDocument.load(source).use { document ->
                    val request = first as PageEditRequest
                    val target = second as File
                    val numberOfPages = document.numberOfPages
                    val pageIndex = request.pageIndex
                    // Rejects an index outside 0 until numberOfPages before getPage sees it; for
                    // example, index 3 in a three-page document fails here.
                    if (pageIndex < 0 || pageIndex >= numberOfPages) {
                        throw IllegalArgumentException("Page no longer exists")
                    }
                    val page = document.getPage(pageIndex)
                    val result = applyPageEdit(document, page, request)
                    // Saves while the document is still open inside use; the job then returns
                    // whatever applyPageEdit produced.
                    saveDocument(document, target, source)
                    result
                }
            }
            4 -> {
                val outputDir = owner as File
                outputDir.mkdirs()
                return PDDocument.load(first as File).use { document ->
                    val baseName = second as String
                    val numberOfPages = document.numberOfPages
                    // Output names are one-based: page index 0 with base name report becomes
                    // report-page-1.pdf, and the job returns the page count.
                    for (i in 0 until numberOfPages) {
                        val single = PDDocument()
                        try {
                            single.importPage(document.getPage(i))
                            single.save(File(outputDir, baseName + "-page-" + (i + 1) + ".pdf"))
                        } finally {
                            // Each single-page document is closed even when its save throws.
                            single.close()
                        }
                    }
                    numberOfPages
                }
            }
            5 -> {
                val context = owner as Context
                val doc = second as RecentDoc
                // A failure while opening comes back as a failed Result instead of being thrown.
                return runCatching { DocumentOpener.open(context, doc) }
            }
            6 -> {
                val file = first as File
                val textState = second as MutableState<TextFieldValue>
                // Write errors are thrown so the caller sees the failure; the job returns Unit on success.
                runCatching { file.writeText(textState.value.text) }.getOrThrow()
                return Unit
            }
            7 -> {
                val file = first as File
                val pages = second as List<*>
                // Passes the same file as both the first and third arguments; any exception is
                // wrapped in the returned Result.
                return runCatching<Unit> { rewritePages(file, pages, file) }
            }
            else -> {
                val source = first as JobSource
                val state = second as JobState
                // Both paired jobs start undispatched, so each runs on the caller's thread until
                // its first suspension; only the second job's Job is returned.
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = PairedJob(source, state, 1))
                return scope.launch(start = CoroutineStart.UNDISPATCHED, block = PairedJob(source, state, 2))
            }
        }
    }
}
