/*
 * Runs one of six suspend jobs picked by label, casting scope and the first to fourth slots to
 * whatever types that branch needs, so a mismatched slot throws ClassCastException. The branches
 * reset the viewer to the pager's page, import a file into the document library, save a document
 * as a signing template, render a corrected and filtered JPEG, launch project sync and restore
 * together, and export a guided template to PDF. Copy, render and export failures come back as
 * null or false rather than as exceptions.
 */
package app.pdf

import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import w1.ProjectRef
import camera.internal.ExportConfig
import app.data.DocumentStore
import app.data.FileTypes
import app.data.GuidedTemplate
import app.data.PdfTemplate
import app.data.ProjectRepo
import app.data.ProjectState
import app.data.RecentDoc
import app.data.SignPlan
import app.data.TemplateStore
import app.document.ImageFilterSpec
import app.document.ThumbnailRenderer
import app.common.FileImporter
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ProjectFileTask(
    private val label: Int,
    private val scope: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Any? = when (label) {
        0 -> {
            val vm = scope as DocViewModel
            // When the flag is true nothing changes and the branch still returns Unit.
            if (!(second as MutableState<Boolean>).value) {
                // Moves to the pager's current page, clears the selection, then sets the float
                // state to 1 and the offset state to zero.
                val activeKey = ((first as DocumentRef).pager.currentPage as MutableIntState).intValue
                vm.goToPage(activeKey)
                vm.selectAnnotation(null)
                (fourth as MutableFloatState).floatValue = 1f
                (third as MutableState<Offset>).value = Offset.Zero
            }
            Unit
        }

        1 -> {
            val source = second as File
            val store = third as DocumentStore
            // A null display name falls back to the source file's own name.
            val displayName = first as String? ?: source.name
            // Adding nanoTime makes a second import of the same path get a different fingerprint,
            // and so a different id and file prefix.
            val fingerprintSource = "${source.absolutePath}${System.nanoTime()}"
            val fingerprint = store.hashKey(fingerprintSource)
            val target = DocumentStore.uniqueFile(
                File(store.libraryDir, "${fingerprint.take(8)}_${DocumentStore.sanitizeFileName(displayName)}")
            )
            // copyTo does not overwrite by default and throws on an existing target or missing
            // source; on failure nothing is recorded and null is returned.
            val copied = runCatching {
                source.copyTo(target)
            }
            if (copied.isFailure) {
                null
            } else {
                val recentDoc = RecentDoc(
                    id = fingerprint,
                    name = displayName,
                    path = target.absolutePath,
                    mime = FileTypes.mimeTypeForName(displayName),
                    size = target.length(),
                    lastOpened = System.currentTimeMillis(),
                    kind = FileTypes.kindFor(displayName, FileTypes.mimeTypeForName(displayName)),
                    folderId = fourth as String?,
                )
                // The store is only updated after a successful copy, and the recorded size is read
                // from the copied file.
                store.setDocuments(DocumentStore.withDocument(store.documents.value, recentDoc))
                recentDoc
            }
        }

        2 -> {
            val document = first as RecentDoc
            val store = second as TemplateStore
            val templateTitle = third as String
            val plan = fourth as SignPlan
            val documentName = document.name
            val sourceFile = File(document.path)
            if (sourceFile.exists()) {
                val id = UUID.randomUUID().toString()
                // A blank title falls back to the document name minus its last extension, e.g.
                // "lease.final.pdf" becomes "lease.final".
                val rawTitle = if (templateTitle.isBlank()) documentName.substringBeforeLast('.') else templateTitle
                // Each path-unsafe character becomes "_", the result is cut to 80 characters, and
                // "template" is used if nothing is left; only the file name is sanitized, while
                // the stored title below uses the raw text.
                val safeTitle = rawTitle.replace(Regex("[\\\\/:*?\"<>|\\n\\r]"), "_").take(80).ifBlank { "template" }
                val target = File(store.dir, "${id.take(8)}_$safeTitle.pdf")
                val copied = runCatching {
                    sourceFile.copyTo(target)
                }
                if (copied.isFailure) {
                    // Removes any partly written copy before reporting failure.
                    target.delete()
                    null
                } else {
                    val template = PdfTemplate(
                        id = id,
                        title = if (templateTitle.isBlank()) documentName.substringBeforeLast('.') else templateTitle,
                        guideText = "",
                        pdfPath = target.absolutePath,
                        plan = plan.copy(
                            fields = plan.fields.map { it.copy(value = null, imagePath = null, filled = false) }
                        ),
                    )
                    // Appends the new template to the current list before saving.
                    store.saveTemplates(store.state.value + template)
                    template
                }
            } else {
                null
            }
        }

        3 -> {
            val file = first as File
            val imageDimensions = second as FloatArray
            val filter = third as ImageFilterSpec
            val output = fourth as File
            runCatching {
                val rendered = ThumbnailRenderer.decodeScaled(file, 2400)
                val perspectiveCorrected = ThumbnailRenderer.warpPerspective(rendered, imageDimensions)
                // Identity checks: a step may return its input unchanged, and recycling that same
                // bitmap would break the next step, so only replaced bitmaps are recycled.
                if (perspectiveCorrected !== rendered) {
                    rendered.recycle()
                }
                val filtered = ThumbnailRenderer.applyFilter(perspectiveCorrected, filter)
                if (filtered !== perspectiveCorrected) {
                    perspectiveCorrected.recycle()
                }
                // parentFile is null for a bare relative name, in which case no directories are
                // created.
                output.parentFile?.mkdirs()
                output.outputStream().use { stream ->
                    filtered.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                }
                // The branch yields true only when decode, warp, filter and JPEG write (quality
                // 90) all finish without throwing.
                filtered.recycle()
            }.isSuccess
        }

        4 -> {
            val imageRef = first as ProjectRef
            val projectRepo = second as ProjectRepo
            val projectState = third as ProjectState
            // Both launches start without waiting, so sync and restore run concurrently in the
            // caller's scope, and the branch's value is the Job of the restore launch.
            coroutineScope.launch {
                projectRepo.sync(imageRef, projectState)
            }
            val imageState = fourth as TorchStateContinuation
            coroutineScope.launch {
                imageRef.restore(imageState)
            }
        }

        else -> {
            val template = first as GuidedTemplate
            val inputUri = second as MutableState<File?>
            val exportConfig = third as ExportConfig
            val output = fourth as File
            // The String cast sits inside runCatching, so an unexpected content type gives false,
            // as does any export error; the current input file, possibly null, is passed through.
            runCatching {
                val content = template.contentBuilder(exportConfig) as String
                FileImporter.exportPdf(content, output, template.name, true, inputUri.value)
            }.isSuccess
        }
    }
}
