/*
 * Imports a document into the app library, stamps fields and annotations into a PDF, and restores
 * a saved document tree. loadUri copies the URI's bytes into store.libraryDir and records a
 * RecentDoc in the store's list. saveSignedPdf loads the source PDF, draws plan fields and then
 * text annotations page by page, and writes the output. addTreeDocument rebuilds a DocumentFile
 * from the tree URI kept in preferences.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.provider.OpenableColumns
import app.pdf3.PageAnnotator
import app.pdf3.PdfAnnotator
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.documentfile.provider.DocumentFile
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadUri(
    store: DocumentStore,
    uri: Uri,
    suggestedName: String? = null
): RecentDoc? {
    val context = store.appContext
    val resolver = context.contentResolver
    // If the query throws or returns no row, the name falls back to suggestedName, then to
    // "Document".
    val displayName = runCatching {
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
    }.getOrNull() ?: suggestedName ?: "Document"
    val mimeType = resolver.getType(uri) ?: FileTypes.mimeTypeForName(displayName)
    // System.nanoTime is appended, so the input string differs on each call, even when the same
    // URI is imported twice.
    val id = store.sha1Hex(Uri.decode(uri.toString()) + System.nanoTime())
    val safeName = store.sanitizeFileName(displayName)
    val targetFile = store.uniqueFile(File(store.libraryDir, "${id.take(8)}_$safeName"))
    // copied is true only when openInputStream returned a stream and the copy finished; a null
    // stream or any exception gives false.
    val copied = runCatching {
        resolver.openInputStream(uri)?.use { input ->
            targetFile.outputStream().use { output ->
                input.copyTo(output, bufferSize = 65536)
            }
        } != null
    }.getOrDefault(false)

    // On failure, the partly written target file is deleted and the caller gets null.
    return if (!copied) {
        targetFile.delete()
        null
    } else {
        val recent = RecentDoc(
            id = id,
            name = displayName,
            path = targetFile.absolutePath,
            mime = mimeType,
            size = targetFile.length(),
            lastOpened = System.currentTimeMillis(),
            kind = FileTypes.detectFileType(displayName, mimeType)
        )
        // The list is read, upserted and saved inside one Main block, so the saved list is built
        // from the value read in that same block.
        withContext(Dispatchers.Main) { store.saveDocuments(store.upsertDocument(store.documents.value, recent)) }
        recent
    }
}

suspend fun saveSignedPdf(
    plan: SignPlan,
    source: File,
    textAnnotations: List<Annot>,
    output: File
) {
    val dateStamp = SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date())
    // Only DATE fields with a null or blank value get today's stamp; the copies exist only within
    // this call.
    val filled = plan.fields.map { field ->
        if (field.kind == FieldKind.DATE && field.value.isNullOrBlank()) {
            field.copy(value = dateStamp, filledAt = System.currentTimeMillis())
        } else field
    }

    PDDocument.load(source).use { document ->
        filled.groupBy { it.page }.forEach { (page, fields) ->
            if (page in 0 until document.numberOfPages) {
                val target = document.getPage(page)
                PageAnnotator.drawAnnotations(document, target, target.cropBox, fields)
            }
        }

        // Text annotations are drawn after the plan fields, so on the same page they are painted
        // over them.
        textAnnotations.groupBy { it.page }.forEach { (page, annotations) ->
            if (page in 0 until document.numberOfPages) {
                val target = document.getPage(page)
                PdfAnnotator.drawAnnotations(document, target, target.cropBox, annotations)
            }
        }

        // The source file is passed along with the output, and the document stays open until the
        // save returns.
        PdfAnnotator.saveDocument(document, output, source)
    }
}

suspend fun addTreeDocument(
    documents: SnapshotStateList<DocumentFile>,
    prefs: SharedPreferences,
    appContext: Context
) {
    // It only restores the tree when the list is empty; a missing preference, an unparsable URI or
    // a null DocumentFile leaves the list unchanged.
    if (documents.isEmpty()) {
        val uriText = prefs.getString("tree_uri", null)
        uriText?.let { raw ->
            runCatching { Uri.parse(raw) }.getOrNull()?.let { treeUri ->
                DocumentFile.fromTreeUri(appContext, treeUri)?.let { documents.add(it) }
            }
        }
    }
}
