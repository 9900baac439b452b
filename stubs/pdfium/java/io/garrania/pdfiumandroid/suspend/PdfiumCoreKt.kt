// Stand-in for the pdfium wrapper io.garrania.pdfiumandroid (no registry serves it): only the
// members that app/pdf3/PdfReader.kt and PageTextLoader.kt use; the work is done by pdfbox-android.
package io.garrania.pdfiumandroid.suspend

import android.os.ParcelFileDescriptor
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode
import com.tom_roush.pdfbox.rendering.PDFRenderer
import io.garrania.pdfiumandroid.api.Bookmark
import io.garrania.pdfiumandroid.api.Config
import io.garrania.pdfiumandroid.api.PdfPasswordException
import java.io.Closeable
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Opens documents; the work runs on [dispatcher]. */
class PdfiumCoreKt(private val dispatcher: CoroutineDispatcher, @Suppress("unused") config: Config = Config()) {
    suspend fun newDocument(fd: ParcelFileDescriptor): PdfDocumentKt = newDocument(fd, null)

    /** Reads the whole file from [fd]; a missing or wrong password throws [PdfPasswordException]. */
    suspend fun newDocument(fd: ParcelFileDescriptor, password: String?): PdfDocumentKt = withContext(dispatcher) {
        // The stream is not closed: closing it would close the caller's descriptor.
        val doc = try {
            PDDocument.load(FileInputStream(fd.fileDescriptor), password.orEmpty())
        } catch (e: InvalidPasswordException) {
            throw PdfPasswordException(e.message)
        }
        PdfDocumentKt(doc, dispatcher)
    }
}

/** An open document; calls on it and its pages take turns on [doc]. */
class PdfDocumentKt internal constructor(
    internal val doc: PDDocument,
    internal val dispatcher: CoroutineDispatcher,
) : Closeable {
    internal val renderer = PDFRenderer(doc)

    suspend fun getPageCount(): Int = withContext(dispatcher) { synchronized(doc) { doc.numberOfPages } }

    suspend fun getTableOfContents(): List<Bookmark> = withContext(dispatcher) {
        synchronized(doc) { doc.documentCatalog.documentOutline?.let { bookmarks(it) }.orEmpty() }
    }

    private fun bookmarks(node: PDOutlineNode): List<Bookmark> = node.children().map { item ->
        val page = runCatching { item.findDestinationPage(doc) }.getOrNull()
        Bookmark(item.title, page?.let { doc.pages.indexOf(it).toLong() } ?: -1L, bookmarks(item))
    }

    suspend fun openPage(index: Int): PdfPageKt {
        require(index in 0 until getPageCount()) { "No page $index" }
        return PdfPageKt(this, index)
    }

    override fun close() {
        synchronized(doc) { doc.close() }
    }
}
