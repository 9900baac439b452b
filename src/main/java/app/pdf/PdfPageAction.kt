/*
 * Packs several small UI-triggered actions into one parameterless function object, selected by an
 * integer code and fed through untyped first and second slots. The two secondary constructors fix
 * codes 3 and 1 and place their arguments into those slots, so codes 0 and 2 need the primary
 * constructor. Index serves as a page number, an insertion position or an element count, depending
 * on the code. Only the descriptor branch returns an array; the other branches return Unit.
 */
package app.pdf

import androidx.compose.runtime.MutableState
import app.camera.SortComparator
import app.data.Bookmark
import app.pdftools.saveDocument
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import java.io.File
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * Parameterless action whose work is chosen by [kind]:
 * 0 toggles a bookmark on page [index], 1 builds the element descriptors of an enum,
 * 2 inserts a blank page at [index], anything else reports a page selection.
 */
class PdfPageAction(
    val index: Int,
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any {

    /**
     * Stores selection in first and the callback in second, which is the order the else branch
     * casts them back in.
     */
    constructor(page: Int, onPageSelected: (Int) -> Unit, selection: MutableState<*>) :
        this(page, 3, selection, onPageSelected)

    constructor(count: Int, name: String, descriptor: SerialDescriptor) :
        this(count, 1, name, descriptor)

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val viewModel = first as PageEditViewModel
                val showMessage = second as (String) -> Unit
                val bookmarks = viewModel.bookmarks
                // The lookup is by page number, so invoking the same action twice adds a bookmark
                // and then removes it.
                val existing = bookmarks.firstOrNull { it.page == index }
                val message: String
                if (existing == null) {
                    bookmarks.add(Bookmark(index))
                    if (bookmarks.size > 1) {
                        // Sorting is skipped for a single entry, and the list saved to the store
                        // is a copy taken after sorting.
                        bookmarks.sortWith(SortComparator(5))
                    }
                    viewModel.store.saveBookmarks(viewModel.documentId, bookmarks.toList())
                    // The message shows a one-based page, so index 4 reads Bookmarked page 5.
                    message = "Bookmarked page ${index + 1}"
                } else {
                    bookmarks.remove(existing)
                    viewModel.store.saveBookmarks(viewModel.documentId, bookmarks.toList())
                    message = "Bookmark removed"
                }
                showMessage(message)
            }
            1 -> {
                val name = first as String
                val descriptor = second as SerialDescriptor
                // Makes one object descriptor per position, named as the given name, a dot and the
                // descriptor's element name at that position.
                return Array(index) { i ->
                    buildSerialDescriptor(name + "." + descriptor.getElementName(i), StructureKind.OBJECT)
                }
            }
            2 -> {
                val file = first as File
                val output = second as File
                PDDocument.load(file).use { document ->
                    // The blank page takes the size of the first page, or A4 for an empty document.
                    val mediaBox = if (document.numberOfPages > 0) {
                        document.getPage(0).mediaBox
                    } else {
                        PDRectangle(595.0f, 842.0f)
                    }
                    // Copies the corner and size into a new rectangle instead of sharing the first
                    // page's box object.
                    val page = PDPage(
                        PDRectangle(mediaBox.lowerLeftX, mediaBox.lowerLeftY, mediaBox.width, mediaBox.height)
                    )
                    val result = PDDocument()
                    try {
                        // Clamps the position: -1 inserts at the front, and 10 in a three-page
                        // document appends at the end.
                        val insertAt = index.coerceIn(0, document.numberOfPages)
                        for (i in 0 until insertAt) {
                            result.importPage(document.getPage(i))
                        }
                        result.addPage(page)
                        for (i in insertAt until document.numberOfPages) {
                            result.importPage(document.getPage(i))
                        }
                        // Saves the assembled document while both documents are still open,
                        // passing the loaded file as the last argument.
                        saveDocument(result, output, file)
                    } finally {
                        result.close()
                    }
                }
            }
            else -> {
                val selection = first as MutableState<Any?>
                val onPageSelected = second as (Int) -> Unit
                onPageSelected(index)
                // The selection is cleared only after the callback has run.
                selection.value = null
            }
        }
        return Unit
    }
}
