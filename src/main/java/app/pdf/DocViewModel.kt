package app.pdf

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.camera.SortComparator
import app.camera.SuspendWorker
import app.data.Annot
import app.data.DocumentStore
import app.data.PageBookmark
import app.data.RecentDoc
import app.data.Rect2
import app.data.SignField
import app.data.SignPlan
import io.garrania.pdfiumandroid.api.Size
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class DocViewModel(
    application: Application,
    private val docId: String
) : AndroidViewModel(application) {
    private val repository = DocumentStore.get(application)
    private val pdfEngine = PdfReader(application)
    private var pageLoadJob: Job? = null
    private var renderJob: Job? = null
    var selection: RecentDoc?
        by mutableStateOf<RecentDoc?>(null)
        private set
    var pageCount: Int
        by mutableIntStateOf(0)
        private set
    var isReady: Boolean
        by mutableStateOf(true)
        private set
    var currentPage: Int
        by mutableIntStateOf(0)
        private set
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
        private set
    val annotations = mutableStateListOf<Annot>()
    var document: SignPlan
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
        private set
    var zoom: Float
        by mutableFloatStateOf(0f)
        private set
    var saving: Boolean
        by mutableStateOf(false)
        private set
    private val bookmarks = mutableStateListOf<PageBookmark>()
    private val pendingFields: List<SignField>
        by mutableStateOf(emptyList())
    private val aspectRatioCache = mutableMapOf<Int, Float>()
    private var loaded = false

    init {
        // A missing or unreadable file leaves signatureBase64 null.
        signatureBase64 = runCatching {
            val f = repository.defaultCover
            if (f.exists()) android.util.Base64.encodeToString(f.readBytes(), android.util.Base64.NO_WRAP)
            else null
        }.getOrNull()
        document = repository.loadSignPlan(docId)
        hasTempPdf = getTempPdfFile().exists()
        val loaded =
            runCatching {
                val f = repository.bookmarkFile(docId)
                if (f.exists()) repository.json.decodeFromString<List<PageBookmark>>(f.readText()) else emptyList()
            }.getOrElse { emptyList() }
                .sortedWith(SortComparator(8))
        bookmarks.addAll(loaded)
        viewModelScope.launch(block = SuspendWorker(3, this@DocViewModel, null, null, false))
    }

    override fun onCleared() {
        // Jobs are cancelled before the engine is closed, so no running task reaches a closed
        // reader.
        pageLoadJob?.cancel()
        renderJob?.cancel()
        // The page is stored only when a document is selected and has pages.
        if (selection != null && pageCount > 0) repository.setPage(currentPage, docId)
        pdfEngine.close()
    }

    fun getTempPdfFile(): File {
        val context = getApplication<Application>()
        return File(context.cacheDir, "pageedit_$docId.pdf")
    }

    fun annotationsOnPage(page: Int) = annotations.filter { it.page == page }.toList()

    /**
     * nx and ny are fractions of the page size. For example, nx = 0.5 on a 612-point-wide page
     * gives x = 306. Returns null when the page size is unavailable.
     */
    suspend fun fetchTextRects(page: Int, nx: Float, ny: Float): Int? {
        val (w, h) = pdfEngine.getPageSizePoints(page) ?: return null
        val x = nx * w
        val y = ny * h
        return pdfEngine.getCharIndexAtPos(page, x, y)
    }

    suspend fun expandSelectionToLine(): NoteItem? {
        val r = textSelection ?: return null
        // A selection that already spans a line break is returned unchanged.
        if (r.c.contains('\n')) return r
        val text = pdfEngine.getPageTextAsync(r.a)
        if (text.isEmpty()) return r
        // Offsets are clamped into the current text, so a selection past the end of the text
        // cannot index out of range.
        val start0 = r.b.coerceIn(0, text.length)
        val end0 = (r.b + r.c.length).coerceIn(start0, text.length)
        var s = start0
        // Walks out to the nearest line break on each side. The break characters themselves stay
        // outside [s, e).
        while (s > 0 && text[s - 1] != '\n' && text[s - 1] != '\r') s--
        var e = end0
        while (e < text.length && text[e] != '\n' && text[e] != '\r') e++
        if (e <= s) return r
        val (pw, ph) = pdfEngine.getPageSizePoints(r.a) ?: return r
        val boxes = pdfEngine.getCharBoxes(r.a, s, e - s)
        if (boxes.isEmpty()) return r
        val substr = pdfEngine.getPageText(r.a, s, e - s)
        // Boxes are in PDF points with a bottom-left origin; normalize and flip y.
        val item = NoteItem(
            r.a,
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
        // Cancels the previous page's task so that only the latest page change keeps running.
        renderJob?.cancel()
        renderJob = viewModelScope.launch(block = PageChangeTask(this, page, null, 2))
    }

    suspend fun pageAspectRatio(page: Int): Float {
        aspectRatioCache[page]?.let { return it }
        val size: Size? = pdfEngine.getPageSize(page)
        // Falls back to the A4 height/width ratio when the size is unknown.
        val ratio = if (size != null && size.width > 0 && size.height > 0) {
            // A height/width ratio, for example 792 / 612 ≈ 1.294. The fallback is cached too, so
            // an unknown size is not queried again.
            size.height.toFloat() / size.width
        } else {
            1.414f
        }
        aspectRatioCache[page] = ratio
        return ratio
    }

    fun saveBase64Document(base64: String) {
        runCatching {
            repository.defaultCover.writeBytes(android.util.Base64.decode(base64, android.util.Base64.NO_WRAP))
        }
        // The in-memory value is set even if writing the file failed.
        signatureBase64 = base64
    }

    suspend fun loadTextRects(page: Int, a: Int, b: Int) {
        // a and b may come in either order, and the range is inclusive. For example, a = 7 and b =
        // 3 give start 3 and count 5.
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
        // The hit index is clamped to the last character, so a hit past the end still selects
        // something.
        val idx = ci.coerceIn(0, text.length - 1)
        var s = idx
        while (s > 0 && isIdentifierChar(text[s - 1])) s--
        var e = idx
        while (e < text.length - 1 && isIdentifierChar(text[e + 1])) e++
        if (isIdentifierChar(text[s])) loadTextRects(page, s, e)
        else loadTextRects(page, idx, idx)
    }

    fun setTextSelection(sel: NoteItem?) {
        textSelection = sel
    }

    fun replaceField(f: SignField) {
        val plan = document
        // Fields are matched by id. Without a match, the plan is saved unchanged.
        saveDocument(plan.copy(fields = plan.fields.map { if (it.id == f.id) f else it }))
    }

    fun saveDocument(plan: SignPlan) {
        // In-memory state is set before the plan is persisted.
        document = plan
        repository.saveSignPlan(docId, plan)
    }

    fun saveAnnotations() {
        // A snapshot is taken so the state list is not read during file I/O.
        val list = annotations.toList()
        runCatching {
            val f = repository.annotationFile(docId)
            // An empty list removes the file instead of writing an empty array. Errors are
            // swallowed.
            if (list.isEmpty()) {
                f.delete()
                return@runCatching
            }
            f.writeText(repository.json.encodeToString(list))
        }
    }

    companion object {
        fun isIdentifierChar(c: Char): Boolean {
            // '.', ':', '/', '@' and '-' count as word characters, so a URL or an email address is
            // selected as one word.
            return c.isLetterOrDigit() || c == '_' || c == '-' || c == '@' || c == '.' || c == ':' || c == '/'
        }

        fun updateField(
            vm: DocViewModel,
            id: String,
            recipientId: String? = null,
            value: String? = null
        ) {
            val time = System.currentTimeMillis()
            val plan = vm.document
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
