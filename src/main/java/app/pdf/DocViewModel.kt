/*
 * Holds the Compose state for one PDF, identified by docId: pages, reading position, text
 * selection, annotations, bookmarks, sign plan, search and outline. The init block restores the
 * signature image, sign plan, revert-point flag and bookmarks from DocumentStore, then starts
 * SuspendWorker in viewModelScope, and unlock starts it again with a password. A tap position
 * becomes a selection through fetchTextRects, selectWordAt and loadTextRects, which turn PDF-point
 * character boxes into rectangles normalized to the page. File changes run inside applyEdit on a
 * working copy (applyTool, movePage, writeMetadata, revertLastEdit), which keeps a revert point,
 * copies the result back and reopens the document. Each change to annotations, bookmarks or the
 * sign plan is written to the repository straight away.
 */
package app.pdf

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.camera.SortComparator
import app.camera.SuspendWorker
import app.data.Annot
import app.data.AnnotationType
import app.data.DocumentStore
import app.data.PageBookmark
import app.data.RecentDoc
import app.data.Rect2
import app.data.SignField
import app.data.SignPlan
import app.pdf3.CropMarginTask
import app.pdf3.OutlineNode
import app.pdf3.PageEditTask
import app.pdf3.PdfAnnotator
import app.pdf3.PdfMetadata
import app.pdf3.PdfReader
import app.pdf3.PdfRewriteTask
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import io.garrania.pdfiumandroid.api.Size
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * One instance serves one document; every file and record it reads or writes is keyed by docId.
 */
class DocViewModel(
    application: Application,
    internal val docId: String
) : AndroidViewModel(application) {
    internal val repository = DocumentStore.get(application)
    /**
     * Owned by this view model and closed in onCleared.
     */
    internal val pdfEngine = PdfReader(application)
    private var pageLoadJob: Job? = null
    /**
     * Replaced on each page change, so only the latest page's PageLoadRoutine keeps running.
     */
    private var renderJob: Job? = null
    var document: RecentDoc?
        by mutableStateOf<RecentDoc?>(null)
        internal set
    var pageCount: Int
        by mutableIntStateOf(0)
        internal set
    var isReady: Boolean
        by mutableStateOf(true)
        private set
    /**
     * Zero-based page index, saved to the repository in onCleared and clamped in reopen when an
     * edit shortens the document.
     */
    var currentPage: Int
        by mutableIntStateOf(0)
        internal set
    var selectedIndex: Int
        by mutableIntStateOf(0)
        private set
    var selectedDoc: RecentDoc?
        by mutableStateOf<RecentDoc?>(null)
        private set
    var isDirty: Boolean
        by mutableStateOf(false)
        private set
    var isLoading: Boolean
        by mutableStateOf(false)
        internal set
    /**
     * Persisted as one whole list by saveAnnotations after every change.
     */
    val annotations = mutableStateListOf<Annot>()
    var signPlan: SignPlan
        by mutableStateOf(SignPlan())
        private set
    var mode: AccessMode
        by mutableStateOf(AccessMode.READ)
        private set
    var tool: ToolMode
        by mutableStateOf(ToolMode.NORMAL)
    var textSelection: NoteItem?
        by mutableStateOf<NoteItem?>(null)
        private set
    var highlightColor: Int
        by mutableStateOf(-0x3FC6D5)
    var zoomSensitivity: Float
        by mutableFloatStateOf(0.004f)
    var selectionColor: Int
        by mutableStateOf(-0x2AB1)
    var signatureBase64: String?
        by mutableStateOf<String?>(null)
        private set
    var hasTempPdf: Boolean
        by mutableStateOf(false)
        private set
    var status: String
        by mutableStateOf("")
        private set
    var pendingValue: List<PageBookmark>
        by mutableStateOf(emptyList())
    var hasError: Boolean
        by mutableStateOf(false)
        internal set
    var zoom: Float
        by mutableFloatStateOf(0f)
        private set
    var saving: Boolean
        by mutableStateOf(false)
        private set
    /**
     * Kept ordered with SortComparator(8) when loaded and after each toggle; removing an entry
     * keeps the remaining order.
     */
    val bookmarks = mutableStateListOf<PageBookmark>()
    private val pendingFields: List<SignField>
        by mutableStateOf(emptyList())
    /**
     * Page height divided by width, per page index; reopen clears it because an edit can resize or
     * reorder pages.
     */
    private val aspectRatioCache = mutableMapOf<Int, Float>()
    private var loaded = false

    /** Set when the file needs a password; [wrongPassword] when the last one given was refused. */
    var needsPassword: Boolean
        by mutableStateOf(false)
        internal set
    var wrongPassword: Boolean
        by mutableStateOf(false)
        internal set
    /** The password the document was opened with, kept to reopen it after an edit. */
    internal var password: String? = null
    /** Why the document could not be opened, or null. */
    val error = mutableStateOf<String?>(null)
    /** The page tint; changing it re-renders the pages. */
    var renderSettings: ReaderTheme
        by mutableStateOf(ReaderTheme.NORMAL)
    /** Bumped whenever rendered pages go stale, so page images are drawn again. */
    val renderVersion = mutableIntStateOf(0)
    var outline: List<OutlineNode>
        by mutableStateOf(emptyList())
        internal set
    /**
     * Starts true so the contents sheet shows loading until loadOutline has finished.
     */
    var outlineLoading: Boolean
        by mutableStateOf(true)
        internal set
    val searchQuery = mutableStateOf("")
    val searchResults = mutableStateOf<List<SearchHit>>(emptyList())
    val searching = mutableStateOf(false)
    var searchProgress: Float
        by mutableFloatStateOf(0f)
    private var searchJob: Job? = null

    init {
        // The stored signature image is re-encoded without line breaks; a missing file or a read
        // error leaves it null.
        signatureBase64 = runCatching {
            val f = repository.defaultCover
            if (f.exists()) android.util.Base64.encodeToString(f.readBytes(), android.util.Base64.NO_WRAP)
            else null
        }.getOrNull()
        signPlan = repository.loadSignPlan(docId)
        // Drives whether the revert action is offered; applyEdit updates it after each edit.
        hasTempPdf = getTempPdfFile().exists()
        // This local shadows the field of the same name. A missing bookmark file or JSON that
        // fails to parse both give an empty list.
        val loaded =
            runCatching {
                val f = repository.bookmarkFile(docId)
                if (f.exists()) repository.json.decodeFromString<List<PageBookmark>>(f.readText()) else emptyList()
            }.getOrElse { emptyList() }
                .sortedWith(SortComparator(8))
        bookmarks.addAll(loaded)
        // No password and false here; unlock passes the user's password and true.
        viewModelScope.launch(block = SuspendWorker(this@DocViewModel, null, false))
    }

    /**
     * Cancels page work, saves the reading position only when a document with pages is open, then
     * closes the engine.
     */
    override fun onCleared() {
        pageLoadJob?.cancel()
        renderJob?.cancel()
        if (document != null && pageCount > 0) repository.setPage(currentPage, docId)
        pdfEngine.close()
    }

    /**
     * Revert point for the last edit, one per document in the cache directory.
     */
    fun getTempPdfFile(): File {
        val context = getApplication<Application>()
        return File(context.cacheDir, "pageedit_$docId.pdf")
    }

    /**
     * Returns a snapshot, so later changes to annotations do not affect the caller's list.
     */
    fun annotationsOnPage(page: Int) = annotations.filter { it.page == page }.toList()

    /**
     * nx and ny are fractions of the page; for example nx 0.5 on a page 612 points wide gives x =
     * 306. Returns null when the page size is unknown, otherwise the engine's character index at
     * that point.
     */
    suspend fun fetchTextRects(page: Int, nx: Float, ny: Float): Int? {
        val (w, h) = pdfEngine.getPageSizePoints(page) ?: return null
        val x = nx * w
        val y = ny * h
        return pdfEngine.getCharIndexAtPos(page, x, y)
    }

    /**
     * Grows the selection to the whole line around it. For example, in "ab\ncd ef\ng" with "d"
     * selected at 4, s walks back to 3 and e forward to 8, giving "cd ef". It returns the old
     * selection unchanged when that already spans a newline, the page has no text, or no boxes
     * come back.
     */
    suspend fun expandSelectionToLine(): NoteItem? {
        val r = textSelection ?: return null
        if (r.text.contains('\n')) return r
        val text = pdfEngine.getPageTextAsync(r.page)
        if (text.isEmpty()) return r
        // Clamping keeps a stored selection inside the text even if it does not match the current
        // page text.
        val start0 = r.start.coerceIn(0, text.length)
        val end0 = (r.start + r.text.length).coerceIn(start0, text.length)
        var s = start0
        while (s > 0 && text[s - 1] != '\n' && text[s - 1] != '\r') s--
        var e = end0
        while (e < text.length && text[e] != '\n' && text[e] != '\r') e++
        if (e <= s) return r
        val (pw, ph) = pdfEngine.getPageSizePoints(r.page) ?: return r
        val boxes = pdfEngine.getCharBoxes(r.page, s, e - s)
        if (boxes.isEmpty()) return r
        val substr = pdfEngine.getPageText(r.page, s, e - s)
        // Boxes are in PDF points with a bottom-left origin; normalize and flip y.
        val item = NoteItem(
            r.page,
            s,
            substr,
            boxes.map { b ->
                Rect2(
                    b.left.toFloat() / pw,
                    (ph - b.top.toFloat()) / ph,
                    b.right.toFloat() / pw,
                    (ph - b.bottom.toFloat()) / ph
                )
            }
        )
        setTextSelection(item)
        return item
    }

    fun onPageChanged(page: Int) {
        currentPage = page
        renderJob?.cancel()
        // Cancels the previous page's job first, so fast paging does not pile up renders.
        renderJob = viewModelScope.launch { PageLoadRoutine(this@DocViewModel, page, 2)(this) }
    }

    /**
     * Example: a 612 by 792 point page gives 792 / 612 ≈ 1.294, which is cached until the next
     * reopen.
     */
    suspend fun pageAspectRatio(page: Int): Float {
        aspectRatioCache[page]?.let { return it }
        val size: Size? = pdfEngine.getPageSize(page)
        // Falls back to the A4 height/width ratio when the size is unknown.
        val ratio = if (size != null && size.width > 0 && size.height > 0) {
            size.height.toFloat() / size.width
        } else {
            1.414f
        }
        aspectRatioCache[page] = ratio
        return ratio
    }

    /**
     * A failed decode or write is ignored, but the state is still updated, so the signature can be
     * used for this session.
     */
    fun saveBase64Document(base64: String) {
        runCatching {
            repository.defaultCover.writeBytes(android.util.Base64.decode(base64, android.util.Base64.NO_WRAP))
        }
        signatureBase64 = base64
    }

    /**
     * a and b are inclusive character indices in either order; a = 10 and b = 7 give start 7 and
     * count 4. An unknown page size leaves the selection as it is, while no boxes clears it. The y
     * coordinates are flipped the same way as in expandSelectionToLine.
     */
    suspend fun loadTextRects(page: Int, a: Int, b: Int) {
        val start = minOf(a, b)
        val count = maxOf(a, b) - start + 1
        if (count <= 0) {
            setTextSelection(null)
            return
        }
        val (pw, ph) = pdfEngine.getPageSizePoints(page) ?: return
        val boxes = pdfEngine.getCharBoxes(page, start, count)
        if (boxes.isEmpty()) {
            setTextSelection(null)
            return
        }
        val substr = pdfEngine.getPageText(page, start, count)
        setTextSelection(
            NoteItem(
                page, start, substr,
                boxes.map { r ->
                    Rect2(
                        r.left.toFloat() / pw,
                        (ph - r.top.toFloat()) / ph,
                        r.right.toFloat() / pw,
                        (ph - r.bottom.toFloat()) / ph
                    )
                }
            )
        )
    }

    suspend fun selectWordAt(page: Int, nx: Float, ny: Float) {
        val ci = fetchTextRects(page, nx, ny) ?: return
        val text = pdfEngine.getPageTextAsync(page)
        if (text.isEmpty()) return
        // Keeps an index outside the text, such as a negative one, on a real character.
        val idx = ci.coerceIn(0, text.length - 1)
        var s = idx
        while (s > 0 && isIdentifierChar(text[s - 1])) s--
        var e = idx
        while (e < text.length - 1 && isIdentifierChar(text[e + 1])) e++
        if (isIdentifierChar(text[s])) loadTextRects(page, s, e)
        else loadTextRects(page, idx, idx)
    }

    /**
     * The JVM name avoids a clash with the generated setter of textSelection, which has the same
     * signature.
     */
    @JvmName("selectText")
    fun setTextSelection(sel: NoteItem?) {
        textSelection = sel
    }

    /**
     * Swaps in the field with the same id; with no match the plan is saved unchanged.
     */
    fun replaceField(f: SignField) {
        val plan = signPlan
        saveDocument(plan.copy(fields = plan.fields.map { if (it.id == f.id) f else it }))
    }

    /**
     * Updates the state before persisting, so the UI changes even if the save is slow.
     */
    fun saveDocument(plan: SignPlan) {
        signPlan = plan
        repository.saveSignPlan(docId, plan)
    }

    fun saveAnnotations() {
        // Takes a snapshot so the list written is the one at call time.
        val list = annotations.toList()
        runCatching {
            val f = repository.annotationFile(docId)
            // An empty list removes the file instead of writing an empty array. Errors are
            // reported through status.
            if (list.isEmpty()) {
                f.delete()
                return@runCatching
            }
            f.writeText(repository.json.encodeToString(list))
        }.onFailure { e ->
            status = e.message ?: "Could not save annotations"
        }
    }

    /** Tries [password] on the protected document. */
    fun unlock(password: String) {
        viewModelScope.launch(block = SuspendWorker(this, password, true))
    }

    /** Drops the rendered pages so they are drawn again. */
    fun rerender() {
        pdfEngine.bitmapCache.evictAll()
        // Bumping the counter tells composables that read it to draw their pages again from the
        // emptied cache.
        renderVersion.intValue++
    }

    /**
     * Runs PageLoadRoutine with 1 directly in the caller's coroutine and casts its result to a
     * bitmap.
     */
    suspend fun thumbnail(page: Int): Bitmap? = PageLoadRoutine(this, page, 1)(viewModelScope) as Bitmap?

    fun isBookmarked(page: Int) = bookmarks.any { it.page == page }

    /**
     * Labels are one-based, so page 0 gets "Page 1". The list is re-sorted, then saved as a whole.
     */
    fun toggleBookmark(page: Int) {
        val existing = bookmarks.firstOrNull { it.page == page }
        if (existing != null) bookmarks.remove(existing)
        else bookmarks.add(PageBookmark(page, label = "Page ${page + 1}"))
        bookmarks.sortWith(SortComparator(8))
        repository.saveBookmarks(docId, bookmarks.toList())
    }

    fun deleteBookmark(bookmark: PageBookmark) {
        bookmarks.remove(bookmark)
        repository.saveBookmarks(docId, bookmarks.toList())
    }

    fun deleteAnnotation(annotation: Annot) {
        // Matches by id, so an edited copy of a note still removes the stored entry.
        annotations.removeAll { it.id == annotation.id }
        saveAnnotations()
    }

    /** The note the bottom bar edits: the last one on the current page. */
    val selectedNote: Annot?
        get() = annotations.lastOrNull { it.kind == AnnotationType.TEXT && it.page == currentPage }

    /** Adds a note at [position] (relative to the page) through NoteTextHandler; blank text adds nothing. */
    fun addNote(page: Int, position: Offset, text: String) {
        if (text.isBlank()) return
        // Packs x into the high 32 bits and y's raw bits into the low 32; the mask stops the sign
        // extension of a negative y bit pattern from overwriting x.
        val packed = (position.x.toRawBits().toLong() shl 32) or (position.y.toRawBits().toLong() and 0xffffffffL)
        NoteTextHandler(this, page, packed, mutableStateOf(null))(text)
    }

    fun updateNote(note: Annot, text: String) {
        val index = annotations.indexOfFirst { it.id == note.id }
        if (index < 0) return
        // An unknown note id is ignored above, so nothing is saved in that case.
        annotations[index] = note.copy(text = text)
        saveAnnotations()
    }

    /** Adds [signature] (base64 PNG) centred on [position], a third of the page wide. */
    suspend fun placeSignature(page: Int, position: Offset, signature: String) {
        val normalizedWidth = 0.34f
        // Heights are fractions of page height, so dividing by the aspect ratio turns the width
        // into page-height units and 0.375 sets the height-to-width shape. On an A4 ratio of 1.414
        // this gives 0.34 / 1.414 × 0.375 ≈ 0.090.
        val normalizedHeight = (normalizedWidth / pageAspectRatio(page)) * 0.375f
        // The clamp keeps the whole box on the page.
        val left = (position.x - normalizedWidth / 2).coerceIn(0f, 1f - normalizedWidth)
        val top = (position.y - normalizedHeight / 2).coerceIn(0f, 1f - normalizedHeight)
        annotations.add(
            Annot(
                page = page,
                kind = AnnotationType.SIGNATURE,
                color = 0xFF1B3A6B.toInt(),
                width = 0f,
                rect = Rect2(left, top, left + normalizedWidth, top + normalizedHeight),
                imageBase64 = signature,
            )
        )
        saveAnnotations()
    }

    /** Searches every page for [query]; a new query cancels the running search. */
    fun search(query: String) {
        // The stored query keeps its spaces, while the search itself runs on the trimmed text.
        searchQuery.value = query
        searchJob?.cancel()
        if (query.isBlank()) {
            searching.value = false
            searchResults.value = emptyList()
            return
        }
        searchJob = viewModelScope.launch(block = SearchSnippetsCollector(this, query.trim()))
    }

    /** Loads the document's outline for the contents sheet. */
    suspend fun loadOutline() {
        outlineLoading = true
        // Any failure reading the outline shows an empty contents list.
        outline = runCatching { pdfEngine.getBookmarks() }.getOrDefault(emptyList())
        outlineLoading = false
    }

    /**
     * Runs [edit] on a working copy of the library file. When it returns true, the library file
     * before the edit becomes the revert point (unless the edit used the revert point up), the
     * copy replaces the library file and the document is opened again. Failures return false.
     */
    suspend fun applyEdit(edit: suspend (File) -> Boolean): Boolean {
        val doc = document ?: return false
        val target = File(doc.path)
        val work = getWorkFile()
        val revertPoint = getTempPdfFile()
        // This is checked before the edit because revertLastEdit, running as part of the edit,
        // deletes the revert point.
        val hadRevertPoint = revertPoint.exists()
        status = ""
        val ok = runCatching {
            withContext(Dispatchers.IO) { target.copyTo(work, overwrite = true) }
            edit(work)
        }.getOrElse { e ->
            status = e.message ?: "Edit failed"
            false
        }
        if (!ok) {
            work.delete()
            return false
        }
        withContext(Dispatchers.IO) {
            // With no earlier revert point, or one that survived the edit, the pre-edit file
            // becomes the new revert point. A revert point that the edit used up is not recreated,
            // so hasTempPdf turns false.
            if (revertPoint.exists() || !hadRevertPoint) target.copyTo(revertPoint, overwrite = true)
            work.copyTo(target, overwrite = true)
            work.delete()
        }
        hasTempPdf = revertPoint.exists()
        reopen(target)
        return true
    }

    /** Puts the revert point into the working copy of [applyEdit] and uses it up. */
    suspend fun revertLastEdit(): Boolean {
        val revertPoint = getTempPdfFile()
        if (!revertPoint.exists()) return false
        withContext(Dispatchers.IO) {
            revertPoint.copyTo(getWorkFile(), overwrite = true)
            revertPoint.delete()
        }
        return true
    }

    /** Opens [file] again after an edit and re-renders; the page stays when it still exists. */
    private suspend fun reopen(file: File) {
        pageCount = pdfEngine.openDocument(file, password)
        // Example: on index 9 with 5 pages left, the page becomes 4; with no pages it becomes 0.
        if (currentPage >= pageCount) currentPage = (pageCount - 1).coerceAtLeast(0)
        aspectRatioCache.clear()
        // Records the new page count so the library matches the edited file.
        repository.setLastOpened(docId, pageCount)
        rerender()
        loadOutline()
    }

    private fun getWorkFile() = File(getApplication<Application>().cacheDir, "pageedit_work_$docId.pdf")

    /**
     * Applies a page tool to [file] in place. [arg] is the current page for the tools that need
     * one, or the text typed into the tool's dialog (page ranges, a page number, a percentage).
     */
    suspend fun applyTool(action: ToolAction, file: File, arg: Any): Boolean {
        if (action == ToolAction.CLEAR_ANNOTATIONS) {
            annotations.clear()
            saveAnnotations()
            return true
        }
        val count = pageCount
        return withContext(Dispatchers.IO) {
            val out = File(file.parentFile, "tool_" + file.name)
            when (action) {
                ToolAction.ROTATE_ALL -> PageEditTask(file, null, out).invoke()
                ToolAction.ROTATE_CURRENT -> PageEditTask(file, setOf(arg as Int), out).invoke()
                ToolAction.REVERSE -> PdfRewriteTask(file, out, 0).invoke()
                ToolAction.OPTIMIZE -> PdfRewriteTask(file, out, 1).invoke()
                // The typed range is parsed against the current page count, and the pages it names
                // are passed to PageEditTask.
                ToolAction.DELETE -> PageEditTask(PdfAnnotator.parsePageRange(count, arg as String).toSet(), file, out).invoke()
                ToolAction.CROP -> CropMarginTask(
                    (arg as String).trim().toFloatOrNull() ?: throw IllegalArgumentException("Enter a percentage"), file, out
                ).invoke()
                ToolAction.INSERT_BLANK -> {
                    val after = (arg as String).trim().toIntOrNull()
                    // Example with 5 pages: 0 puts the blank first, 5 adds it after the last page.
                    require(after != null && after in 0..count) { "Enter a page from 0 to $count" }
                    loadForEdit(file).use { pdf ->
                        // The blank page takes the size of the page it follows (or precedes).
                        val neighbour = pdf.getPage(if (after == 0) 0 else after - 1)
                        val blank = PDPage(neighbour.mediaBox)
                        if (after == 0) pdf.pages.insertBefore(blank, neighbour) else pdf.pages.insertAfter(blank, neighbour)
                        pdf.save(out)
                    }
                }
                else -> return@withContext false
            }
            out.copyTo(file, overwrite = true)
            out.delete()
            true
        }
    }

    /**
     * Opens [file] for an edit with the password the reader was opened with. PDFBox saves an
     * encrypted document only under a protection policy, so the edit keeps that password, the
     * permissions it gave and the key length; an owner password other than it stays unknown.
     */
    internal fun loadForEdit(file: File): PDDocument {
        val pdf = PDDocument.load(file, password.orEmpty())
        if (pdf.isEncrypted) {
            val permission = pdf.currentAccessPermission
            // Owner permission means the known password is the owner password. Otherwise a random
            // owner password is set, because the real one is unknown.
            val owner = if (permission.isOwnerPermission) password.orEmpty() else UUID.randomUUID().toString()
            // Copies the key length from the existing encryption so the saved file keeps the same
            // strength.
            pdf.protect(StandardProtectionPolicy(owner, password.orEmpty(), permission).apply { encryptionKeyLength = pdf.encryption.length })
        }
        return pdf
    }

    /** Moves page [from] to position [to] (both counted from 1) in [file]. */
    suspend fun movePage(file: File, from: Int, to: Int): Boolean {
        // Reports success once the task returns; an exception from it goes to the caller.
        PdfSplitTask(from, to).run(file)
        return true
    }

    /** Writes [metadata] into [file]'s document information. */
    suspend fun writeMetadata(file: File, metadata: PdfMetadata): Boolean = withContext(Dispatchers.IO) {
        // Uses the same pattern as applyTool: saves to a "meta_" file beside the input, then
        // copies it over the original.
        val out = File(file.parentFile, "meta_" + file.name)
        loadForEdit(file).use { pdf ->
            val info = pdf.documentInformation
            info.title = metadata.title
            info.author = metadata.author
            info.subject = metadata.subject
            info.keywords = metadata.keywords
            pdf.save(out)
        }
        out.copyTo(file, overwrite = true)
        out.delete()
        true
    }

    companion object {
        fun isIdentifierChar(c: Char): Boolean {
            // Letters and digits plus _ - @ . : / count as word characters, so addresses and links
            // select as one word.
            return c.isLetterOrDigit() || c == '_' || c == '-' || c == '@' || c == '.' || c == ':' || c == '/'
        }

        /**
         * Sets recipientId even when it is null, which clears it when omitted, keeps the old value
         * when value is null, and stamps filledAt with the current time. An unknown id saves the
         * plan unchanged.
         */
        fun updateField(
            vm: DocViewModel,
            id: String,
            recipientId: String? = null,
            value: String? = null
        ) {
            val time = System.currentTimeMillis()
            val plan = vm.signPlan
            vm.saveDocument(
                plan.copy(
                    fields = plan.fields.map { field ->
                        if (field.id != id) field
                        else field.copy(
                            recipientId = recipientId,
                            value = value ?: field.value,
                            filledAt = time
                        )
                    }
                )
            )
        }
    }
}
